/*
 * Drives the step where the phone, joined to the device's own hotspot, sends the home Wi-Fi name
 * and password to the device and then rejoins that Wi-Fi. initData() must run first: it stores the
 * context and credentials, turns Wi-Fi on and fetches a token into Preference. clickNext() or
 * setApConnect() checks that the current SSID starts with wifiPrefix, then posts setApRunnable,
 * which calls setAp with up to two retries. mEventHandle turns the outcome into either a
 * PPSAPModel task, which rejoins the saved network and opens SmartWiFiActivity, or a failure view.
 * A SoundPool plays a prompt clip, gated by a play flag kept in Preference.
 */
package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.contract.ApConnectContract;
import com.elvifen.module_add_device.view.SmartWiFiActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.WifiConnectHelper;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;

import javax.inject.Inject;

public class ApConnectPresenter implements ApConnectContract.Presenter {

    private final String TAG = getClass().getSimpleName();
    private final ApConnectContract.View view;

    private WifiConnectHelper wifiHelper;
    private String mSsid; // wifi名称
    private String mPwd; // wifi密码
    private PPSAPModel apModelTask; //连接设备热点后回连原来的wifi任务
    private Context context;
    // 语音播报
    private SoundPool soundPool;
    /**
     * Raw resource for the prompt; initSoundPlay sets it before initSoundPool loads it.
     */
    private int soundResId;
    /**
     * soundID is the loaded sample; streamID is the playing stream, which stop() needs.
     */
    private int soundID, streamID;
    private boolean isPlay = true;
    /**
     * Prefix of the device hotspot SSID, compared after the surrounding quotes are removed.
     */
    private String wifiPrefix = "STRN_";
    /**
     * Nulled by releaseHandler; the setAp callbacks check for null before posting to it.
     */
    public Handler mEventHandle;
    //设置热点
    private FenrofenDeviceController deviceController;
    /**
     * Retries left for setAp; starting at 2, a persistent failure makes three setAp calls in all
     * before message 1 is sent.
     */
    private int retryNumber = 2;
    private boolean isSecret = false;
    private int mDeviceTypeID;
    public String toAddSnNum;
    private String SOURCEAPP = "30";

