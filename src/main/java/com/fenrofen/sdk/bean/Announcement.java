/*
 * Serializable holder for one announcement: its id, text content, a protocol version number and
 * start and end times. It has no logic; getters return fields unchanged. Nothing checks that start
 * is not after end, so a caller comparing times must handle a reversed or zero pair.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class Announcement implements Serializable {
    private String announcementId;
    private String announcementContent;
    /**
     * An int compared by callers as they see fit; 0 until set.
     */
    private int appProtocolVersion;
    /**
     * Both bounds are longs with no unit conversion here; both are 0 on a fresh instance.
     */
    private long start;
    private long end;

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getAnnouncementContent() {
        return announcementContent;
    }

    public void setAnnouncementContent(String announcementContent) {
        this.announcementContent = announcementContent;
    }

    public int getAppProtocolVersion() {
        return appProtocolVersion;
    }

    public void setAppProtocolVersion(int appProtocolVersion) {
        this.appProtocolVersion = appProtocolVersion;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
