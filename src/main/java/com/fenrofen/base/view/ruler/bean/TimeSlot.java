package com.fenrofen.base.view.ruler.bean;

/**
 * A stretch of the time ruler with a recording (or an alarm). Times are ruler milliseconds;
 * {@code dayLength} is the length of the day the stretch belongs to.
 */
public class TimeSlot {

    /** Alarm types drawn in their own colour. */
    public static final int TYPE_VISITOR = 2;

    private long dayLength;
    private long startTime;
    private long endTime;
    private int type;

    public TimeSlot(long dayLength, long startTime, long endTime) {
        this.dayLength = dayLength;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getDayLength() {
        return dayLength;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
