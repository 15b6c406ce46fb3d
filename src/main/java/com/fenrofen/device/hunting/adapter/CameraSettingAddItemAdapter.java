/*
 * Binds a list of CameraSettingAddItemBean items into rows of a caller-chosen layout through the
 * shared BaseAdapter.
 */
package com.fenrofen.device.hunting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.device.R;

import java.util.List;

/**
 * The tiles of the trail camera's settings page: an icon and a title each, opening their page when
 * tapped.
 */
public class CameraSettingAddItemAdapter extends BaseAdapter<CameraSettingAddItemBean> {

    /**
     * The row layout passed here must contain tv_title and iv_pic, which onBindViewHolder casts to
     * TextView and ImageView.
     */
    public CameraSettingAddItemAdapter(List<CameraSettingAddItemBean> mListData, int layoutId) {
        super(mListData, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, CameraSettingAddItemBean itemBean, int position) {
        // Each bind sets the title text and passes the bean's picture resource to
        // GeneralGlideShowUtil.toImgShow for the image view.
        TextView title = (TextView) holder.getView(R.id.tv_title);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);
        GeneralGlideShowUtil.toImgShow(imageView, itemBean.getPicRes());
        title.setText(itemBean.getTitle());
    }
}
