/*
 * Shows a single-choice list of SettingItemInfo rows and marks the row whose value matches
 * selectInfo. iconType picks the check drawable, and also whether unselected rows show an empty
 * circle or nothing. itemType picks either a one-line row or a title-plus-description row. The
 * setters only store state, so rows change only after the adapter is refreshed.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.dormelin.weeye.R;

public class ItemSelectAdapter extends BaseQuickAdapter<SettingItemInfo, ItemSelectAdapter.ItemViewHolder> {

    private SettingItemInfo selectInfo;
    private int iconType = 0;
    private int itemType = 0;

    public ItemSelectAdapter(Context mContext, SettingItemInfo selectInfo) {
        super(R.layout.item_com_setting);
        this.mContext = mContext;
        this.selectInfo = selectInfo;
    }

    public ItemSelectAdapter(Context mContext, SettingItemInfo selectInfo,int layoutId) {
        super(layoutId);
        this.mContext = mContext;
        this.selectInfo = selectInfo;
    }

    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_item)
        TextView tv_item;
        @BindView(R.id.iv_check)
        ImageView iv_check;
        @BindView(R.id.layout_item_with_des)
        View layoutItemWithDes;
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_des)
        TextView tvItemDes;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, SettingItemInfo info) {
        // Sets the selected-state drawable first. Any iconType other than 0, 1 or 2 leaves the
        // image the recycled view already had.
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

            holder.tv_item.setText(info.getName());
            // selectInfo must be non-null by the time rows bind. A selected row keeps the drawable
            // chosen above. With iconType 0, an unselected row swaps in the empty circle; with
            // other types its check is hidden.
            if (info.getValue() == selectInfo.getValue()) {
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                if (iconType == 0) {
                    holder.iv_check.setVisibility(View.VISIBLE);
                    holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_n);
                } else {
                    holder.iv_check.setVisibility(View.GONE);
                }
            }
        } else if (itemType == 1) {
            holder.tv_item.setVisibility(View.GONE);
            holder.layoutItemWithDes.setVisibility(View.VISIBLE);
            holder.tvItemTitle.setText(info.getName());
            holder.tvItemDes.setText(info.getDes());
            if (info.getValue() == selectInfo.getValue()) {
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                if (iconType == 0) {
                    holder.iv_check.setVisibility(View.VISIBLE);
                    holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_n);
                } else {
                    holder.iv_check.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the new selection without refreshing; notify the adapter afterwards so convert
     * rereads it.
     */
    public void setItem(SettingItemInfo info) {
        selectInfo = info;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
