/*
 * Serializable holder of one message: an id string, its content and a createTime long.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CustomerMessage implements Serializable {
    private String msgId;
    private String content;
    /**
     * Stays 0 if never set. The value is stored as given, with no unit or epoch applied.
     */
    private long createTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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
