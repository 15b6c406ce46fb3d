package com.dormelin;

public class DeviceSdkContext {
    public static DeviceSdkContext getInstance() { return null; }
}
