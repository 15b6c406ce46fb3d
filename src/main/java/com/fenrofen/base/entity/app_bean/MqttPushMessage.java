/*
 * Serializable message of four strings (message id, topic, device id and content), with getters
 * and setters only.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Push message as delivered by the push channel. */
public class MqttPushMessage implements Serializable {
    private String msgid;
    private String topic;
    private String deviceID;
    private String content;

    public MqttPushMessage() {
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

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Returns the content as a raw string, and the class does not parse it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



}
