/*
 * Holds one file entry (path, record name, section, status, display time, change time and a face
 * flag) behind plain getters and setters, and orders entries by change time alone, so sorting a
 * list puts the largest changeTime first.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class FileInfo implements Serializable, Comparable<FileInfo> {
    private String path;
    private String recordName;
    private int section;
    private int status;
    private String time;
    /**
     * Sole key used by compareTo; no other field plays a part in ordering.
     */
    private long changeTime;
    private boolean isFace;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public boolean isFace() {
        return isFace;
    }

    public void setIsFace(boolean isFace) {
        this.isFace = isFace;
    }

    /** Newest first (the album lists by change time, latest day on top). */
    @Override
    public int compareTo(FileInfo other) {
        // Swapping the operands gives descending order without the overflow a subtraction of longs
        // could hit; e.g. this 200 against other 100 gives -1, so this entry sorts first, and
        // equal times give 0.
        return Long.compare(other.changeTime, changeTime);
    }
}
