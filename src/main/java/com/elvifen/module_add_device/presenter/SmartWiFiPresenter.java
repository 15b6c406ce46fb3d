/*
 * Drives the waiting page after the device has been given its network. startSearchDevice starts
 * the Bluetooth Wi-Fi hand-off if needed and schedules pollRunnable, which every five seconds
 * either checks a scanned device's online status and binds it, or reads the device list. SDK
 * replies are posted to the main-thread handler and end in dealDeviceList, the only place that
 * opens the success or failure page. Once found or finished is set, every path returns early.
 * activityFinish clears the handler, the bus subscription and the sound pool.
 */
package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.contract.SmartWiFiContract;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.FenrofenBleCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.ble.FenrofenBleOpCallback;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IGetDeviceStatusCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Waits for the device being added to come online and be bound to the account. For Bluetooth
 * (DistributionType 6) it first sends the home Wi-Fi to the device (connecting to the picked one
 * first when the previous page did not). Then it reads the
 * cloud device list every few seconds: the device is found when its SN (known from the QR code or
 * a bind event) is listed, or, with no SN known, when a device shows up that was not listed when
 * the flow started (MMKV DEVICE_LIST_FIRST). On the scan and wired paths (DistributionType 8, 5) it first waits
 * for the cloud to see the scanned device online and binds it with its password. Found → success page; the page's countdown ends the
 * search (isFinishSearch) and the next empty read → failure page.
 */
public class SmartWiFiPresenter implements SmartWiFiContract.Presenter {

    private static final long POLL_INTERVAL_MS = 5000;
    /**
     * Extra setWifiInfo attempts allowed after a Bluetooth failure, once any reconnect has been
     * tried; initSearchDeviceParams resets the counter.
     */
    private static final int BLE_RETRY = 3;

    private final String TAG = getClass().getSimpleName();
    private final SmartWiFiContract.View view;
    private final GuideSound sound;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private Bundle bundle = new Bundle();
    private int deviceTypeID = 2;
    /**
     * SNs listed when the flow started, read from MMKV in initData; used only while targetSn is
     * empty, to spot a newly added device.
     */
    private ArrayList<String> firstSnList = new ArrayList<>();
    /**
     * Empty means unknown. It is filled from the scan status, the addSnNum extra, or the first
     * bind event.
     */
    private String targetSn = "";
    /**
     * found marks a handled match. finished marks a leaving page or an opened failure page. Either
     * flag makes the poll, the list read and dealDeviceList return at once.
     */
    private boolean found = false;
    private boolean finished = false;
    private int bleRetry = BLE_RETRY;
    /**
     * Set before the first connect attempt and never cleared, so the picked device is connected at
     * most once per presenter.
     */
    private boolean bleConnectAsked = false;
    private Disposable distributionDisposable;

    /**
     * The page sets this when its countdown ends. While it is false the poll keeps rescheduling
     * itself; once true, the next reply without a match opens the failure page.
     */
    public boolean isFinishSearch = false;
    public boolean isNvrChannel = false;
    public boolean isScan = false;
    public int distributionType = 1;
    public String safePwd = "";
    public CameraInfo currentAddCameraInfo;
    public GetScanCodeDeviceStatus getScanCodeDeviceStatus;

