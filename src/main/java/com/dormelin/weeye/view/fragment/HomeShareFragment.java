/*
 * Lists the families the user owns so one can be picked for sharing. Data comes from the cached
 * family list in Preference rather than from a network call, filtered to families the user owns.
 * It is loaded in initData and again whenever a RefreshFamilyManager event arrives on RxBus, and
 * the subscription is disposed in onDestroy. The nested adapter draws each family as a segment of
 * a rounded card, with a room and device count. A tap stores the family as the operating family
 * and then opens the family settings route.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.base.base.BaseRecyclerViewFragment;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.bean.FenrofenRoom;
import com.dormelin.weeye.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 【家庭管理】Tab - 共享给别人
 */
public class HomeShareFragment extends BaseRecyclerViewFragment<FenrofenFamily> {
    /**
     * Subscription to RefreshFamilyManager events, held so onDestroy can dispose it and stop
     * reloads after the fragment is gone.
     */
    private Disposable familyManagerDisposable;

    public static HomeShareFragment newInstance() {
        return new HomeShareFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_share;
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Any RefreshFamilyManager event, whatever its contents, triggers a full reload from the
        // cache.
        familyManagerDisposable = RxBus.getInstance().toObservable(RxEvent.RefreshFamilyManager.class).subscribe(refreshFamilyManager -> {
            getData();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (familyManagerDisposable != null) {
            familyManagerDisposable.dispose();
        }
    }

    @Override
    protected BaseQuickAdapter<FenrofenFamily, BaseViewHolder> createAdapter(ArrayList<FenrofenFamily> dataList) {
        return new HomeShareAdapter(dataList);
    }

    private static class HomeShareAdapter extends BaseQuickAdapter<FenrofenFamily, BaseViewHolder> {

        public HomeShareAdapter(ArrayList<FenrofenFamily> dataList) {
            super(R.layout.item_home_share, dataList);
        }

        @Override
        protected void convert(BaseViewHolder holder, FenrofenFamily data) {
            holder.setText(R.id.tv_name, data.getFamilyName());
            TextView tvDesc = holder.getView(R.id.tv_desc);    //5个房间 | 50个设备
            setDesc(tvDesc, data);
            // Backgrounds join the rows into one card. A single row gets all corners rounded and
            // no divider. Otherwise the first row gets rounded top corners, the last row gets
            // rounded bottom corners and no divider, and middle rows get square corners. With
            // three rows, positions 0, 1 and 2 get top, square and bottom.
            if (getItemCount() == 1) {
                holder.setVisible(R.id.line, false);
                holder.getConvertView().setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_corner10_fill_white, null));
            } else {
                holder.setVisible(R.id.line, true);
                if (holder.getLayoutPosition() == 0) {
                    holder.getConvertView().setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_corner10_fill_white_top, null));
                } else if (holder.getLayoutPosition() == getItemCount() - 1) {
                    holder.setVisible(R.id.line, false);
                    holder.getConvertView().setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_corner10_fill_white_bottom, null));
                } else {
                    holder.getConvertView().setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_corner0_fill_white, null));
                }
            }
        }

        private void setDesc(TextView tvDesc, FenrofenFamily data) {
            // Only devices with a non-null room name are counted, so a family with three devices
            // where one has no room shows 2. Rooms are counted as the size of the room list, and 0
            // when that list is null.
            int deviceCount = 0;
            List<CameraInfo> familyDeviceList = data.getFamilyDeviceList();
            if(familyDeviceList != null && familyDeviceList.size() > 0){
                for(int i = 0; i < familyDeviceList.size(); i ++){
                    if(familyDeviceList.get(i).getRoomName() != null){
                        deviceCount ++;
                    }
                }
            }
            int roomCount = 0;
            List<FenrofenRoom> roomList = data.getRoomList();
            if(roomList != null){
                roomCount = roomList.size();
            }
            String roomCountStr = String.format(mContext.getString(R.string.device_family_room_count), roomCount); //5个房间
            String tempStr = "";
            tempStr = roomCountStr + " | ";
            String finalStr = String.format(mContext.getString(R.string.com_device_how_many), String.valueOf(deviceCount));

            tvDesc.setText(tempStr + finalStr);
        }
    }

    @Override
    protected void getDataList(BaseQuickAdapter<FenrofenFamily, BaseViewHolder> mAdapter, List<FenrofenFamily> dataList, SwipeRefreshLayout swipeRefreshLayout) {
        final List<FenrofenFamily> familyList = Preference.getPreference().getCacheFamilyList();
        // The list is cleared before it is filled, so a null cache leaves it empty rather than
        // keeping stale families.
        dataList.clear();
        if (familyList != null) {
            for (int i = 0, len = familyList.size(); i < len; i++) {
                FenrofenFamily item = familyList.get(i);
                if (item.isOwner()) {      //自己的家庭才能共享给别人
                    dataList.add(item);
                }
            }
        }
        // Ends the refresh spinner even though the cache read finishes at once.
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener<FenrofenFamily> getItemClickListener(List<FenrofenFamily> dataList) {
        return new BaseQuickAdapter.OnItemClickListener<FenrofenFamily>() {
            @Override
            public void onItemClick(BaseQuickAdapter<FenrofenFamily, ? extends BaseViewHolder> adapter, View view, int position) {
                FenrofenFamily data = adapter.getItem(position);
                // The chosen family is stored in Preference as the operating family before the
                // settings route is opened.
                Preference.getPreference().setOperatingFamily(data);
                ARouterUtil.goActivity("/module_family/home/setting");
            }
        };
    }
}
