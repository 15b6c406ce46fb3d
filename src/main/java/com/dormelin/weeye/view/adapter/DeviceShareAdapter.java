/*
 * Shows each CameraInfo in itemList as a two-line row of device name and room name, and passes the
 * row's CameraInfo to the listener on a tap. setItemList replaces the whole list and redraws every
 * row.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the "devices I share" list: device name and room; a tap reports the device.
 */
public class DeviceShareAdapter extends RecyclerView.Adapter<DeviceShareAdapter.Holder> {
    /**
     * Gets the same CameraInfo object that is held in the adapter's list.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(CameraInfo cameraInfo);
    }

    private final Context context;
    private final OnDeviceClickListener listener;
    private final List<CameraInfo> itemList = new ArrayList<>();

    public DeviceShareAdapter(Context context, OnDeviceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list; the argument must not be null, because
     * addAll throws on it.
     */
    public void setItemList(List<CameraInfo> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_two_line_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CameraInfo info = itemList.get(position);
        holder.tvTitle.setText(info.getDeviceName());
        // A null room becomes an empty string, so a recycled row never keeps the previous device's
        // room.
        holder.tvDesc.setText(info.getRoomName() == null ? "" : info.getRoomName());
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onDeviceClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDesc;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvDesc = itemView.findViewById(R.id.tv_item_des);
        }
    }
}
