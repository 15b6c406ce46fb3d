/*
 * Shows doorbell types as a list of pictures through the BaseQuickAdapter library, one row per
 * DeviceTypeInfo.
 */
package com.elvifen.module_add_device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvifen.module_add_device.R;
import com.fenrofen.base.entity.entity.DeviceTypeInfo;

/**
 * Doorbell types as pictures; a tap picks the type.
 */
public class BellTypeAdapter extends BaseQuickAdapter<DeviceTypeInfo, BaseViewHolder> {

    public BellTypeAdapter(Context context) {
        super(R.layout.item_bell_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceTypeInfo item) {
        // Only the picture is bound, using the image resource id that each item carries.
        holder.setImageResource(R.id.iv_bell, item.getDeviceImageId());
    }
}
