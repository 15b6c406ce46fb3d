package com.dormelin.weeye.view.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.app_bean.ListUpdateData;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity-scoped state of the home tab: the device list (all devices and the current family's
 * rooms), online states, and the results of the quick switches (sleep, alarm push) on a row.
 */
public class HomeViewModel extends ViewModel {
    public final MutableLiveData<List<CameraInfo>> allDevices = new MutableLiveData<>();
    public final MutableLiveData<FenrofenFamily> roomDevices = new MutableLiveData<>();
    public final MutableLiveData<ListUpdateData> listUpdateData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, Integer>> fenrofenDeviceStatus = new MutableLiveData<>();
    public final MutableLiveData<CameraInfo> switchAlarmPushStatus = new MutableLiveData<>();
    public final MutableLiveData<CameraInfo> switchCameraStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> requestFailedData = new MutableLiveData<>();

    /** Rows drawn by the simplified adapter instead of the full one. */
    public boolean isSimpleList;
    /** Set while the list style was just switched, so the pages swap their adapter. */
    public boolean isSwitchList;

    /**
     * Reloads the device list from the cloud; the current family (for the room pages) is the one
     * kept in Preference.
     */
    public void getFamilyList() {
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                List<CameraInfo> list = JsonUtil.FenrofenDeviceToCameraInfo(fenrofenDevice);
                allDevices.postValue(list);
                postStatus(list);
                loadParams(list);
                loadCloudInfo(list);
                loadFamilies();
            }

            @Override
            public void onError(int code, String msg) {
                requestFailedData.postValue(false);
            }
        });
    }

    /**
     * Reloads the user's families; the current one (kept in Preference, else the first) gives the
     * room pages.
     */
    private void loadFamilies() {
        FenrofenUser.getInstance().getFamilyList(new IBaseModelCallback<List<FenrofenFamily>>() {
            @Override
            public void onSuccess(List<FenrofenFamily> families) {
                Preference.getPreference().setCacheFamilyList(families);
                roomDevices.postValue(Preference.getPreference().getCurrentFamily());
            }

            @Override
            public void onFailed(int code, String msg) {
                roomDevices.postValue(Preference.getPreference().getCurrentFamily());
            }
        });
    }

    /**
     * Reads each listed device's parameters (battery, sleep mode) for the rows' battery icon and
     * sleep switch; the list is republished as each answer arrives.
     */
    private void loadParams(List<CameraInfo> list) {
        List<DeviceParams> params = new ArrayList<>();
        for (CameraInfo info : list) {
            FenrofenUser.getInstance().getDeviceParams(info, new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams deviceParams) {
                    params.add(deviceParams);
                    listUpdateData.setValue(new ListUpdateData(new ArrayList<>(params), null, null));
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
    }

    /**
     * Reads the cloud's info (cloud/AI offers, after-sales contact) of the listed device models and
     * keeps it as "AFTER_SALE_DATA", where the trail camera's after-sales page looks it up by model.
     */
    private void loadCloudInfo(List<CameraInfo> list) {
        List<String> tps = new ArrayList<>();
        for (CameraInfo info : list) {
            if (info.getTp() != null && !tps.contains(info.getTp())) {
                tps.add(info.getTp());
            }
        }
        FenrofenUser.getInstance().getPromotion(tps, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                MMKVUtil.setData("AFTER_SALE_DATA", result);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Republishes the online state of every listed device (device id → status).
     */
    public void refreshDeviceSt() {
        postStatus(allDevices.getValue());
    }

    private void postStatus(List<CameraInfo> list) {
        if (list == null) {
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        for (CameraInfo info : list) {
            map.put(info.getDeviceID(), info.getStatus());
        }
        fenrofenDeviceStatus.postValue(map);
    }

    /**
     * The row's preview image was tapped: the camera becomes the SDK's current camera.
     */
    public void onPreview(CameraInfo cameraInfo) {
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
    }

    public void deleteDevice(CameraInfo cameraInfo) {
        FenrofenUser.getInstance().deleteDevice(cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                getFamilyList();
            }

            @Override
            public void onError(int code, String msg) {
                requestFailedData.postValue(true);
            }
        });
    }

    /**
     * Puts the camera to sleep or wakes it (the opposite of its current sleep state); the result
     * is the updated camera, or null on failure.
     */
    public void switchCamera(CameraInfo cameraInfo, DeviceParams params) {
        int sleep = cameraInfo.getSleep() == 1 ? 0 : 1;
        FenrofenUser.getInstance().setDeviceSleep(cameraInfo, sleep, new IResultCallback() {
            @Override
            public void onSuccess() {
                cameraInfo.setSleep(sleep);
                switchCameraStatus.postValue(cameraInfo);
            }

            @Override
            public void onError(int code, String msg) {
                switchCameraStatus.postValue(null);
            }
        });
    }

    /**
     * Sends the camera's closePush value (already set by the caller); the result is the camera, or
     * null on failure.
     */
    public void switchAlarmPush(CameraInfo cameraInfo) {
        FenrofenUser.getInstance().setDeviceClosePush(cameraInfo.getDeviceID(), cameraInfo.getClosePush(), new IResultCallback() {
            @Override
            public void onSuccess() {
                switchAlarmPushStatus.postValue(cameraInfo);
            }

            @Override
            public void onError(int code, String msg) {
                switchAlarmPushStatus.postValue(null);
            }
        });
    }
}
