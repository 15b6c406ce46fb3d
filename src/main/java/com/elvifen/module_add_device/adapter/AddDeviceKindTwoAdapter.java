/*
 * Flattens the devices of one catalogue kind into a single list and turns a tap on a row into the
 * start of an add flow. setDatas collects the device lists of every DeviceData entry into one
 * field and redraws. onBindViewHolder shows each device's name and picture and wires the tap to
 * startAdd. startAdd builds the extras bundle, picks a distribution type and the next screen, and
 * launches it.
 */
package com.elvifen.module_add_device.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.elvifen.module_add_device.view.ScanAddDeviceActivity;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.sdk.bean.DeviceData;
import com.fenrofen.sdk.bean.Devices;
import com.fenrofen.sdk.bean.TypeNameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Server catalogue, right column: the devices of the chosen kind. A tap starts the add flow with
 * the device's series extras (and the server extras: plug type, 5G, SIM, Bluetooth).
 */
public class AddDeviceKindTwoAdapter extends RecyclerView.Adapter<AddDeviceKindTwoAdapter.Holder> {

    private final Context context;
    /**
     * Holds the flattened rows and is refilled in place by setDatas, so its identity never
     * changes.
     */
    private final List<Devices> devices = new ArrayList<>();

    public AddDeviceKindTwoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, so a null kind or a null detail list leaves the column empty instead of
     * showing the previous kind. DeviceData entries with a null device list are skipped. Non-null
     * lists are concatenated in order, so a kind with two entries holding 2 and 3 devices shows 5
     * rows.
     */
    public void setDatas(TypeNameValue typeNameValue) {
        devices.clear();
        if (typeNameValue != null && typeNameValue.getDetail() != null) {
            for (DeviceData data : typeNameValue.getDetail()) {
                if (data.getDevices() != null) {
                    devices.addAll(data.getDevices());
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_add_device_kind, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The item is captured by the click lambda, so a tap acts on the device that was bound to
        // this holder.
        Devices item = devices.get(position);
        holder.name.setText(item.getDeviceName());
        Glide.with(context).load(item.getDeviceUrl()).into(holder.image);
        holder.itemView.setOnClickListener(v -> startAdd(item));
    }

    private void startAdd(Devices item) {
        int seriesId = DeviceSeriesTypeHelper.getDeviceSeriesId(item.getModel());
        // A model that maps to series id -1 makes the tap do nothing.
        if (seriesId == -1) {
            return;
        }
        // The server extras go into a fresh bundle first, and the series extras are then added on
        // top of that same bundle.
        Bundle bundle = DeviceSeriesTypeHelper.setBundle(seriesId, DeviceSeriesTypeHelper.getServerBundle(item, new Bundle()));
        List<Integer> modes = DeviceSeriesTypeHelper.getDistributionType(seriesId);
        // Only the first mode of the series is used. A null or empty list falls back to 1, so a
        // series with modes [3, 1] gets 3.
        int distributionType = modes == null || modes.isEmpty() ? 1 : modes.get(0);
        bundle.putInt("DistributionType", distributionType);
        // Distribution type 3 opens the scan screen and any other value opens the power-on guide.
        // The type is also passed on in the "DistributionType" extra.
        Class<?> next = distributionType == 3 ? ScanAddDeviceActivity.class : PowerOnActivity.class;
        Intent intent = new Intent(context, next);
        intent.putExtras(bundle);
        // Request code 59 is used only when the context is an Activity. Any other context starts
        // the screen without asking for a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 59);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(R.id.iv_device);
        }
    }
}
