/*
 * Prepares the edit screen from the launching extras: the edited period, whether it is new, and
 * its index in the camera's list, with times turned into "HH:mm". The other periods come from the
 * monitor-time JSON of the cached device parameters and are kept in timeInfoList for the screen to
 * compare against. setSleepTimeList then sends the finished JSON and reports the result to the
 * View.
 */
package com.fenrofen.device.hunting.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one monitoring period: loads the camera's other periods, shown and compared as
 * "HH:mm" like the edited one, and sends the whole list back.
 */
public class HuntSleepTimeAddPresenter {
    private final HuntSleepTimeAddContract.View view;
    private SleepTimeInfo sleepTimeInfo = new SleepTimeInfo();
    private boolean addMode;
    /**
     * Stays -1 when the extras carry no index.
     */
    private int position = -1;
    /**
     * Final and only appended to, so a second initData call adds each period again.
     */
    private final List<SleepTimeInfo> timeInfoList = new ArrayList<>();

    public HuntSleepTimeAddPresenter(HuntSleepTimeAddContract.View view) {
        this.view = view;
    }

    public void initData(Context context, Bundle extras) {
        if (extras != null) {
            if (extras.getSerializable("SleepTimeInfo") != null) {
                sleepTimeInfo = (SleepTimeInfo) extras.getSerializable("SleepTimeInfo");
            }
            addMode = extras.getBoolean("isAddMode", false);
            position = extras.getInt("position", -1);
        }
        // An empty repeat list lets the screen add days without a null check.
        if (sleepTimeInfo.getRepeat() == null) {
            sleepTimeInfo.setRepeat(new ArrayList<>());
        }
        toHourMinute(sleepTimeInfo);
        DeviceParams params = FenrofenUser.getInstance().getCachedDeviceParams();
        if (params != null && !TextUtils.isEmpty(params.getMonitorTime())) {
            try {
                // A period whose time is neither numeric nor contains a colon makes parseInt
                // throw. The catch then ends the loop and keeps the periods already added.
                for (SleepTimeInfo info : JsonUtil.getHuntMonitor(new BaseJSONArray(params.getMonitorTime()))) {
                    toHourMinute(info);
                    timeInfoList.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The camera keeps periods in seconds of the day; the screen works with "HH:mm". */
    private static void toHourMinute(SleepTimeInfo info) {
        // The colon test leaves "08:30" as it is, so an already converted value is never parsed
        // again. Only a colon-free number is converted.
        if (info.getStartTime() != null && !info.getStartTime().contains(":")) {
            info.setStartTime(CommonUtils.numberToHM(Integer.parseInt(info.getStartTime())));
        }
        if (info.getEndTime() != null && !info.getEndTime().contains(":")) {
            info.setEndTime(CommonUtils.numberToHM(Integer.parseInt(info.getEndTime())));
        }
    }

    public SleepTimeInfo getSleepTimeInfo() {
        return sleepTimeInfo;
    }

    public boolean isAddMode() {
        return addMode;
    }

    public int getPosition() {
        return position;
    }

    public List<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    public void setSleepTimeList(String json) {
        FenrofenUser.getInstance().setMonitorTime(json, 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                view.showSetSleepTimeList(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.showSetSleepTimeList(false);
            }
        });
    }
}
