/*
 * Lists wired devices found on the local network, showing a display name, the serial number and
 * the IP address of each CameraInfo in its own text view.
 */
package com.elvifen.module_add_device.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.List;

/**
 * Wired devices found on the LAN: name (or SN) and IP.
 */
public class SearchWiredDeviceAdapter extends BaseAdapter<CameraInfo> {

    public SearchWiredDeviceAdapter(List<CameraInfo> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, CameraInfo item, int position) {
        // TextUtils.isEmpty is true for both null and "", so a device without a name is titled by
        // its serial number, which then appears twice in the row.
        String name = TextUtils.isEmpty(item.getDeviceName()) ? item.getSnNum() : item.getDeviceName();
        ((TextView) holder.getView(R.id.tv_name)).setText(name);
        ((TextView) holder.getView(R.id.tv_sn)).setText(item.getSnNum());
        ((TextView) holder.getView(R.id.tv_ip)).setText(item.getIp());
    }
}
