/*
 * Serializable record of one device alarm with twenty-two fields: ids, text dates, image and video
 * links, AI video data, a read marker, an alarm type and a fromServer flag. Each getter returns
 * its field and each setter overwrites it with no checks. No field depends on another, and any mix
 * of values, including all nulls, is accepted. Java serialization of a filled message also needs
 * every VideoInfo and AiVideoInfo object it holds to be serializable.
 */
package com.fenrofen.sdk.bean;

import com.fenrofen.sdk.VideoInfo;
import java.io.Serializable;
import java.util.List;

public class DeviceAlarmMessage implements Serializable {
    /**
     * An unset msgID reads as 0, and the unset string ids read as null.
     */
    private long msgID;
    private String deviceID;
    private String snNum;
    private String callbackUser;
    /**
     * createDate and eventTime are plain strings. Nothing here parses or compares them, so their
     * format is whatever the setter received.
     */
    private String createDate;
    /**
     * decibel is a String, not a number, so callers must parse it before doing arithmetic with it.
     */
    private String decibel;
    /**
     * Unset int fields such as delMsgFlag, imageAlertType, videoDuration and alarmType read as 0,
     * which cannot be told apart from an explicit 0.
     */
    private int delMsgFlag;
    private String eventTime;
    private String faceName;
    private int imageAlertType;
    /**
     * The three image strings and urList are not linked here, so setting one leaves the others
     * unchanged.
     */
    private String imageUrl;
    private String imageUrl1;
    private String imageUrl2;
    private String storageType;
    private List<String> urList;
    private int videoDuration;
    /**
     * A list of VideoInfo objects, not strings. Like urList, it is stored and returned by
     * reference.
     */
    private List<VideoInfo> videoUrl;
    /**
     * aiVideoInfo and aiVideoInfoList are stored independently, so setting one does not update the
     * other.
     */
    private AiVideoInfo aiVideoInfo;
    private List<AiVideoInfo> aiVideoInfoList;
    /**
     * isRead holds any text. No fixed true or false values are enforced here.
     */
    private String isRead;
    private int alarmType;
    /**
     * fromServer reads false until set. Its getter uses the is prefix, unlike getAiOpen and
     * getCloudOpen in CloudInfoBean.
     */
    private boolean fromServer;

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getCallbackUser() {
        return callbackUser;
    }

    public void setCallbackUser(String callbackUser) {
        this.callbackUser = callbackUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDecibel() {
        return decibel;
    }

    public void setDecibel(String decibel) {
        this.decibel = decibel;
    }

    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public int getImageAlertType() {
        return imageAlertType;
    }

    public void setImageAlertType(int imageAlertType) {
        this.imageAlertType = imageAlertType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public List<String> getUrList() {
        return urList;
    }

    public void setUrList(List<String> urList) {
        this.urList = urList;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<VideoInfo> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(List<VideoInfo> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public AiVideoInfo getAiVideoInfo() {
        return aiVideoInfo;
    }

    public void setAiVideoInfo(AiVideoInfo aiVideoInfo) {
        this.aiVideoInfo = aiVideoInfo;
    }

    public List<AiVideoInfo> getAiVideoInfoList() {
        return aiVideoInfoList;
    }

    public void setAiVideoInfoList(List<AiVideoInfo> aiVideoInfoList) {
        this.aiVideoInfoList = aiVideoInfoList;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }
}
