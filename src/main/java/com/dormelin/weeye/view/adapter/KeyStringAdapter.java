/*
 * List of StringKeyValue entries, each carrying its own checked flag, so convert takes the
 * selection from info.isCheck(). itemType 0 shows the key with circle check drawables. itemType 1
 * shows the value, and a checked row gets img_home_choice and main-color text. The holder looks up
 * its views by id once, in its constructor.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrofen.base.entity.app_bean.StringKeyValue;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.dormelin.weeye.R;

public class KeyStringAdapter extends BaseQuickAdapter<StringKeyValue, KeyStringAdapter.ItemViewHolder> {

    private StringKeyValue selectInfo;
    private int iconType = 0;
    private int itemType = 0;

    public KeyStringAdapter(Context mContext, StringKeyValue selectInfo) {
        super(R.layout.item_language_setting);
        this.mContext = mContext;
        this.selectInfo = selectInfo;
    }

    public class ItemViewHolder extends BaseViewHolder {
        TextView tv_item;
        ImageView iv_check;
        View layoutItemWithDes;
        TextView tvItemTitle;
        TextView tvItemDes;

        public ItemViewHolder(View view) {
            super(view);
            // findViewById returns null when an id is absent. convert dereferences tv_item,
            // iv_check and layoutItemWithDes, so item_language_setting must contain them.
            this.tv_item = (TextView) view.findViewById(R.id.tv_item);
            this.iv_check = (ImageView) view.findViewById(R.id.iv_check);
            this.layoutItemWithDes = view.findViewById(R.id.layout_item_with_des);
            this.tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
            this.tvItemDes = (TextView) view.findViewById(R.id.tv_item_des);
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, StringKeyValue info) {
        if (iconType == 0) {
            holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_p);
        } else if (iconType == 1) {
            holder.iv_check.setImageResource(R.drawable.ic_sumbit_n);
        } else if (iconType == 2) {
            holder.iv_check.setImageResource(R.drawable.img_home_choice);
        }
        if (itemType == 0) {
            holder.tv_item.setVisibility(View.VISIBLE);
            holder.layoutItemWithDes.setVisibility(View.GONE);

            holder.tv_item.setText(info.getKey());
            // A checked row always shows the filled circle, whatever drawable iconType chose
            // above.
            if (info.isCheck()) {
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_p);
            } else {
                if (iconType == 0) {
                    holder.iv_check.setVisibility(View.VISIBLE);
                    holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_n);
                } else {
                    holder.iv_check.setVisibility(View.GONE);
                }
            }
        } else if (itemType == 1) {
            // The text color is set on both paths because holders are recycled; without that, a
            // row that was checked earlier would keep the main color.
            holder.tv_item.setVisibility(View.VISIBLE);
            holder.tv_item.setText(info.getValue());
            if (info.isCheck()) {
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.img_home_choice);
                holder.tv_item.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
            } else {
                holder.iv_check.setVisibility(View.GONE);
                holder.tv_item.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
            }
        }
    }

    /**
     * Stores the value only; convert decides the checked state from each entry's isCheck().
     */
    public void setItem(StringKeyValue info) {
        selectInfo = info;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
