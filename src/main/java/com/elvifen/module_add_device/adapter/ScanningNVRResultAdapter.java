package com.elvifen.module_add_device.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvifen.module_add_device.R;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The NVR and the cameras paired to it so far.
 */
public class ScanningNVRResultAdapter extends BaseQuickAdapter<CameraInfo, BaseViewHolder> {

    public ScanningNVRResultAdapter() {
        super(R.layout.item_nvr_channel);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraInfo item) {
        String name = TextUtils.isEmpty(item.getDeviceName()) ? item.getSnNum() : item.getDeviceName();
        holder.setText(R.id.tv_channel_name, name);
        holder.setText(R.id.tv_channel_state, item.getSnNum());
    }
}
