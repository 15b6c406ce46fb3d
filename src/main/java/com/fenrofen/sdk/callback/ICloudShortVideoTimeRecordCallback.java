/*
 * Delivers start and end times, their dates and two lists of video time records, records and
 * eventRecords, or an error.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;
import java.util.List;
import com.fenrofen.sdk.bean.*;

public interface ICloudShortVideoTimeRecordCallback {
    void onSuccess(long startTime, long endTime, String startDate, String endDate, ArrayList<VideoTimeRecord> records, ArrayList<VideoTimeRecord> eventRecords);
    void onError(int code, String msg);
}
