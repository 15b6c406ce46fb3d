package com.fenrofen.sdk;

public class FenrofenUser {
    public static FenrofenUser getInstance() { return null; }
    public PrtpDeviceController getPrtpDeviceController() { return null; }
    public FenrofenDeviceController getController() { return null; }
}
