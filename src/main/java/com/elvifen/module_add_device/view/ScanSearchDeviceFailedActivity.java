/*
 * Shows why adding a device failed and reports that failure. initData reads the launch extras into
 * fields, and initView and initFailedView then pick texts and visible views from deviceTypeID,
 * distributionType and any error code; initData must run first. A failure-cause JSON is kept in
 * MMKV under one key, and setAddResult uploads it and clears the key once the upload succeeds.
 * When the scanned UUID maps to distribution 2, an access-point panel replaces the content;
 * connect, fail-cause and polling callbacks post messages to mEventHandle, which drives that
 * panel, shows the device-reported cause and starts reConnect and the upload. onActivityResult
 * starts one-second timers that poll the AP connection at most five times, and onDestroy stops the
 * manager and both timers.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Distribution;
import com.fenrofen.base.entity.add_device.ConnectFailToServerBean;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ScanSearchDeviceFailedActivity extends BaseActivity {


    /**
     * tv_check : 查看
     * tv_help : 帮助
     * tv_feedback : 反馈
     */
    @BindView(R2.id.tv_check)
    TextView tv_check;
    @BindView(R2.id.tv_help)
    TextView tv_help;
    @BindView(R2.id.tv_feedback)
    TextView tv_feedback;

    @BindView(R2.id.tv_other_method)
    TextView tvOtherMethod;
    private Bundle bundle;

    /**
     * Not read anywhere in this class; the AP name comes from apConnectManager.getApName instead.
     */
    private String wifiPrefix = "STRN_";
    @BindView(R2.id.ll_to_ap)
    LinearLayout ll_to_ap;
    @BindView(R2.id.ll_to_ap_search)
    LinearLayout ll_to_ap_search;
    @BindView(R2.id.loading_dialog_img)
    ProgressBar loadingDialogImg;
    /**
     * Rotates a full turn around the view's own centre (0.5 of its width and height); it is
     * started on loadingDialogImg when the phone joins the device AP.
     */
    RotateAnimation loadAnimation = new RotateAnimation(0F, 360F
            , Animation.RELATIVE_TO_SELF, 0.5f
            , Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Polling timer for request code 0, created fresh in onActivityResult and cancelled on
     * success, at zero tries or in onDestroy.
     */
    private Timer timer;
    /**
     * Polling timer for request code 0x80001, handled the same way as timer but checked with the
     * no-argument setApConnect.
     */
    private Timer wifiTimer;
    private ApConnectManager apConnectManager;

    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    //AP / wifi 连接检测的剩余次数
    private int apTime = 5;
    private int wifiTime = 5;
    /**
     * Message codes for mEventHandle. Listener and TimerTask callbacks only post these codes, so
     * every view change happens on the handler's thread.
     */
    private final int SET_WIFI_SUCCESS = 0x1003;
    private final int SET_WIFI_FAIL = 0x1004;
    private final int GET_FAIL_SUCCESS = 0x1007;
    private final int GET_FAIL_FAIL = 0x1008;
    private final int SET_WIFI_ACTIVITY_RESULT = 0x1010;
    private final int SET_WIFI_ACTIVITY_WIFI_RESULT = 0x1011;
    /**
     * Falls back to 2 when the extras omit it; the screen branches on values such as 7, 16, 102
     * and 11/17/104.
     */
    private int deviceTypeID;
    /**
     * Falls back to 1 when missing; it is also written into the error report text and may be
     * replaced in the bundle by onViewClicked.
     */
    private int distributionType;
    private String errorCode;
    private String errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_search_device_failed);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // The bundle field is reused later by initFailedView, onViewClicked and reConnect, and is
        // passed on to the next screens.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", 1);
            Logger.i("tag", "--->scan--scanfail--initData--" + distributionType);
            getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
            // An empty error code means no specific error; errorMsg then stays null and
            // initFailedView keeps its per-type text.
            errorCode = bundle.getString("DEV_ADD_ERROR_MSG", "");
            if (!TextUtils.isEmpty(errorCode)) {
                errorMsg = CommonUtils.dealErrorCode(this, errorCode);
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the event is recorded again each time the user comes back to
        // this screen.
        super.onStart();
        //AP配网失败
        EventRecorder.recordEnterApConfigFailToAddDevice();
    }

    @Override
    public void initView() {
        // The title is the failure-reason string with every ":" removed.
        setTitle(getString(R.string.msg_cloudvideo_fail_reason).replace(":", ""));

        // The back arrow is hidden and dispatchKeyEvent swallows the back key, so the user can
        // only leave through the left "add again" text or the right "back to main" text.
        ivBack.setVisibility(View.GONE);
        tvLeftSet.setVisibility(View.VISIBLE);
        tvLeftSet.setText(getString(R.string.ty_add_device_again));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.add_back_main_page);
        rightText.setTextSize(16);
        rightText.setTextColor(getResources().getColor(R.color.color_main));
        // For any language other than Chinese, the title gets 48dp of left padding.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            title.setPadding(DisplayUtil.dip2px(this, 48.0f), 0, 0, 0);
        }
        if (ConfigUtils.getInstance().isSupportFeedBack(this)) {
            tv_feedback.setVisibility(View.VISIBLE);
        } else {
            tv_feedback.setVisibility(View.GONE);
        }
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (deviceTypeID == 7) {
                        start2Activity(Camera4GHelpSelectSimTypeActivity.class, bundle);
                    } else {
                        // This local bundle shadows the field, so the feedback page receives only
                        // these four flags and none of the launch extras.
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_CUS_CLOUDTYPE", 1);
                        bundle.putString("buildDefault", "Y");
                        if (deviceTypeID == 7) {
                            //4g卡类型的屏蔽分享客服
                            bundle.putBoolean("isShowRoute", false);
                        } else {
                            bundle.putBoolean("isShowRoute", true);
                        }
                        bundle.putBoolean("isFail", true);
                        ARouterUtil.goActivity("/app/problem/feedback/activity", bundle);
                    }

                }
            }
        });
        initFailedView();

    }

    /**
     * 配网失败的界面
     */
    private void initFailedView() {

        // "2.4G" is the default, so only an explicit "5G" changes the description.
        String wifiSupport = bundle.getString("DEVICE_SUPPORT_2_5HZ", "2.4G");
        if (wifiSupport.equals("5G")) {

            tv_fail_des.setText(getString(R.string.add_fail_des3));
        }
        // Types 1 and 9 keep the layout's default texts. Whatever a branch below writes into
        // tv_fail_des can still be overwritten by the error-code block further down.
        if (deviceTypeID == 1 || deviceTypeID == 9) {
        }
        else if (deviceTypeID == 7) {
            tv_help.setVisibility(View.GONE);
            // Type 7 appends a bullet line about the device being bound to another user, and
            // relabels feedback as help.
            tv_fail_des.setText(getString(R.string.add_fail_des2) + "\n" + "• " + getString(R.string.device_bind_other_user));
            tv_feedback.setText(getString(R.string.com_help));
        }
        else if (deviceTypeID == 16) {
            tv_help.setVisibility(View.VISIBLE);
            // Distribution 1 offers a retry; any other distribution suggests switching to another
            // add method.
            if (distributionType == 1) {
                tv_fail_title.setText(getString(R.string.alert_device_not_found));
                String des = getString(R.string.device_add_bluetooth_notfound_tips);
                tv_fail_des.setText(des);
                tvOtherMethod.setText(getString(R.string.alert_retry));
            }
            else {
                tv_fail_title.setText(getString(R.string.alert_device_not_found));
                String des = getString(R.string.device_add_bluetooth_fail_tips);
                tv_fail_des.setText(des);
                tvOtherMethod.setText(getString(R.string.add_fail_change_other));
            }
        }
        else if (deviceTypeID == 11 || deviceTypeID == 17 || deviceTypeID == 104) {
            tv_help.setVisibility(View.GONE);
            ivRetry.setVisibility(View.GONE);

            String des = getString(R.string.add_nvr_fail_des);
            if (deviceTypeID == 17) {
                // For type 17 "NVR" in the text becomes "Base"; for type 104 it becomes the
                // wired-camera string.
                des = des.replace("NVR", "Base");
            }
            else if (deviceTypeID == 104) {
                des = des.replace("NVR", getString(R.string.com_wired_camera));
            }
            tv_fail_des.setText(des);
        }
        else if (deviceTypeID == 102) {
            ivSubmit.setVisibility(View.GONE);
            tv_help.setVisibility(View.GONE);
            ivRetry.setVisibility(View.GONE);
            tv_fail_des.setText(getString(R.string.add_nvr_channel_fail_des));
        }
        else if (deviceTypeID == 12 || deviceTypeID == 13 || deviceTypeID == 15) {
            tv_help.setVisibility(View.GONE);
            // The Bluetooth not-found tip is only used when distribution is 6; otherwise the
            // default text stays.
            if (distributionType == 6) {
                String des = getString(R.string.device_add_bluetooth_notfound_tips);
                tv_fail_des.setText(des);
            }
        }
        // Placed after the per-type branches so that a concrete error code always wins: the
        // translated message is shown in red with the reason title.
        if (!TextUtils.isEmpty(errorCode)) {
            tv_fail_des.setText(errorMsg);
            tv_fail_des.setTextColor(getResources().getColor(R.color.color_line_red));
            tv_fail_title.setText(getString(R.string.msg_cloudvideo_fail_reason).replace(":", ""));
        }

        // layout_content has no @BindView, so it stays null until this lookup; the handler relies
        // on it being set here.
        layout_content = findViewById(R.id.layout_content);
        // The content drops in from 500px above with a bounce over one second.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -500, 0);
        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(1000);
        layout_content.startAnimation(animation);
        // -1 is the fallback when the UUID gives no distribution; only the value 2 switches to the
        // AP panel.
        int distribution = Distribution.dealUUiDistribution(bundle.getString("SCAN_CODE_UUID", ""), -1);
        if (distribution == 2) {
            layout_content.setVisibility(View.GONE);
            ll_to_ap.setVisibility(View.VISIBLE);
            // Created and started only on the AP path; the other methods create it lazily when
            // they find it null.
            apConnectManager = new ApConnectManager(this);
            apConnectManager.start();
            tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        // The connect result is not applied here but posted as SET_WIFI_SUCCESS or
                        // SET_WIFI_FAIL with the result or error string as obj.
                        apConnectManager.startConnectAp(apConnectManager.getApName(getScanCodeDeviceStatus), new FenrofenDeviceListener() {
                            @Override
                            public void onSuccess(String result) {
                                Message message = Message.obtain();
                                message.what = SET_WIFI_SUCCESS;
                                message.obj = result;
                                mEventHandle.sendMessage(message);
                            }

                            @Override
                            public void onFailed(String error) {
                                Message message = Message.obtain();
                                message.what = SET_WIFI_FAIL;
                                message.obj = error;
                                mEventHandle.sendMessage(message);
                            }
                        });
                    }
                }
            });
        }
        // A cause is saved only when a serial number is known. With an errorCode it holds that
        // code and its message; otherwise it holds code "100" with the distribution type appended
        // (e.g. type 1 gives text ending "-----1").
        if (getScanCodeDeviceStatus != null && !TextUtils.isEmpty(getScanCodeDeviceStatus.getSn())) {
            ConnectFailToServerBean connectFailToServerBean =
                    new ConnectFailToServerBean(getScanCodeDeviceStatus.getSn(), "100", "安卓添加失败，添加方式-----" + distributionType, System.currentTimeMillis());
            MMKVUtil.setData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE", GsonUtil.toJson(!TextUtils.isEmpty(errorCode)
                    ? new ConnectFailToServerBean(getScanCodeDeviceStatus.getSn(), errorCode, errorMsg + "----" + distributionType, System.currentTimeMillis())
                    : connectFailToServerBean));
            // On the AP path the upload waits for the device's own cause in GET_FAIL_SUCCESS;
            // every other path uploads at once.
            if (distribution != 2) {
                setAddResult();
            }
        }

    }

    RelativeLayout layout_content;
    @BindView(R2.id.iv_retry)
    ImageView ivRetry;
    @BindView(R2.id.tv_fail_title)
    TextView tv_fail_title;
    @BindView(R2.id.tv_fail_des)
    TextView tv_fail_des;

    /**
     * tv_left_set and tv_other_method both reopen PowerOnActivity with the original extras;
     * tv_right_text routes to the main activity.
     */
    @OnClick({R2.id.tv_help, R2.id.tv_other_method, R2.id.tv_left_set, R2.id.tv_right_text})
    public void onViewClicked(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.tv_left_set) {
            start2Activity(PowerOnActivity.class, this.bundle);
        }
        else if (id == R.id.tv_right_text) {
            ARouterUtil.goActivity("/app/main/activity");
        }
        else if (id == R.id.tv_other_method) {
            // For scanned codes (SCAN_CODE == 1), DistributionType is recomputed from the UUID
            // with the current type as fallback and written into the shared bundle before it is
            // passed on.
            if (this.bundle.getInt("SCAN_CODE", 0) == 1) {
                //表示是扫描二维码的
                String uuid = this.bundle.getString("SCAN_CODE_UUID", "");
                int distribution = Distribution.dealUUiDistribution(uuid, distributionType);
                Logger.i("tag", "--->scan--" + distribution);
                this.bundle.putInt("DistributionType", distribution);
            }
            start2Activity(PowerOnActivity.class, this.bundle);
        }
        else if (id == R.id.tv_help) {
            // The two ifs are independent: type 7 starts the SIM help screen and then also reaches
            // the else below, which starts ScanQRFailedActivity.
            if (deviceTypeID == 7) {
                start2Activity(Camera4GHelpSelectSimTypeActivity.class, this.bundle);
            }

            if (deviceTypeID == 16) {
                String langType = CommonUtils.getLangType(this);
                // The help page URL is the SDK api server plus a fixed path whose query carries
                // the app's language type.
                bundle.putString("WEBVIEW_FILENAME", FenrofenSmartSdk.apiServer + "/html/total_document/dist/index.html?page=huntingCameraHelp&sourceapp=30&language=" + langType);
                bundle.putString("WEBVIEW_TITLE", getString(R.string.com_help));
                bundle.putInt("WEBVIEW_TYPE", 1);
                bundle.putInt("WEBVIEW_SHOW_TYPE", 0);
                ARouterUtil.goActivity("/app/activity/webview", bundle);
            }
            else {
                startActivity(new Intent(this, ScanQRFailedActivity.class));
            }
        }
    }

    /**
     * 初始化事件处理
     */
    public Handler mEventHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the screen reports closed are dropped, so no view is
            // touched.
            if (isViewClose()) {
                return false;
            }
            switch (msg.what) {
                // After joining the AP, the search panel with its spinning image replaces the AP
                // panel. The device is only asked for its cause when the connect result is
                // non-empty.
                case SET_WIFI_SUCCESS: {
                    dismissLoading();
                    ll_to_ap_search.setVisibility(View.VISIBLE);
                    ll_to_ap.setVisibility(View.GONE);
                    loadingDialogImg.startAnimation(loadAnimation);

                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        getFailCause();
                    }
                }
                break;
                // reConnect runs first; the device's code is then translated, shown in red, saved
                // in place of the earlier cause and uploaded.
                case GET_FAIL_SUCCESS: {
                    String result = (String) msg.obj;
                    reConnect();
                    layout_content.setVisibility(View.VISIBLE);
                    ll_to_ap.setVisibility(View.GONE);
                    ll_to_ap_search.setVisibility(View.GONE);
                    String code = CommonUtils.dealErrorCode(ScanSearchDeviceFailedActivity.this, result);
                    tv_fail_des.setText(code);
                    tv_fail_des.setTextColor(getResources().getColor(R.color.color_line_red));
                    tv_fail_title.setText(getString(R.string.msg_cloudvideo_fail_reason).replace(":", ""));
                    if (getScanCodeDeviceStatus != null && !TextUtils.isEmpty(getScanCodeDeviceStatus.getSn())) {
                        ConnectFailToServerBean connectFailToServerBean = new ConnectFailToServerBean(getScanCodeDeviceStatus.getSn(), result, code, System.currentTimeMillis());
                        MMKVUtil.setData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE", GsonUtil.toJson(connectFailToServerBean));

                        setAddResult();
                    }
                }
                break;
                // The cause query failed, so the AP panel comes back and the user can tap check
                // again.
                case GET_FAIL_FAIL: {
                    ll_to_ap_search.setVisibility(View.GONE);
                    ll_to_ap.setVisibility(View.VISIBLE);
                }
                break;
                case SET_WIFI_FAIL: {
                    dismissLoading();
                    layout_content.setVisibility(View.GONE);
                    ll_to_ap.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.com_add_device_search_ap_again));
                }
                break;
                // The timer decrements apTime before posting. Starting from 5, ticks see 4, 3, 2,
                // 1, 0. A successful connect zeroes the count and stops early; reaching 0 stops
                // the timer and still calls getFailCause, which checks the connection itself.
                case SET_WIFI_ACTIVITY_RESULT: {
                    if (apTime > 0) {
                        if (apConnectManager.setApConnect(apConnectManager.getApName(getScanCodeDeviceStatus))) {
                            apTime = 0;
                            timer.cancel();
                            dismissLoading();
                            getFailCause();
                        }
                    }
                    else {
                        timer.cancel();
                        dismissLoading();
                        getFailCause();
                    }
                }
                break;
                // Here polling stops as soon as the no-argument setApConnect returns false, and
                // the stored cause is uploaded. After five ticks it uploads anyway.
                case SET_WIFI_ACTIVITY_WIFI_RESULT: {
                    if (wifiTime > 0) {
                        Logger.i("tag", "--->ap---16----");
                        boolean b = apConnectManager.setApConnect();
                        if (!b) {
                            wifiTimer.cancel();
                            wifiTime = 0;
                            dismissLoading();
                            setAddResult();
                        }

                    }
                    else {
                        Logger.i("tag", "--->ap---17----");
                        wifiTimer.cancel();
                        dismissLoading();
                        setAddResult();
                    }
                }
                break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 starts the AP poll; the count is reset to 5 and the first check comes one
        // second later.
        if (requestCode == 0) {
            showLoading();
            timer = new Timer();
            if (apConnectManager == null) {
                apConnectManager = new ApConnectManager(this);
            }
            apTime = 5;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    apTime--;
                    mEventHandle.sendEmptyMessage(SET_WIFI_ACTIVITY_RESULT);
                }
            }, 1000, 1000);

        }
        else if (requestCode == 0x80001) {
            Logger.i("tag", "--->ap---15----");
            showLoading();
            wifiTimer = new Timer();
            if (apConnectManager == null) {
                apConnectManager = new ApConnectManager(this);
            }
            wifiTime = 5;
            //每隔一秒检测一次是否连接到ap
            wifiTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    wifiTime--;
                    mEventHandle.sendEmptyMessage(SET_WIFI_ACTIVITY_WIFI_RESULT);
                }
            }, 1000, 1000);

        }
        else {
            // Any other request that returns RESULT_OK passes its data back to this screen's
            // caller and closes it.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and up back events, so the default back handling
        // never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取网络的失败原因
     */
    private void getFailCause() {
        // Created lazily because this can run on non-AP paths where initFailedView never built the
        // manager.
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }
        boolean b = apConnectManager.setApConnect(apConnectManager.getApName(getScanCodeDeviceStatus));

        // The device is only asked when the phone is on its AP. Otherwise nothing is posted and
        // the current panel stays as it is.
        if (b) {
            apConnectManager.getFailCause(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String result) {
                    Message message = Message.obtain();
                    message.what = GET_FAIL_SUCCESS;
                    message.obj = result;
                    mEventHandle.sendMessage(message);
                }

                @Override
                public void onFailed(String error) {

                    mEventHandle.sendEmptyMessage(GET_FAIL_FAIL);
                }
            });
        }

    }

    /**
     * Uploads whatever cause was last stored, whichever path stored it. An empty value means
     * nothing is pending or it was already sent.
     */
    private void setAddResult() {
        String data = MMKVUtil.getData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE");
        if (TextUtils.isEmpty(data)
        ) {
            return;
        }
        FenrofenUser.getInstance().setAddResult(MMKVUtil.getData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE"), new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Clearing the key stops later calls from sending the same record again. On error
                // the record is kept, so a later call can retry it.
                MMKVUtil.setData("ADD_DEVICE_TO_SERVER_FAIL_CAUSE", "");
                //添加失败日志上传成功之后 清空本地保存的数据
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the manager and both timers so that no further ticks or connect callbacks post to
        // mEventHandle.
        super.onDestroy();
        if (apConnectManager != null) {
            apConnectManager.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (wifiTimer != null) {
            wifiTimer.cancel();
        }
    }

    /**
     * 重新联网
     */
    private void reConnect() {
        Logger.i("tag", "--->ap---13----");
        // This reads DistributionType from the bundle (default 0), not the UUID-derived value used
        // in initFailedView, and only type 2 continues.
        int distribution = bundle.getInt("DistributionType", 0);
        if (distribution != 2) {
            return;
        }
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }

        // Credentials are only sent while the no-argument setApConnect reports true. wifi_name and
        // wifi_pwd come from the launch extras, and success uploads the stored cause.
        boolean b = apConnectManager.setApConnect();
        if (b) {
            Logger.i("tag", "--->ap---14----");
            apConnectManager.setConnectWifi(bundle.getString("wifi_name"), bundle.getString("wifi_pwd"), new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String result) {
                    setAddResult();
                }

                @Override
                public void onFailed(String error) {

                }
            });
        }
    }
}
