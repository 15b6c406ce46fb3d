package com.fenrofen.sdk;

import java.io.Serializable;

/**
 * One video piece of an alarm event's cloud clip: its address, start time and length.
 */
public class VideoInfo implements Serializable {
    private String url;
    private long startTime;
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
