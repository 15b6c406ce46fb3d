package com.fenrofen.sdk;

import android.text.TextUtils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one RequestResult for the getDeviceList request. The given tag is attached to the HTTP
 * request.
 */
class UserRequestManager$148 implements ObservableOnSubscribe<RequestResult> {
    final UserRequestManager manager;
    final Object tag;

    UserRequestManager$148(UserRequestManager manager, Object tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void subscribe(final ObservableEmitter<RequestResult> observableEmitter) throws Exception {
        final RequestResult requestResult = new RequestResult();
        RequestParams requestParams = new RequestParams();
        requestParams.put("deviceTypeID", "2");
        requestParams.put("funSwitch", "1");
        Logger.i(manager.TAG, "--->getDeviceList--start: " + FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action");
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDevice.action"))).params(requestParams.getParams()).tag(tag)).execute(new StringCallback((data, i) -> {
            Logger.i("tag", "--->getDeviceList:", data.getResult());
            // The server code is recorded before branching, so failed results still carry it.
            requestResult.setResultCode(data.getResultCode());
            // Only 1001 counts as success. Any other code emits success false with no device data.
            if (data.getResultCode() == 1001) {
                FenrofenDevice fenrofenDevice = JsonUtil.getFenrofenDevice(data.getJsonResult());
                // Stored on FenrofenUser before the sleep-mode query, so it is kept even when that
                // query fails.
                FenrofenUser.getInstance().setFenrofenDevice(fenrofenDevice);
                List<CameraInfo> allList = fenrofenDevice.getAllList();
                ArrayList<CameraIotsInfo> iotsInfos = new ArrayList<>();
                ArrayList<String> dpGetParas = new ArrayList<>();
                // One key list is shared by every CameraIotsInfo built below.
                dpGetParas.add("118");
                for (CameraInfo cameraInfo : allList) {
                    // Only IoT cameras that are not low power, not isAsFriend and not chimes are
                    // queried.
                    if (cameraInfo.isIot() && !cameraInfo.isLowPowerDevice() && !cameraInfo.isAsFriend() && !cameraInfo.isChime()) {
                        CameraIotsInfo cameraIotsInfo = new CameraIotsInfo();
                        cameraIotsInfo.setIotType(cameraInfo.getIotType());
                        cameraIotsInfo.setThingName(cameraInfo.getAwsThingName());
                        cameraIotsInfo.setSn(cameraInfo.getSnNum());
                        cameraIotsInfo.setDpGetParas(dpGetParas);
                        iotsInfos.add(cameraIotsInfo);
                    }
                    // A camera whose relay license ID equals a chime serial is attached to the
                    // first such chime only. With no match it stays unattached.
                    if (!TextUtils.isEmpty(cameraInfo.getRelayLicenseID())) {

                        for (CameraInfo chime : fenrofenDevice.getChimes()) {
                            if (chime.getSnNum().equals(cameraInfo.getRelayLicenseID())) {
                                chime.addChimeSub(cameraInfo);
                                break;
                            }
                        }
                    }
                }
                // With nothing to query, the result is emitted at once and the IoT call is
                // skipped.
                if (iotsInfos.size() == 0) {
                    requestResult.setSuccess(true);
                    requestResult.setResult(data.getResult());
                    requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                    requestResult.setFenrofenDevice(fenrofenDevice);
                    observableEmitter.onNext(requestResult);
                    return;
                }
                // Inside the lambda, this is the enclosing UserRequestManager$148. The callback
                // does the emitting, so the return prevents a second emission.
                manager.getCamerasIots(iotsInfos, this,
                        new UserRequestManager$148$1(this, requestResult, data, fenrofenDevice, observableEmitter, allList));
                return;
            }
            Logger.i("tag", "--->getDeviceList failed ,code:" + data.getResultCode() + " ;message:" + data.getErrorMessage());
            requestResult.setSuccess(false);
            observableEmitter.onNext(requestResult);
        }));
    }
}
