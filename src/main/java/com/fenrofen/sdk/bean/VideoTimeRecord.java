package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * One recorded span of a day, in hours, minutes and seconds. Ordered by start time.
 */
public class VideoTimeRecord implements Serializable, Comparable<VideoTimeRecord> {
    public int StartHour;
    public int StartMinute;
    public int StartSecond;
    public int EndHour;
    public int EndMinute;
    public int EndSecond;
    /** Kind of recording (0 normal, otherwise the alarm type). */
    public int recordType;

    private int startSeconds() {
        return StartHour * 3600 + StartMinute * 60 + StartSecond;
    }

    @Override
    public int compareTo(VideoTimeRecord other) {
        return Integer.compare(startSeconds(), other.startSeconds());
    }
}
