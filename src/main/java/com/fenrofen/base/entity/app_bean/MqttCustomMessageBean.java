/*
 * Serializable message of three strings (message id, topic and content), with plain accessors.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Push: a customer-service message. */
public class MqttCustomMessageBean implements Serializable {
    private String msgid;
    private String topic;
    private String content;

    /**
     * All three fields stay null until they are set.
     */
    public MqttCustomMessageBean() {
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



}
