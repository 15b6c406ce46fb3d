package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DevicesWithNewestMsg implements Serializable {
    /** NVR channel as text ("" or a number). */
    public String channel;
    public String devLocalTime;
    public long deviceID;
    public String deviceUUID;
    public String deviceImg;
    public String deviceName;
    public int evt;
    /** "Y" = the device has unread alarm messages, "N" = none. */
    public String hasMsgFlag;
    public boolean isShare;

}
