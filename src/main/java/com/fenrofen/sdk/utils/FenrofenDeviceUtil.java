package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Device-type and capability questions answered from a CameraInfo. Device types: 4 doorbell and 5
 * battery camera (low power), 9 chime, 11 NVR, 17 base station. Capabilities are the short
 * capability fields the cloud sends with each device (value > 0 = supported).
 */
public class FenrofenDeviceUtil {

    /** Every device of the list: the cameras, then chimes that are not already among them. */
    public static List<CameraInfo> ParsingDevice(FenrofenDevice fenrofenDevice) {
        List<CameraInfo> list = new ArrayList<>();
        if (fenrofenDevice == null) {
            return list;
        }
        if (fenrofenDevice.getAllList() != null) {
            list.addAll(fenrofenDevice.getAllList());
        }
        if (fenrofenDevice.getChimes() != null) {
            for (CameraInfo chime : fenrofenDevice.getChimes()) {
                if (!list.contains(chime)) {
                    list.add(chime);
                }
            }
        }
        return list;
    }

    public static boolean isLowPowerDevice(CameraInfo info) {
        if (info == null) {
            return false;
        }
        return info.isLowPowerDevice() || info.getDevTypeID() == 4 || info.getDevTypeID() == 5;
    }

    public static boolean isNvrOrBase(int devTypeID) {
        return devTypeID == 11 || devTypeID == 17;
    }

    public static boolean isNvrOrBase(CameraInfo info) {
        return info != null && isNvrOrBase(info.getDevTypeID());
    }

    /** One channel of an NVR or base station (channel ids start at 1). */
    public static boolean isNvrOrBaseChannel(CameraInfo info) {
        return isNvrOrBase(info) && info.getNvrChannelId() > 0;
    }

    public static boolean isNvrChannel(CameraInfo info) {
        return info != null && info.getDevTypeID() == 11 && info.getNvrChannelId() > 0;
    }

    /** Chimes, NVRs and base stations hold no SD card. */
    public static boolean isDeviceWithoutSdCard(int devTypeID) {
        return devTypeID == 9 || isNvrOrBase(devTypeID);
    }

    public static int getChannel(String channel) {
        try {
            return Integer.parseInt(channel.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** IoT-hub devices (every IoT type except the PRTP channel, type 3). */
    public static boolean isIothub(CameraInfo info) {
        return info != null && info.isIot() && info.getIotType() != 3;
    }

    public static boolean canBuyCloudService(CameraInfo info) {
        return info != null && info.isMaster() && !info.isChime() && !isNvrOrBase(info);
    }

    public static boolean canPlayCloudVideo(CameraInfo info) {
        return info != null && (info.getCloudStatus() == 3 || info.isCloudExperience());
    }

    /** PTZ directions: 1 all four, 2 up and down, 3 left and right, 0 none. */
    public static int getPtz(CameraInfo info) {
        return info == null ? 0 : info.getPtz();
    }

    public static boolean isSupportPtz(CameraInfo info) {
        return getPtz(info) > 0;
    }

    /** PTZ that keeps turning while pressed (start/stop instead of single steps). */
    public static boolean isPtz2(CameraInfo info) {
        return info != null && info.getPtc() == 1;
    }

    public static boolean isSupportPatrol(CameraInfo info) {
        return info != null && info.getPtr() > 0;
    }

    public static boolean isSupportSdCard(CameraInfo info) {
        return info != null && info.getSd() > 0;
    }

    public static boolean isSupportMotion(CameraInfo info) {
        return info != null && (info.getMtn() > 0 || !isLowPowerDevice(info));
    }

    public static boolean isSupportPir(CameraInfo info) {
        return info != null && (info.getPir() > 0 || isLowPowerDevice(info));
    }

    public static boolean isSupportAlarmFrequency(CameraInfo info) {
        return isLowPowerDevice(info);
    }

    public static boolean isSupportSdRecordingDuration(CameraInfo info) {
        return isLowPowerDevice(info) && isSupportSdCard(info);
    }

    public static boolean isSupportControlRealTimePreview(CameraInfo info) {
        return info != null && info.getCrp() > 0;
    }

    public static boolean isSupportDeleteSdRecord(CameraInfo info) {
        return info != null && info.getDsr() > 0;
    }

    public static boolean isSupportDownloadSdRecord(CameraInfo info) {
        return info != null && info.getDlr() > 0;
    }

    public static boolean isSupportHostMessage(CameraInfo info) {
        return info != null && info.getHms() > 0;
    }

    public static boolean isSupportLightBrightness(CameraInfo info) {
        return info != null && info.getLbr() > 0;
    }

    public static boolean isSupportMechanicalBell(CameraInfo info) {
        return info != null && info.getMbl() > 0;
    }

    public static boolean isSupportWirelessBell(CameraInfo info) {
        return info != null && info.getWbl() > 0;
    }

    public static boolean isSupportRadioSignal(CameraInfo info) {
        return info != null && info.getRds() > 0;
    }

    public static boolean isSupportPowerManagement(CameraInfo info) {
        return info != null && info.getPwm() > 0;
    }

    /** Battery level is shown for low-power devices and for those that report it. */
    public static boolean isSupportPowerShow(CameraInfo info, DeviceParams params) {
        return info != null && (info.getPws() > 0 || isLowPowerDevice(info));
    }

    public static boolean isSupportSpeakerVolume(CameraInfo info) {
        return info != null && info.getSvl() > 0;
    }

    public static boolean isSupportTamperAlarm(CameraInfo info) {
        return info != null && info.getTpa() > 0;
    }

    /** Rotation of the device's picture in degrees (0, 90, 180, 270). */
    public static int getDeviceVideoRotation(CameraInfo info) {
        return info == null ? 0 : info.getRot();
    }

    /** 2 = flight camera with two PIR sensors. */
    public static int getFlightCameraModel(CameraInfo info) {
        return info == null ? 0 : info.getFcm();
    }

    /** Playback speeds offered: up to the device's highest speed (pbs), at least 1x and 2x. */
    public static double[] getSupportPlaybackSpeed(CameraInfo info) {
        int max = info == null ? 0 : info.getPbs();
        if (max >= 8) {
            return new double[]{1, 2, 4, 8};
        } else if (max >= 4) {
            return new double[]{1, 2, 4};
        }
        return new double[]{1, 2};
    }

    /** Same firmware version, ignoring case, spaces and a leading "V". */
    public static boolean isSameDeviceVersion(String deviceVersion, String version) {
        if (deviceVersion == null || version == null) {
            return false;
        }
        return normalize(deviceVersion).equals(normalize(version));
    }

    private static String normalize(String version) {
        String v = version.trim().toUpperCase();
        return v.startsWith("V") ? v.substring(1) : v;
    }
}
