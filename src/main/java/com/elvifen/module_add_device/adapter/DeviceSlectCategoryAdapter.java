/*
 * Shows the device categories in the left column and marks the row whose position equals index,
 * both through the text's selected state and through a marker view.
 */
package com.elvifen.module_add_device.adapter;

import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.base.entity.add_device.DeviceMainType;

import java.util.ArrayList;

/**
 * Left column of the add-device page: the device categories, the one at index highlighted.
 */
public class DeviceSlectCategoryAdapter extends BaseAdapter<DeviceMainType> {
    /**
     * Position of the marked category. It is compared with each row's position at bind time.
     */
    private int index;

    public DeviceSlectCategoryAdapter(ArrayList<DeviceMainType> list, int index, int layoutId) {
        super(list, layoutId);
        this.index = index;
    }

    /**
     * Only the field changes. The marking moves after the adapter is redrawn by its owner.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, DeviceMainType item, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);
        name.setText(item.getName());
        name.setSelected(position == index);
        // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
        // whether or not they are marked.
        holder.getView(R.id.v_selected).setVisibility(position == index ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
    }
}
