/*
 * Binds each CameraSettingAddItemBean to a settings row with an image, a title, and either a
 * SwitchButton or a more arrow, chosen per item by isShowSwitch. Toggles on a switch go to the
 * single OnItemCheckClickListener, along with the adapter position captured when the row was
 * bound. setData swaps in a new list and redraws every row.
 */
package com.fenrofen.base.base.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingAddItemAdapter extends BaseAdapter<CameraSettingAddItemBean> {
    private OnItemCheckClickListener onItemCheckClickListener;

    public CameraSettingAddItemAdapter(List<CameraSettingAddItemBean> mListData, int layoutId) {
        super(mListData, layoutId);
    }

    public CameraSettingAddItemAdapter(int layoutId) {
        this(new ArrayList<CameraSettingAddItemBean>(), layoutId);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits made through that list
     * show up on the next refresh.
     */
    public void setData(List<CameraSettingAddItemBean> mListData) {
        super.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final CameraSettingAddItemBean itemBean, final int position) {
        final TextView title = (TextView) holder.getView(R.id.tv_title);
        final SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_button);
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);
        ImageView switchMore = (ImageView) holder.getView(R.id.iv_more);
        GeneralGlideShowUtil.toImgShow(imageView, itemBean.getPicRes());
        title.setText(itemBean.getTitle());
        if (itemBean.isShowSwitch()) {
            switchButton.setVisibility(View.VISIBLE);
            switchMore.setVisibility(View.GONE);
            // The stored value is applied before this bind's listener is attached, so setting it
            // does not reach the new listener.
            setSwitch(switchButton, itemBean.isSwitchValue());
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                    // Reports the position captured at bind time. With no listener set, a toggle
                    // only changes the switch's own state.
                    if (onItemCheckClickListener != null)
                        onItemCheckClickListener.onClick(position, compoundButton, b);
                }
            });
        } else {
            switchButton.setVisibility(View.GONE);
            // With UI type 19 the arrow is not made visible here, so it keeps whatever visibility
            // the view already had.
            if (CustomUiManager.getUIType() != 19)
            switchMore.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemCheckClickListener {
        void onClick(final int position, CompoundButton compoundButton, boolean b);
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener;
    }

    /**
     * Always leaves the button enabled on return, whatever its enabled state was before.
     */
    public void setSwitch(SwitchButton switchBtnList, boolean on_off) {
        switchBtnList.setEnabled(false);
        switchBtnList.setChecked(on_off);
        switchBtnList.setEnabled(true);
    }
}
