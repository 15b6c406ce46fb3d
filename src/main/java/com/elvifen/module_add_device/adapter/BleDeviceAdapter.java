/*
 * Lists Bluetooth devices found nearby, showing each one's name and serial number, with an add
 * button per row. The adapter reads the rows from the list given to it.
 */
package com.elvifen.module_add_device.adapter;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.ble.FenrofenBleDevice;

import java.util.ArrayList;

/**
 * Bluetooth devices found nearby; the row's add button picks one.
 */
public class BleDeviceAdapter extends BaseQuickAdapter<FenrofenBleDevice, BaseViewHolder> {

    public BleDeviceAdapter(int layoutId, ArrayList<FenrofenBleDevice> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FenrofenBleDevice item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_sn, item.getSn());
        // The add button is registered with the adapter here. Its taps are then handled by
        // whatever listens on the adapter, not by this class.
        holder.addOnClickListener(R.id.tv_add);
    }
}
