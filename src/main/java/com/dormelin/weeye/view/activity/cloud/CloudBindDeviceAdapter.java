/*
 * Binds the list passed in, kept by reference, and stores the selection in each device's own check
 * flag rather than in the adapter. maxSelect and packageType are read at bind and tap time, so
 * after changing them the caller has to refresh the list. getCheckCount and getCheckDeviceId scan
 * the whole list on every call to report the current selection.
 */
package com.dormelin.weeye.view.activity.cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.ServiceDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices of a service package. For cloud packages (type 0) a tap checks / unchecks a device, up to maxSelect; other
 * package types only list the devices.
 */
public class CloudBindDeviceAdapter extends RecyclerView.Adapter<CloudBindDeviceAdapter.DeviceHolder> {
    public interface ItemClickListener {
        void onClick(int position, ServiceDevice device);
    }

    private final Context context;
    private final List<ServiceDevice> itemList;
    /**
     * Defaults to 0, which blocks every new check until setMaxSelect is called.
     */
    private int maxSelect;
    /**
     * 0 is the default, so an adapter without setPackageType behaves as a cloud package with check
     * boxes.
     */
    private int packageType;
    private ItemClickListener itemClickListener;

    public CloudBindDeviceAdapter(Context context, List<ServiceDevice> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<ServiceDevice> getItemList() {
        return itemList;
    }

    public int getCheckCount() {
        int count = 0;
        for (ServiceDevice device : itemList) {
            if (device.isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * IDs come in list order, and a device listed twice gives its id twice.
     */
    public List<String> getCheckDeviceId() {
        List<String> ids = new ArrayList<>();
        for (ServiceDevice device : itemList) {
            if (device.isCheck()) {
                ids.add(device.getDeviceId());
            }
        }
        return ids;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_bind_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        ServiceDevice device = itemList.get(position);
        holder.tvName.setText(device.getDeviceName());
        // The check icon is hidden for every package type except 0.
        holder.ivCheck.setVisibility(packageType == 0 ? View.VISIBLE : View.GONE);
        holder.ivCheck.setSelected(device.isCheck());
        // The lambda holds this row's device; rebinding the holder replaces it with the new row's
        // listener.
        holder.itemView.setOnClickListener(v -> {
            if (packageType != 0) {
                return;
            }
            // Unchecking always works, but checking needs room under maxSelect. E.g. with
            // maxSelect 2 and two devices checked, a tap on a third does nothing and the listener
            // is not called.
            if (device.isCheck()) {
                device.setCheck(false);
            } else if (getCheckCount() < maxSelect) {
                device.setCheck(true);
            } else {
                return;
            }
            // The position is read at tap time because the bound position may be stale after
            // inserts or removals.
            notifyItemChanged(holder.getAdapterPosition());
            if (itemClickListener != null) {
                itemClickListener.onClick(holder.getAdapterPosition(), device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivCheck;

        DeviceHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
