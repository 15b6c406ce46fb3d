/*
 * Single-choice list of SettingItemInfo rows inflated from item_com_setting2, each with a name, a
 * description and an optional second description. A row counts as selected when its value ==
 * selectInfo's value. iconType picks the selected drawable and also how unselected rows look.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.dormelin.weeye.R;

public class ItemSelectTwoAdapter extends BaseQuickAdapter<SettingItemInfo, ItemSelectTwoAdapter.ItemViewHolder> {

    private SettingItemInfo selectInfo;
    private int iconType = 0;
    private int itemType = 0;


    public ItemSelectTwoAdapter(Context mContext, SettingItemInfo selectInfo) {
        super(R.layout.item_com_setting2);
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
        @BindView(R.id.tv_item_des)
        TextView tvItemDes;
        @BindView(R.id.tv_item_des2)
        TextView tv_item_des2;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(ItemViewHolder holder, SettingItemInfo info) {
        if (iconType == 0) {
            holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_p);
        } else if (iconType == 1) {
            holder.iv_check.setImageResource(R.drawable.ic_sumbit_n);
        } else if (iconType == 2) {
            holder.iv_check.setImageResource(R.drawable.img_home_choice);
        }
        holder.tv_item.setText(info.getName());
        // The description is written only when it is non-empty.
        if (!TextUtils.isEmpty(info.getDes())) {
            holder.tvItemDes.setText(info.getDes());
        }
        // An empty or null des2 hides the second line. Visibility is set on both paths because
        // holders are reused across rows.
        if (TextUtils.isEmpty(info.getDes2())) {
            holder.tv_item_des2.setVisibility(View.GONE);
        } else {
            holder.tv_item_des2.setVisibility(View.VISIBLE);
            holder.tv_item_des2.setText(info.getDes2());
        }
        if (info.getValue() == selectInfo.getValue()) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            // With iconType 0, the selected image set at the top is replaced by the empty circle;
            // other icon types hide the check on unselected rows.
            if (iconType == 0) {
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_n);
            } else {
                holder.iv_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the new selection without refreshing; the rows show it after the next rebind.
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
