/*
 * Shows the catalogue's product kinds as a single-choice list and reports the chosen kind to a
 * listener. setProductDevices replaces the list and resets the choice to the first row. A tap
 * moves the selection, redraws every row and passes the tapped TypeNameValue to the listener,
 * which the owner uses to refill the device column.
 */
package com.elvifen.module_add_device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvifen.module_add_device.R;
import com.fenrofen.sdk.bean.TypeNameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Server catalogue, left column: the product kinds. A tap highlights the kind and reports it.
 */
public class AddDeviceProductAdapter extends RecyclerView.Adapter<AddDeviceProductAdapter.Holder> {

    public interface ProductClickListenter {
        void productClick(TypeNameValue typeNameValue);
    }

    private final Context context;
    private final ProductClickListenter listener;
    private List<TypeNameValue> productDevices = new ArrayList<>();
    /**
     * Row index of the highlighted kind. It is reset to 0 on each new list, so the first kind
     * starts highlighted.
     */
    private int selected = 0;

    public AddDeviceProductAdapter(Context context, ProductClickListenter listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setProductDevices(List<TypeNameValue> productDevices) {
        // A null list is stored as an empty one, so getItemCount and get never meet null.
        this.productDevices = productDevices == null ? new ArrayList<>() : productDevices;
        selected = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_add_device_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TypeNameValue item = productDevices.get(position);
        holder.name.setText(item.getName());
        // The selected state drives the highlight, presumably through the row's selector drawable.
        holder.name.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so it stays
            // right after the list changes. A holder that is no longer attached reports
            // NO_POSITION and the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selected = pos;
            // A full redraw is needed because both the old row and the new row change their
            // highlight.
            notifyDataSetChanged();
            if (listener != null) {
                listener.productClick(productDevices.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return productDevices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
