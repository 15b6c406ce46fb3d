package com.fenrofen.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.bean.FenrofenRoom;
import com.fenrofen.sdk.utils.SdkCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Session values of the signed-in user: the cloud token handed to devices while adding them, the
 * voice-guide switch (both in SharedPreferences), the cached device list (the SDK's cache) and
 * the family list with the current family (in memory).
 */
public class Preference {

    /** Data of an older app install must be moved to the cloud account once (see MainActivity.migrateData). */
    public static boolean MIGRATE = false;
    public static String MIGRATE_COUNTRY_CODE = "";

    private static final String NAME = "fenrofen_preference";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PLAY = "is_play";

    private static volatile Preference preference;

    private SharedPreferences sp;
    private List<FenrofenFamily> cacheFamilyList = new ArrayList<>();
    private FenrofenFamily currentFamily;
    private FenrofenFamily operatingFamily;
    private VersionInfo mVersionInfo;

    /** The newest app version the cloud announced. */
    public static class VersionInfo implements Serializable {
        private int versionID;
        private String versionName;

        public VersionInfo() {
        }

        public VersionInfo(int versionID, String versionName) {
            this.versionID = versionID;
            this.versionName = versionName;
        }

        public int getVersionID() {
            return versionID;
        }

        public void setVersionID(int versionID) {
            this.versionID = versionID;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }

    private Preference() {
    }

    public static Preference getPreference() {
        if (preference == null) {
            synchronized (Preference.class) {
                if (preference == null) {
                    preference = new Preference();
                }
            }
        }
        return preference;
    }

    private SharedPreferences sp() {
        if (sp == null) {
            Context context = FenrofenApplication.getInstance();
            if (context == null) {
                context = CommonData.mNowContext;
            }
            sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public String getToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        sp().edit().putString(KEY_TOKEN, token).apply();
    }

    /** Voice guide of the add-device pages on/off (default on). */
    public boolean isPlay() {
        return sp().getBoolean(KEY_PLAY, true);
    }

    public void setPlay(boolean play) {
        sp().edit().putBoolean(KEY_PLAY, play).apply();
    }

    /** The user's devices as the SDK keeps them (filled when the device list loads, emptied on sign-out). */
    public List<CameraInfo> getCacheDeviceList() {
        return SdkCacheUtil.getInstance().getMyDevices();
    }

    public void setCacheDeviceList(List<CameraInfo> list) {
        SdkCacheUtil.getInstance().setMyDevices(list);
    }

    public synchronized List<FenrofenFamily> getCacheFamilyList() {
        return cacheFamilyList;
    }

    /** Keeps the user's families; the current family follows by id, else the first one. */
    public synchronized void setCacheFamilyList(List<FenrofenFamily> list) {
        cacheFamilyList = list == null ? new ArrayList<>() : list;
        FenrofenFamily current = null;
        for (FenrofenFamily f : cacheFamilyList) {
            if (currentFamily != null && f.getFamilyId() != null && f.getFamilyId().equals(currentFamily.getFamilyId())) {
                current = f;
                break;
            }
        }
        if (current == null && !cacheFamilyList.isEmpty()) {
            current = cacheFamilyList.get(0);
        }
        currentFamily = current;
    }

    public synchronized FenrofenFamily getCurrentFamily() {
        return currentFamily;
    }

    public synchronized void setCurrentFamily(FenrofenFamily family) {
        currentFamily = family;
    }

    /** The family a management page works on (picked in the share list). */
    public synchronized FenrofenFamily getOperatingFamily() {
        return operatingFamily;
    }

    public synchronized void setOperatingFamily(FenrofenFamily family) {
        operatingFamily = family;
    }

    /** Devices of the current family that are in no room (all cached devices when there is no family). */
    public synchronized List<CameraInfo> getNoRoomDeviceList() {
        ArrayList<CameraInfo> result = new ArrayList<>();
        List<CameraInfo> all = currentFamily != null && currentFamily.getFamilyDeviceList() != null
                ? currentFamily.getFamilyDeviceList() : getCacheDeviceList();
        List<String> inRoom = new ArrayList<>();
        if (currentFamily != null && currentFamily.getRoomList() != null) {
            for (FenrofenRoom room : currentFamily.getRoomList()) {
                if (room.getRoomDeviceList() == null) {
                    continue;
                }
                for (CameraInfo info : room.getRoomDeviceList()) {
                    inRoom.add(info.getDeviceID());
                }
            }
        }
        for (CameraInfo info : all) {
            if (!inRoom.contains(info.getDeviceID())) {
                result.add(info);
            }
        }
        return result;
    }

    public VersionInfo getmVersionInfo() {
        return mVersionInfo;
    }

    public void setmVersionInfo(VersionInfo versionInfo) {
        mVersionInfo = versionInfo;
    }
}
