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
     * For every NVR / base station of the list: restores the remembered expand state and makes the
     * remembered default channel (or the first channel with a device) the one the row plays.
     */
    public static void dealNvrChannel(List<CameraInfo> list, Context context) {
        if (list == null) {
            return;
        }
        PreferenceUtils.getInstance().init(context);
        for (CameraInfo info : list) {
            if (!FenrofenDeviceUtil.isNvrOrBase(info.getDevTypeID())) {
                continue;
            }
            info.setNvrExpand(PreferenceUtils.getInstance().getNvrExpand(info.getSnNum()));
            List<CameraInfo> channels = filterHasDeviceChannel(info.getNvrChannelList());
            if (channels.isEmpty()) {
                continue;
            }
            int defaultChannel = PreferenceUtils.getInstance().getNvrDefaultChannel(info.getSnNum());
            CameraInfo chosen = channels.get(0);
            for (CameraInfo channel : channels) {
                if (channel.getNvrChannelId() == defaultChannel) {
                    chosen = channel;
                    break;
                }
            }
            info.setNvrChannelId(chosen.getNvrChannelId());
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
