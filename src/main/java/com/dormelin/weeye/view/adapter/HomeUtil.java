package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the two home list adapters.
 */
public class HomeUtil {

    /**
     * For every NVR / base station row of the list: restores the remembered expand state and, when
     * expanded, puts its channels that have a camera right after it (the rows the adapters'
     * expand/collapse add and take out).
     */
    public static void dealNvrChannel(List<CameraInfo> list, Context context) {
        if (list == null) {
            return;
        }
        PreferenceUtils.getInstance().init(context);
        for (int i = 0; i < list.size(); i++) {
            CameraInfo info = list.get(i);
            if (!FenrofenDeviceUtil.isNvrOrBase(info.getDevTypeID()) || info.getNvrChannelId() > 0) {
                continue;
            }
            info.setNvrExpand(PreferenceUtils.getInstance().getNvrExpand(info.getSnNum()));
            List<CameraInfo> channels = filterHasDeviceChannel(info.getNvrChannelList());
            if (info.isNvrExpand() && !channels.isEmpty() && !list.contains(channels.get(0))) {
                list.addAll(i + 1, channels);
            }
        }
    }

    /**
     * The parameters reported for the device (matched by serial number), or null.
     */
    public static DeviceParams getDeviceParams(CameraInfo cameraInfo, List<DeviceParams> paramsList) {
        if (cameraInfo == null || paramsList == null) {
            return null;
        }
        for (DeviceParams params : paramsList) {
            if (params != null && !TextUtils.isEmpty(params.getSnNum()) && params.getSnNum().equals(cameraInfo.getSnNum())) {
                return params;
            }
        }
        return null;
    }

    /**
     * The channels of an NVR that have a camera attached (channel status above 0).
     */
    public static List<CameraInfo> filterHasDeviceChannel(List<CameraInfo> channels) {
        List<CameraInfo> result = new ArrayList<>();
        if (channels == null) {
            return result;
        }
        for (CameraInfo channel : channels) {
            if (channel.getNvrChannelStatus() > 0) {
                result.add(channel);
            }
        }
        return result;
    }
}
