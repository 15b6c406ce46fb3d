/*
 * Describes a period by an enable flag, start and end time strings, repeat days and a delMsgFlag
 * int, all behind getters and setters. Equality and hashing look only at the start and end times.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SleepTimeInfo implements Serializable {
    private boolean enable;
    private String startTime;
    private String endTime;
    private ArrayList<Integer> repeat;
    private int delMsgFlag;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(ArrayList<Integer> repeat) {
        this.repeat = repeat;
    }

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    /** The same period: the same start and end time. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof SleepTimeInfo)) {
            return false;
        }
        SleepTimeInfo other = (SleepTimeInfo) o;
        // enable, repeat and delMsgFlag are ignored, so two periods with the same start and end
        // strings are equal even when one repeats on weekdays and the other on weekends.
        return java.util.Objects.equals(startTime, other.startTime) && java.util.Objects.equals(endTime, other.endTime);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal periods share a hash; Objects.hash
        // accepts null times.
        return java.util.Objects.hash(startTime, endTime);
    }
}
