/*
 * Serializable pair of strings for one camera stream: the id that selects it and the name shown
 * for it, both set and read through plain accessors.
 */
package com.fenrofen.base.entity.entity;

import java.io.Serializable;
import java.util.List;

/** One stream quality of a camera (stream id and shown name). */
public class VideoTypeInfo implements Serializable {
    private String streamId;
    private String videoTypeName;

    /**
     * Both fields stay null until their setters run.
     */
    public VideoTypeInfo() {
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }



}