    @Inject
    public SmartWiFiPresenter(SmartWiFiContract.View view) {
        this.view = view;
        this.sound = new GuideSound(view::switchSoundIcon);
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // Kept as a copy; getBundle hands out further copies, so the following pages can add
        // extras without changing this one.
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
        deviceTypeID = this.bundle.getInt("deviceTypeID", 2);
        distributionType = this.bundle.getInt("DistributionType", 1);
        isScan = this.bundle.getInt("SCAN_CODE", 0) == 1;
        isNvrChannel = deviceTypeID == 102;
        // has_pwd wins, commPassword is the fallback, then an empty string.
        safePwd = this.bundle.getString("has_pwd", this.bundle.getString("commPassword", ""));
        getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) this.bundle.getSerializable("SCAN_DEVICE_STATUS");
        // SN source order: the scan status first, then addSnNum. If both are empty, the search
        // falls back to the first-list comparison.
        if (getScanCodeDeviceStatus != null && !TextUtils.isEmpty(getScanCodeDeviceStatus.getSn())) {
            targetSn = getScanCodeDeviceStatus.getSn();
        } else if (!TextUtils.isEmpty(this.bundle.getString("addSnNum"))) {
            targetSn = this.bundle.getString("addSnNum");
        }
        ArrayList<String> first = MMKVUtil.getArrayString(context, MMKVUtil.DEVICE_LIST_FIRST);
        // With no stored list, the list is empty, so when no targetSn is known any listed device
        // with an SN counts as new.
        firstSnList = first == null ? new ArrayList<>() : first;
        sound.setSound(context, R.raw.voice_0005_connecting);
    }

    @Override
    public Bundle getBundle() {
        return new Bundle(bundle);
    }

    @Override
    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    /** A bind event from the cloud names the SN that was just bound; the list is then read at once. */
    @Override
    public void registP2PAllReadyReceiver() {
        // Subscribes once; a second call while the subscription is live does nothing.
        if (distributionDisposable != null && !distributionDisposable.isDisposed()) {
            return;
        }
        distributionDisposable = RxBus.getInstance().toObservable(RxEvent.Distribution.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distribution -> {
                    if (distribution.isSuccess && distribution.distributionInfo != null
                            && distribution.distributionInfo.getData() != null) {
                        String sn = distribution.distributionInfo.getData().getSnNum();
                        // A known target SN is never replaced by the event's SN.
                        if (TextUtils.isEmpty(targetSn) && !TextUtils.isEmpty(sn)) {
                            targetSn = sn;
                        }
                        // The list is read right away instead of waiting for the next poll.
                        view.findDevice();
                        getMyDeviceList();
                    }
                });
    }

    @Override
    public void unRegistP2PAllReadyReceiver() {
        if (distributionDisposable != null) {
            distributionDisposable.dispose();
            distributionDisposable = null;
        }
    }

    @Override
    public void initSearchDeviceParams() {
        // Resets the search flags before startSearchDevice; bleConnectAsked and targetSn keep
        // their values.
        isFinishSearch = false;
        found = false;
        finished = false;
        bleRetry = BLE_RETRY;
    }

    @Override
    public void startSearchDevice() {
        if (distributionType == 6) {
            sendWifiByBle();
        }
        // The first poll runs five seconds after start; with Bluetooth, the Wi-Fi hand-off runs in
        // the meantime.
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Also stops a poll that was already queued when found or finished was set.
            if (finished || found) {
                return;
            }
            // Mode 8 needs the scan status and mode 5 needs a known SN. Otherwise, or in any other
            // mode, the list is read directly.
            if ((distributionType == 8 && getScanCodeDeviceStatus != null)
                    || (distributionType == 5 && !TextUtils.isEmpty(targetSn))) {
                checkScannedDeviceOnline();
            } else {
                getMyDeviceList();
            }
            // Once isFinishSearch is set, this is the last poll, and its reply decides failure. A
            // match found earlier removes the callback instead.
            if (!isFinishSearch) {
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    /**
     * Scan path (DistributionType 8) and wired path (5; the device is online by itself): once the cloud reports the
     * scanned device online (getDeviceStatusGet), it is bound with its device password
     * (addDeviceServerSendToken); a wrong password is RxEvent.SafePwd. Then the list is read.
     */
    private void checkScannedDeviceOnline() {
        // The license ID is queried when present, else the target SN.
        String licenseID = getScanCodeDeviceStatus == null ? null : getScanCodeDeviceStatus.getLicenseID();
        FenrofenUser.getInstance().getDeviceStatusGet(TextUtils.isEmpty(licenseID) ? targetSn : licenseID,
                new IGetDeviceStatusCallback() {
                    @Override
                    public void onSuccess(int status) {
                        // Status 1 is the only value that starts the bind. Any other value keeps
                        // waiting, unless the countdown has ended.
                        if (status == 1) {
                            FenrofenUser.getInstance().addDeviceServerSendToken(targetSn, safePwd, new IStringResultCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    handler.post(() -> {
                                        view.findDevice();
                                        getMyDeviceList();
                                    });
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    Logger.e(TAG, "smartWifi--send token failed: " + code + " " + msg);
                                    // Code 1009 is posted as RxEvent.SafePwd. Other errors are
                                    // only logged, and the next poll checks and binds again.
                                    if (code == 1009) {
                                        RxBus.getInstance().post(new RxEvent.SafePwd());
                                    }
                                }
                            });
                        } else if (isFinishSearch) {
                            // dealDeviceList(null) with isFinishSearch set opens the failure page.
                            handler.post(() -> dealDeviceList(null)); // never online before the countdown ended
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.e(TAG, "smartWifi--device status failed: " + code + " " + msg);
                        if (isFinishSearch) {
                            handler.post(() -> dealDeviceList(null)); // last poll after the countdown ended
                        }
                    }
                });
    }

    /** Sends SSID, password and the cloud token to the Bluetooth-connected device. */
    private void sendWifiByBle() {
        String token = Preference.getPreference().getToken();
        // With no cached token, one is fetched, stored, then sent. A fetch error is only logged,
        // so nothing is sent to the device.
        if (TextUtils.isEmpty(token)) {
            FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                @Override
                public void onSuccess(String newToken, int leftTime, int smartSwitch) {
                    Preference.getPreference().setToken(newToken);
                    handler.post(() -> setBleWifiInfo(newToken));
                }

                @Override
                public void onError(int code, String msg) {
                    Logger.e(TAG, "smartWifi--getToken--failed: " + msg);
                }
            });
        } else {
            setBleWifiInfo(token);
        }
    }

    private void setBleWifiInfo(String token) {
        // Retries and connect callbacks are posted with delays and may fire after the page has
        // finished.
        if (finished) {
            return;
        }
        // The router page (Bluetooth mode 1) hands on the picked device without connecting to it.
        DeviceNetConfigBle ble = DeviceBleHelper.getInstance().getDeviceNetConfigBle();
        FenrofenBleDevice target = bundle.getParcelable("data");
        // Connects first only if a device was passed, no connect was tried yet, and it is not the
        // device already connected. The connect callback re-enters this method, and with
        // bleConnectAsked now true it goes on to send.
        if (target != null && !bleConnectAsked && !target.equals(ble.getDevice())) {
            connectThenSend(ble, target, token);
            return;
        }
        sendBleWifiInfo(ble, target, token);
    }

    private void connectThenSend(DeviceNetConfigBle ble, FenrofenBleDevice target, String token) {
        bleConnectAsked = true;
        ble.startConnectByDevice(target, new FenrofenBleCallback() {
            @Override
            public void connect() {
                handler.post(() -> setBleWifiInfo(token));
            }

            @Override
            public void disconnect() {
            }

            @Override
            public void failed(String msg) {
                // A failed connect is only logged; nothing resends after it.
                Logger.e(TAG, "smartWifi--ble connect failed: " + msg);
            }
        });
    }

    private void sendBleWifiInfo(DeviceNetConfigBle ble, FenrofenBleDevice target, String token) {
        // Missing Wi-Fi extras are sent as empty strings.
        String ssid = bundle.getString("wifi_name", "");
        String pwd = bundle.getString("wifi_pwd", "");
        ble.setWifiInfo(ssid, pwd, token, new FenrofenBleOpCallback() {
            @Override
            public void onSuccess() {
                // This only updates the page; the cloud list still decides whether the device is
                // found.
                handler.post(view::findDevice);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.e(TAG, "smartWifi--ble setWifiInfo failed: " + code + " " + msg);
                // A first failure with a passed device and no connect tried yet connects and
                // resends. Otherwise it retries one second apart while the counter allows: with 3,
                // bleRetry goes 3→2→1→0, and the fourth failure (0 > 0 false) stops.
                if (target != null && !bleConnectAsked) {
                    handler.post(() -> connectThenSend(ble, target, token));
                } else if (bleRetry-- > 0) {
                    handler.postDelayed(() -> setBleWifiInfo(token), 1000);
                }
            }
        });
    }

    @Override
    public void getMyDeviceList() {
        if (finished || found) {
            return;
        }
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                // A null body is handled like an error, as an empty read.
                handler.post(() -> dealDeviceList(fenrofenDevice == null ? null : fenrofenDevice.getAllList()));
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> dealDeviceList(null));
            }
        });
    }

    private void dealDeviceList(List<CameraInfo> list) {
        // A reply arriving after the page closed is dropped, so no page is opened from a dead
        // view.
        if (finished || found || view.isViewClose()) {
            return;
        }
        CameraInfo added = null;
        if (list != null) {
            for (CameraInfo info : list) {
                String sn = info.getSnNum();
                if (TextUtils.isEmpty(sn)) {
                    continue;
                }
                // With a target SN only that SN matches; without one, the first SN absent from
                // firstSnList matches. For example, with first list [A, B] and reply [A, C, B], no
                // target gives C and target B gives B.
                if (!TextUtils.isEmpty(targetSn) ? targetSn.equals(sn) : !firstSnList.contains(sn)) {
                    added = info;
                    break;
                }
            }
        }
        if (added != null) {
            found = true;
            // isFinishSearch is set too, so a running poll stops rescheduling; removeCallbacks
            // drops the pending poll.
            isFinishSearch = true;
            currentAddCameraInfo = added;
            handler.removeCallbacks(pollRunnable);
            view.findDevice();
            view.registerCloud();
            view.initDevice();
            Bundle next = getBundle();
            next.putSerializable("cameraInfo", added);
            // An existing SCAN_CODE_UUID is kept; otherwise the found SN is used.
            next.putString("SCAN_CODE_UUID", next.getString("SCAN_CODE_UUID", added.getSnNum()));
            // Type 11 goes to the NVR result page; every other type goes to the search-device
            // page.
            if (deviceTypeID == 11) {
                view.goAddNvrResultActivity(next);
            } else {
                view.goSearchDeviceActivity(next);
            }
        } else if (isFinishSearch) {
            finished = true;
            handler.removeCallbacks(pollRunnable);
            view.goSearchDeviceFailedActivity(getBundle());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the presenter's own copy of the extras into the saved state.
        outState.putAll(bundle);
    }

    @Override
    public void activityFinish() {
        // Both flags are set before the handler is cleared, so replies already in flight return
        // early.
        finished = true;
        isFinishSearch = true;
        handler.removeCallbacksAndMessages(null);
        unRegistP2PAllReadyReceiver();
        releasePool();
    }

    @Override
    public void initSoundPlay() {
        sound.initSoundPlay();
    }

    @Override
    public void initSoundIcon() {
        sound.initSoundIcon();
    }

    @Override
    public void clickSoundIcon() {
        sound.clickSoundIcon();
    }

    @Override
    public void releasePool() {
        sound.releasePool();
    }
}
