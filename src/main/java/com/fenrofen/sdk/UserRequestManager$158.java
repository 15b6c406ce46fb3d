package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;

import java.util.ArrayList;

/**
 * Forwards every success and error unchanged to the wrapped callback, with no handling of its own.
 * Time bounds, dates and both record lists pass through as received.
 */
class UserRequestManager$158 implements ICloudShortVideoTimeRecordCallback {
    final UserRequestManager manager;
    final ICloudShortVideoTimeRecordCallback callback;

    UserRequestManager$158(UserRequestManager manager, ICloudShortVideoTimeRecordCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(long qMin, long qMax, String startDate, String endDate, ArrayList<VideoTimeRecord> timeRecords, ArrayList<VideoTimeRecord> cmdTimeList) {
        callback.onSuccess(qMin, qMax, startDate, endDate, timeRecords, cmdTimeList);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
