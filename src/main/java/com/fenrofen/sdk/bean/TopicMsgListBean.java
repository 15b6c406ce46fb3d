/*
 * Holds one list entry's id, title, content and creation time through getters and setters.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class TopicMsgListBean implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * Kept as a long number, not text, so entries can be ordered numerically; 0 until set.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
