package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cache of the signed-in user's devices, filled when the device list loads.
 */
public class SdkCacheUtil {
    private static final SdkCacheUtil INSTANCE = new SdkCacheUtil();

    private List<CameraInfo> myDevices = new ArrayList<>();

    public static SdkCacheUtil getInstance() {
        return INSTANCE;
    }

    public List<CameraInfo> getMyDevices() {
        return myDevices;
    }

    public void setMyDevices(List<CameraInfo> myDevices) {
        this.myDevices = myDevices == null ? new ArrayList<CameraInfo>() : myDevices;
    }
}
