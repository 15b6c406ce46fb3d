/*
 * Reports the outcome of a request: a success flag, a numeric result code and a result string,
 * plus an optional device list and a single FenrofenDevice. Nothing ties success to resultCode, so
 * callers must read whichever field the request fills; the list and the device stay null unless
 * set, and the list is stored by reference.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class RequestResult implements Serializable {
    private boolean success;
    private int resultCode;
    private String result;
    private List<CameraInfo> deviceList;
    private FenrofenDevice fenrofenDevice;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<CameraInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<CameraInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public FenrofenDevice getFenrofenDevice() {
        return fenrofenDevice;
    }

    public void setFenrofenDevice(FenrofenDevice fenrofenDevice) {
        this.fenrofenDevice = fenrofenDevice;
    }
}
