package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Handles the sleep-mode query made after the device list loads. Every path emits exactly one
 * RequestResult marked successful, whether the query returns data, returns nothing or fails.
 */
class UserRequestManager$148$1 implements IStringResultCallback {
    final UserRequestManager$148 owner;
    final RequestResult requestResult;
    final ResponseData data;
    final FenrofenDevice fenrofenDevice;
    final ObservableEmitter emitter;
    final List list;

    UserRequestManager$148$1(UserRequestManager$148 owner, RequestResult requestResult, ResponseData responseData, FenrofenDevice fenrofenDevice, ObservableEmitter observableEmitter, List list) {
        this.owner = owner;
        this.requestResult = requestResult;
        this.data = responseData;
        this.fenrofenDevice = fenrofenDevice;
        this.emitter = observableEmitter;
        this.list = list;
    }

    @Override
    public void onSuccess(String str) {
        BaseJSONObject baseJSONObject;
        try {
            baseJSONObject = new BaseJSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            baseJSONObject = null;
        }
        // An unparsable response is treated like an empty result
        String string = baseJSONObject == null ? null : baseJSONObject.getString("result");
        // A missing or empty "result" leaves every camera's sleep mode unchanged.
        if (string == null || string.isEmpty()) {
            requestResult.setSuccess(true);
            requestResult.setResult(data.getResult());
            requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
            requestResult.setFenrofenDevice(fenrofenDevice);
            emitter.onNext(requestResult);
            return;
        }
        // Keys are serial numbers. Each value is a map keyed by the requested "118" entry.
        Map dpMap = (Map) GsonUtil.fromJson(string, Map.class);
        for (String sn : (Set<String>) dpMap.keySet()) {
            for (CameraInfo cameraInfo : (List<CameraInfo>) list) {
                // Serials with no matching camera are ignored. Every camera with an equal serial
                // is updated.
                if (sn.equals(cameraInfo.getSnNum())) {
                    int sleepMode = 0;
                    Object obj = ((Map) dpMap.get(sn)).get("118");
                    // Gson reads untyped JSON numbers as Double, so 1 arrives as 1.0 and intValue
                    // gives 1. A missing or other-typed value leaves 0.
                    if (obj instanceof Double) {
                        sleepMode = ((Double) obj).intValue();
                    } else if (obj instanceof String) {
                        sleepMode = Integer.valueOf((String) obj);
                    } else if (obj instanceof Integer) {
                        sleepMode = (Integer) obj;
                    }
                    cameraInfo.setSleepModeByCode(sleepMode);
                }
            }
        }
        // Sleep modes are written into the CameraInfo objects of the list from
        // fenrofenDevice.getAllList() before fenrofenDevice is parsed.
        requestResult.setSuccess(true);
        requestResult.setResult(data.getResult());
        requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
        requestResult.setFenrofenDevice(fenrofenDevice);
        emitter.onNext(requestResult);
    }

    @Override
    public void onError(int i, String str) {
        // A failed lookup still reports success with the device list. The error code and message
        // are dropped and sleep modes stay unchanged.
        requestResult.setSuccess(true);
        requestResult.setResult(data.getResult());
        requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
        requestResult.setFenrofenDevice(fenrofenDevice);
        emitter.onNext(requestResult);
    }
}
