/*
 * Lists the Wi-Fi networks reported by the device, showing the SSID from each DeviceWifiListBean
 * in one text view per row. setData swaps the list and redraws.
 */
package com.elvifen.module_add_device.adapter;

import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.sdk.bean.DeviceWifiListBean;

import java.util.List;

/**
 * Wi-Fi networks that the device sees, one SSID per row.
 */
public class DeviceWifiListSelectAdapter extends BaseAdapter<DeviceWifiListBean> {

    public DeviceWifiListSelectAdapter(List<DeviceWifiListBean> list, int layoutId) {
        super(list, layoutId);
    }

    public void setData(List<DeviceWifiListBean> list) {
        this.mListData = list;
        // Unlike setters that only store the list, this one refreshes the whole list at once.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, DeviceWifiListBean item, int position) {
        ((TextView) holder.getView(R.id.tv_wifi_name)).setText(item.getS());
    }
}
