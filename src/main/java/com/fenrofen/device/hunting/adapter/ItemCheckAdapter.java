/*
 * Binds a list of KeyValue options into rows of layout item_check. Each row shows the key as its
 * name and a check mark when the row is chosen. The chosen option is held in item, set at
 * construction or by setItem, and compared in convert each time a row is bound.
 */
package com.fenrofen.device.hunting.adapter;

import android.content.Context;

import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.device.R;

import java.util.ArrayList;

/**
 * A single-choice list of a trail camera's options: each row shows the option's name and a check
 * mark on the chosen one.
 */
public class ItemCheckAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {
    private final Context context;
    private KeyValue item;

    public ItemCheckAdapter(Context context, KeyValue current) {
        super(R.layout.item_check, new ArrayList<>());
        this.context = context;
        this.item = current;
    }

    /**
     * Only stores the choice. Rows already on screen keep their mark until they are bound again.
     */
    public void setItem(KeyValue item) {
        this.item = item;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue keyValue) {
        helper.setText(R.id.tv_name, keyValue.getKey());
        // A row is checked by its own flag or by matching item in both key and value. With item
        // null, only the flag counts.
        boolean checked = keyValue.isCheck() || (item != null && item.getKey() != null
                && item.getKey().equals(keyValue.getKey()) && item.getValue() == keyValue.getValue());
        helper.setVisible(R.id.iv_check, checked);
    }
}
