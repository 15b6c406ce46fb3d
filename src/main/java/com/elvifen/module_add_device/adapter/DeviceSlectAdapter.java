/*
 * Fills the right grid of the add-device page with the products of the chosen category, binding
 * each item's picture, name and variant into a row view.
 */
package com.elvifen.module_add_device.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.base.entity.add_device.DeviceDetailType;

import java.util.ArrayList;

/**
 * Right grid of the add-device page: the products of the chosen category (picture, name, variant).
 */
public class DeviceSlectAdapter extends BaseAdapter<DeviceDetailType> {

    public DeviceSlectAdapter(int layoutId) {
        // Starts with an empty list, so the grid is blank until setData is called.
        super(new ArrayList<>(), layoutId);
    }

    public void setData(ArrayList<DeviceDetailType> list) {
        // The list is stored by reference and nothing is redrawn here. The caller must notify the
        // adapter after calling this.
        this.mListData = list;
    }

    /**
     * A null variant is shown as an empty string, so the previous row's text never stays in a
     * recycled view.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, DeviceDetailType item, int position) {
        ((ImageView) holder.getView(R.id.iv_device)).setImageResource(item.getImg());
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.tv_variant)).setText(item.getVariant() == null ? "" : item.getVariant());
    }
}
