/*
 * Keeps the monitoring periods the screen shows and the maximum count it allows, both set from
 * outside. setSleepModeTimes sends the JSON the caller built. Once the camera accepts it, the rows
 * flagged for deletion are dropped from that same list before the View is asked to show the result
 * and redraw.
 */
package com.fenrofen.device.hunting.presenter;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Holds the trail camera's monitoring periods and sends a changed list to the camera. */
public class HuntSleepTimeListPresenter {
    private final HuntSleepTimeListContract.View view;
    private ArrayList<SleepTimeInfo> timeInfoList = new ArrayList<>();
    private int maxSize;
    private Bundle extras;

    public HuntSleepTimeListPresenter(HuntSleepTimeListContract.View view) {
        this.view = view;
    }

    public void initData(Context context, Bundle extras) {
        this.extras = extras;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setTimeInfoList(ArrayList<SleepTimeInfo> timeInfoList) {
        // Stores the caller's list itself, so removals after a successful send are seen by anyone
        // holding it.
        this.timeInfoList = timeInfoList;
    }

    public List<SleepTimeInfo> getTimeInfoList() {
        return timeInfoList;
    }

    /** Sends the periods (a JSON array of start_time/stop_time seconds); on success the rows marked for deletion go. */
    public void setSleepModeTimes(String json) {
        FenrofenUser.getInstance().setMonitorTime(json, 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                Iterator<SleepTimeInfo> it = timeInfoList.iterator();
                while (it.hasNext()) {
                    // Flag 2 marks a deleted row. On failure no row is removed, so the flagged
                    // rows stay for another try.
                    if (it.next().getDelMsgFlag() == 2) {
                        it.remove();
                    }
                }
                view.showSetTimeList(true);
                view.refreshList();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.showSetTimeList(false);
            }
        });
    }
}
