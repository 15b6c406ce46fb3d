/*
 * A bottom sheet lists Bluetooth devices in a RecyclerView: callers fill it with setDevices or
 * grow it with addDevice, and each row shows the device's series name and serial number. Tapping a
 * row closes the sheet before the caller's listener runs, and the cancel text cancels the dialog.
 */
package com.elvifen.module_add_device.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvifen.module_add_device.R;
import com.fenrofen.base.ble.FenrofenBleDeviceUtils;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenrofen.sdk.ble.FenrofenBleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the Bluetooth devices found nearby while the add-device page is open; a tap
 * on a row starts adding that device (the listener is the page's).
 */
public class BtDevicesBottomSheetDialog extends BottomSheetDialog {

    private final DevicesAdapter adapter = new DevicesAdapter();

    public BtDevicesBottomSheetDialog(@NonNull Context context) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_bt_devices, null);
        RecyclerView recyclerView = root.findViewById(R.id.rv_bt_devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Closes the sheet first, then hands the adapter, row view and position on unchanged;
        // calling this again replaces the wrapper with a new one.
        adapter.setOnItemClickListener((a, v, position) -> {
            dismiss();
            listener.onItemClick(a, v, position);
        });
    }

    /** Adds a device unless it is listed already. */
    public void addDevice(FenrofenBleDevice device) {
        // Null is ignored, and duplicates are judged by the list's contains, that is by
        // FenrofenBleDevice.equals, so a device reported twice shows once only when that equals
        // matches the two.
        if (device != null && !adapter.getData().contains(device)) {
            adapter.addData(device);
        }
    }

    public void setDevices(List<FenrofenBleDevice> devices) {
        // Null clears the list; a given list replaces the current rows.
        adapter.setList(devices == null ? new ArrayList<>() : devices);
    }

    private static class DevicesAdapter extends BaseQuickAdapter<FenrofenBleDevice, BaseViewHolder> {
        DevicesAdapter() {
            super(R.layout.item_bt_devices_sheet);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FenrofenBleDevice item) {
            // The name shown is the one DeviceSeriesTypeHelper gives for the device's series id,
            // so devices of one series share a name and the serial number tells them apart.
            int seriesId = FenrofenBleDeviceUtils.getdeviceTypeSeriesId(item);
            holder.setText(R.id.tv_name, DeviceSeriesTypeHelper.getDeviceName(getContext(), seriesId));
            holder.setText(R.id.tv_sn, item.getSn());
        }
    }
}
