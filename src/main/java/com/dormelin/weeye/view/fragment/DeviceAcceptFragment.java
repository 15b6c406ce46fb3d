/*
 * Reads the locally cached device list from Preference, with no network request, and keeps only
 * the entries whose isShare() is true. Each entry becomes a row showing its device name and the
 * sharing account, formatted through the user_share_from string. The base list fragment supplies
 * the adapter, the backing list and the refresh layout to getDataList. Rows have no click action.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.BaseRecyclerViewFragment;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices other users shared with me (the shared entries of the cached device list), with the
 * account that shared each.
 */
public class DeviceAcceptFragment extends BaseRecyclerViewFragment<CameraInfo> {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_share;
    }

    @Override
    protected void initView() {
        super.initView();
        // Loads as soon as the view is set up, after the base has prepared the list.
        getData();
    }

    @Override
    protected BaseQuickAdapter<CameraInfo, BaseViewHolder> createAdapter(ArrayList<CameraInfo> datas) {
        return new BaseQuickAdapter<CameraInfo, BaseViewHolder>(R.layout.item_home_share, datas) {
            @Override
            protected void convert(BaseViewHolder holder, CameraInfo item) {
                holder.setText(R.id.tv_name, item.getDeviceName());
                holder.setText(R.id.tv_desc, mContext.getString(R.string.user_share_from, item.getUserAccount()));
                // The divider shows on every row but the last. With three rows and an item count
                // of three, positions 0 and 1 show it and position 2 hides it.
                holder.setVisible(R.id.line, holder.getLayoutPosition() < getItemCount() - 1);
            }
        };
    }

    @Override
    protected View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView) view.findViewById(R.id.tv_empty_view_tip)).setText(R.string.com_nodata);
        return view;
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener<CameraInfo> getItemClickListener(List<CameraInfo> datas) {
        // Returning null gives the rows no click handler.
        return null;
    }

    @Override
    protected void getDataList(BaseQuickAdapter<CameraInfo, BaseViewHolder> adapter, List<CameraInfo> datas, SwipeRefreshLayout refreshLayout) {
        // Clearing first makes a reload replace the list instead of appending duplicates.
        datas.clear();
        List<CameraInfo> cache = Preference.getPreference().getCacheDeviceList();
        // A missing cache leaves the list empty.
        if (cache != null) {
            for (CameraInfo info : cache) {
                if (info.isShare()) {
                    datas.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (refreshLayout != null) {
            // Stops the pull-to-refresh spinner; the layout may be null.
            refreshLayout.setRefreshing(false);
        }
    }
}
