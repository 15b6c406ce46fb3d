/*
 * Lists the NVR's paired cameras, one CameraInfo per row, through the BaseQuickAdapter library.
 */
package com.elvifen.module_add_device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvifen.module_add_device.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The NVR and the cameras paired to it so far.
 */
public class ScanningNVRResultAdapter extends BaseQuickAdapter<CameraInfo, BaseViewHolder> {

    public ScanningNVRResultAdapter() {
        // Only the layout is given, so the list starts empty and rows are added later through the
        // library's data calls.
        super(R.layout.item_nvr_channel);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraInfo item) {
        // The channel name is derived by a shared helper that needs the adapter's context.
        holder.setText(R.id.tv_channel_name, CommonUtils.getNvrChannelName(getContext(), item));
        // The state column shows the camera's serial number.
        holder.setText(R.id.tv_channel_state, item.getSnNum());
    }
}
