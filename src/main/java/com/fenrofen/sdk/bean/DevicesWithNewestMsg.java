package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DevicesWithNewestMsg implements Serializable {
    public int channel;
    public String devLocalTime;
    public String deviceID;
    public String deviceImg;
    public String deviceName;
    public boolean hasMsgFlag;
    public boolean isShare;

}