    @Inject
    public ApConnectPresenter(ApConnectContract.View view) {

        // The prefix changes only when SOURCEAPP equals "3".
        if ("3".equals(SOURCEAPP)) {
            wifiPrefix = "GOCLEVER-";
        }

        // Uses the looper of the thread that builds the presenter; message 0 means setAp
        // succeeded, message 1 means it failed after all retries.
        mEventHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Resets the retry budget so a later attempt again gets two retries.
                        retryNumber = 2;
                        if (apModelTask != null) {
                            // An AsyncTask instance runs only once, so any earlier task is
                            // cancelled and a new one created.
                            apModelTask.cancel(true);
                        }
                        apModelTask = null;
                        apModelTask = new PPSAPModel();
                        apModelTask.execute();
                        break;
                    case 1:
                        retryNumber = 2;
                        view.showConnectFailed();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            mSsid = bundle.getString("wifi_name");
            mPwd = bundle.getString("wifi_pwd");
            // deviceTypeID falls back to 2 when absent; it is passed on unchanged to
            // SmartWiFiActivity.
            mDeviceTypeID = bundle.getInt("deviceTypeID", 2);
        }
        wifiHelper = new WifiConnectHelper(context);
        wifiHelper.openWifi();
        // The token arrives asynchronously; setApRunnable reads it from Preference at each
        // attempt.
        getToken();
    }

    private void getToken() {
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int expiresIn, int subDomain) {
                Preference.getPreference().setToken(token);
            }

            // Errors leave the stored token unchanged.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void setSecret(boolean secret) {
        this.isSecret = secret;
    }

    @Override
    public void initSoundPlay() {
        // soundResId and isPlay must be set before initSoundPool, which loads that resource and
        // plays it only when isPlay is true.
        soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);

    }

    @Override
    public void clickSoundIcon() {
        // Turning sound off stops the current stream; turning it on either builds the pool, which
        // plays once loaded, or replays the already loaded sample.
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            if (soundPool == null) {
                initSoundPool();
            } else {
                // Full left and right volume, priority 0, no loop, normal rate.
                streamID = soundPool.play(soundID, 1.0f, 1.0f, 0, 0, 1);
            }
        }
    }

    @Override
    public void clickNext() {
        Logger.i(TAG, "APConnect--clickNext--调用");
        WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
        if (info != null) {
            Logger.i(TAG, "APConnect--clickNext--info不为空");
            String sid = info.getSSID();
            // getSSID returns the name in double quotes, so the first and last characters are cut
            // before the prefix test; "\"STRN_A1\"" becomes STRN_A1.
            if (sid.substring(1, sid.length() - 1).startsWith(wifiPrefix)) {
                view.showLoadView();
                Logger.i(TAG, "APConnect--clickNext--setAp--start");
                mEventHandle.post(setApRunnable);
                return;
            }
        }
        // Not on the device hotspot, so the view sends the user to Wi-Fi settings.
        view.goWifiSetting();
    }

    //热点设置结束回连原来的wifi
    public class PPSAPModel extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Logger.i(TAG, "APConnect--PPSAPModel--连回原来wifi--start");
            // Stays null; onPostExecute does not read it.
            Boolean result = null;

            WifiConfiguration config = wifiHelper.CreateWifiInfo(mSsid, mPwd, 3);
            // Adds the home network so the system can move back to it while the loop below waits.
            wifiHelper.addNetwork(config);

            // Polls every 2 s for up to 10 rounds, about 20 s, stopping early once connected and
            // the current SSID equals the home SSID in quotes.
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                    // cancel(true) interrupts the sleep, which ends polling; a cancelled task does
                    // not reach onPostExecute.
                    break;
                }
                WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
                String SSID = "\"" + mSsid + "\"";
                if (NetUtil.isConnected(context) && info != null && info.getSSID().equals(SSID)) {
                    break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Skips all UI work once the view has closed.
            if (view.isViewClose()) return;
            view.showConnectSuccess();
            // Forwards the same credentials with fixed flags; the result comes back under request
            // code 35.
            Intent intent = new Intent(context, SmartWiFiActivity.class);
            Bundle bd = new Bundle();
            bd.putString("wifi_name", mSsid);
            bd.putString("wifi_pwd", mPwd);
            bd.putInt("wifi_mode", 0);
            bd.putBoolean("smartConfig", false);
            bd.putInt("deviceTypeID", mDeviceTypeID);
            bd.putInt("DistributionType", 2);
            bd.putString("addSnNum", toAddSnNum);

            intent.putExtras(bd);
            view.startActivityForResult(intent, 35);
        }
    }
    private Runnable setApRunnable = new Runnable() {
        @Override
        public void run() {
            // Created once and reused across retries; the token is refreshed each attempt so one
            // stored after initData is picked up.
            if (deviceController == null) {
                deviceController = new FenrofenDeviceController();
            }
            deviceController.updateToken(Preference.getPreference().getToken());
            Logger.i(TAG, "APConnect--setApRunnable--setAp--start");
            deviceController.setAp(mSsid, mPwd, isSecret, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String data) {
                    Logger.i(TAG, "APConnect--setApRunnable--setAp--success: " + data);
                    if (mEventHandle != null) {
                        mEventHandle.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onFailed(String error) {
                    Logger.i(TAG, "APConnect--setApRunnable--setAp--failed: " + error);
                    if (mEventHandle == null) {
                        return;
                    }
                    // Trace from 2: first failure leaves 1 and retries, second leaves 0 and
                    // retries, third sends message 1.
                    if (retryNumber <= 0) {
                        mEventHandle.sendEmptyMessage(1);
                    } else {
                        retryNumber--;
                        // Reposts this same runnable one second later.
                        mEventHandle.postDelayed(setApRunnable, 1000);
                    }
                }
            });
        }
    };

    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void releaseHandler() {
        if (mEventHandle != null) {
            // A null token removes every pending message and runnable, including a delayed retry.
            mEventHandle.removeCallbacksAndMessages(null);
        }
        mEventHandle = null;
    }

    @Override
    public void setApConnect() {
        Logger.i(TAG, "APConnect--setApConnect--调用");
        // Does nothing when no network is connected or no connection info is available.
        if (NetUtil.isConnected(context)) {
            WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
            if (info != null) {
                String sid = info.getSSID();
                // Quotes are stripped only when there are at least two characters, so a short SSID
                // does not throw here.
                if (!TextUtils.isEmpty(sid) && sid.length() > 1) {
                    sid = sid.substring(1, sid.length() - 1);
                }
                Logger.i(TAG, "APConnect--setApConnect--sid: " + sid);
                if (sid.startsWith(wifiPrefix)) {
                    view.showLoadView();
                    Logger.i(TAG, "APConnect--setApConnect--setAp--start");
                    if (mEventHandle != null) {
                        mEventHandle.post(setApRunnable);
                    }
                } else {
                    Logger.i(TAG, "APConnect--setApConnect--setAp--未连接STRN的wifi");
                    // Connected, but not to a device hotspot, so the view returns to its starting
                    // state.
                    view.resetConnect();
                }
            }
        }
    }

    @Override
    public String getSourceApp() {
        return SOURCEAPP;
    }

    private int getSoundResId() {
        return R.raw.voice_0007_select_hotspot;
    }

    @SuppressWarnings("deprecation")
    public void initSoundPool() {
        // API 21 and above use the builder with audio attributes; older versions use the
        // deprecated constructor.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // At most one stream plays at a time.
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // Loading is asynchronous; the sample can only be played after the load-complete callback
        // below.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            // Registered only while play is enabled, so a muted screen loads the clip without
            // playing it.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> streamID = soundPool.play(soundID, 1.0f, 1.0f, 0, 0, 1));
        }
    }

}
