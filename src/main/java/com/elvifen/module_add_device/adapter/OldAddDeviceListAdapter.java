/*
 * Binds every product of the older add-device page into a single grid, with one picture and one
 * caption per DeviceDetailType.
 */
package com.elvifen.module_add_device.adapter;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.entity.add_device.DeviceDetailType;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;

/**
 * The older one-grid add-device page: every product with its picture and name.
 */
public class OldAddDeviceListAdapter extends BaseQuickAdapter<DeviceDetailType, BaseViewHolder> {

    public OldAddDeviceListAdapter(ArrayList<DeviceDetailType> data) {
        super(R.layout.item_old_add_device, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceDetailType item) {
        holder.setImageResource(R.id.iv_device, item.getImg());
        // The variant is appended directly with no separator: name "Cam" and variant "2" give
        // "Cam2". A null variant adds nothing.
        holder.setText(R.id.tv_name, item.getName() + (item.getVariant() == null ? "" : item.getVariant()));
    }
}
