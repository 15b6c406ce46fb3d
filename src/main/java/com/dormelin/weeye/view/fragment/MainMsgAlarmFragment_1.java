package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormelin.weeye.bean.DevicesWithNewestMsgForMultiSelect;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.adapter.MainMsgAlarmAdapter;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * "Alarm" page of the message square: the newest alarm message of every device, editable through
 * the square's edit bar. A row opens the device's message list.
 */
public class MainMsgAlarmFragment_1 extends BaseMsgFragment<DevicesWithNewestMsg, DevicesWithNewestMsgForMultiSelect> {

    public static MainMsgAlarmFragment_1 newInstance() {
        return new MainMsgAlarmFragment_1();
    }

    @Override
    protected BaseQuickAdapter<DevicesWithNewestMsgForMultiSelect, BaseViewHolder> createAdapter(ArrayList<DevicesWithNewestMsgForMultiSelect> dataList) {
        return new MainMsgAlarmAdapter(dataList);
    }

    @Override
    protected void getDataList(BaseQuickAdapter<DevicesWithNewestMsgForMultiSelect, BaseViewHolder> adapter,
                               List<DevicesWithNewestMsgForMultiSelect> dataList, SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(true);
        FenrofenUser.getInstance().getAllDeviceAlarmListWithNewestMsgNew(new IBaseModelCallback<List<DevicesWithNewestMsg>>() {
            @Override
            public void onSuccess(List<DevicesWithNewestMsg> list) {
                refreshLayout.setRefreshing(false);
                dataList.clear();
                if (list != null) {
                    for (DevicesWithNewestMsg msg : list) {
                        dataList.add(new DevicesWithNewestMsgForMultiSelect(msg));
                    }
                }
                adapter.notifyDataSetChanged();
                updateEditable();
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshLayout.setRefreshing(false);
                showToast(CommonUtils.getRequestDesc(context, code));
                updateEditable();
            }
        });
    }

    private void updateEditable() {
        if (editableCallback != null) {
            editableCallback.callback(!dataList.isEmpty());
        }
    }

    @Override
    protected void handleItemClick(DevicesWithNewestMsg msg) {
        DeviceMessageStatus status = new DeviceMessageStatus();
        status.setDeviceID(msg.deviceID);
        status.setDeviceName(msg.deviceName);
        status.setDeviceUUID(msg.deviceUUID);
        status.setEvt(msg.evt);
        if (!TextUtils.isEmpty(msg.channel)) {
            try {
                status.setChannel(Integer.parseInt(msg.channel));
            } catch (NumberFormatException ignored) {
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgInfo", status);
        Intent intent = new Intent(context, MessageDeviceActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0x07);
    }

    /**
     * New-interface messages (evt >= 1) of shared devices cannot be deleted by this user.
     */
    @Override
    protected boolean isCanBeDeleted(DevicesWithNewestMsgForMultiSelect item) {
        return item.getData().evt < 1 || !item.getData().isShare;
    }

    /**
     * Old-interface devices are deleted in one request; new-interface ones (evt 1) one by one.
     * The list reloads when every request has answered.
     */
    @Override
    protected void deleteMsgList(List<DevicesWithNewestMsgForMultiSelect> list) {
        List<Long> oldIds = new ArrayList<>();
        List<String> newIds = new ArrayList<>();
        for (DevicesWithNewestMsgForMultiSelect item : list) {
            if (item.getData().evt == 1) {
                newIds.add(String.valueOf(item.getData().deviceID));
            } else {
                oldIds.add(item.getData().deviceID);
            }
        }
        final int[] pending = {(oldIds.isEmpty() ? 0 : 1) + newIds.size()};
        if (pending[0] == 0) {
            return;
        }
        showLoading();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess() {
                done();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(CommonUtils.getRequestDesc(context, code));
                done();
            }

            private void done() {
                if (--pending[0] == 0) {
                    dismissLoading();
                    MsgRedDotHelper.getMsgRedDot();
                    getData();
                }
            }
        };
        if (!oldIds.isEmpty()) {
            FenrofenUser.getInstance().deleteDevicesAlarmMessage(oldIds, callback);
        }
        for (String id : newIds) {
            FenrofenUser.getInstance().delAlertEventByDevice(id, callback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null && dataList.isEmpty()) {
            getData();
        }
    }
}
