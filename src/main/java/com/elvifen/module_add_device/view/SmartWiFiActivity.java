/*
 * Progress screen shown while a device is being connected and registered. initView starts the
 * presenter's search and a countdown that ticks once a second from MAX_TIME. When the countdown
 * runs out, the search is flagged finished, and for an NVR channel the failure screen opens. In
 * scan mode with distributionType 8, the screen polls the device's online status every 5 s through
 * the SDK, then sends the token with addDevice. Async callbacks post message ids to listHandler,
 * and the handler updates the icons. finish() clears the handler, so no tick or poll runs
 * afterwards.
 */
package com.elvifen.module_add_device.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.contract.SmartWiFiContract;
import com.elvifen.module_add_device.di.components.DaggerSmartWiFiComponent;
import com.elvifen.module_add_device.di.modules.SmartWiFiModule;
import com.elvifen.module_add_device.presenter.SmartWiFiPresenter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IGetDeviceStatusCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SmartWiFiActivity extends BaseActivity implements SmartWiFiContract.View {
    /**
     * Countdown length in seconds, also used to scale setRoundProgress.
     */
    public static final int MAX_TIME = 130;
    /**
     * Handler message ids for the scan flow, kept apart from 300, the countdown tick.
     */
    public static final int SCAN_GET_STATUS = 4097;
    public static final int SCAN_SEND_TOKEN = 4098;
    public static final int SCAN_SEND_ONLINE = 4099;

    @Inject
    SmartWiFiPresenter presenter;

    private ImageView mIvLittleSearch;
    private ImageView mIvLittleCloud;
    private ImageView mIvLittleInit;
    private ImageView mIvLoading;
    private ImageView mIvLoadingMiddle;
    private TextView mTvTime;
    private TextView mTvMsg1;
    private TextView mTvMsg2;
    private TextView mTvMsg3;

    /**
     * Seconds remaining. Each tick lowers it by one and shows it as mm:ss.
     */
    private int time = MAX_TIME;
    private Bundle bundle;

    /**
     * Kept so onDestroy can dispose the RxBus subscription.
     */
    private Disposable safePwdDisposable;


    @BindView(R2.id.iv_play_sound)
    ImageView ivPlaySound;
    @BindView(R2.id.tvDeviceRegister)
    TextView tvDeviceRegister;

    /*设备在线监测*/
    private Handler listHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When the view is closed the message is dropped and the tick is not re-posted, so the
            // countdown stops.
            if (isViewClose()) return false;
            switch (msg.what) {
                case 300:
                    time--;
                    mTvTime.setText(getTime());
                    // Starting from 130 with one tick per second, the 130th tick brings time to 0
                    // and ends the countdown. Outside an NVR channel only the flag is set, and
                    // onResume later checks it.
                    if (time > MAX_TIME || time <= 0) {
                        presenter.isFinishSearch = true;
                        if (isViewClose() || isFinishing() || isDestroyed())
                            return false;
                        if (presenter.isNvrChannel) {
                            goSearchDeviceFailedActivity(presenter.getBundle());
                        }

                    } else {
                        // The only place the tick is re-posted, so taking the branch above ends
                        // the chain.
                        listHandler.sendEmptyMessageDelayed(300, 1000);
                    }
                    break;
                case SCAN_GET_STATUS:
                    // Polling continues only while the scanned record has a license id. Without
                    // one no further status check is scheduled.
                    if (!TextUtils.isEmpty(presenter.getScanCodeDeviceStatus.getLicenseID())) {
                        getDeviceStatusGet(presenter.getScanCodeDeviceStatus.getLicenseID());
                    }
                    break;
                case SCAN_SEND_TOKEN:
                    registerCloud();
                    break;
                case SCAN_SEND_ONLINE:
                    findDevice();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Set once the device is seen online. findDevice in scan mode lights the search icon only
     * after that.
     */
    private boolean isOnline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_wifi);
        setToolBarColorWhite();
        DaggerSmartWiFiComponent.builder().smartWiFiModule(new SmartWiFiModule(this)).build().inject(this);
        // initData must run before initView, because initView reads presenter fields that initData
        // sets up.
        initData(savedInstanceState);
        initView();
        // Sound is on only when this setting is 1. Otherwise the icon is hidden, and onResume,
        // onPause and the icon click skip the sound calls.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bundle = getIntent().getExtras();
        // After recreation the saved state, written by presenter.onSaveInstanceState, takes the
        // place of the intent extras.
        presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);
        // Paired with the unregister call in onDestroy.
        presenter.registP2PAllReadyReceiver();
        presenter.initSearchDeviceParams();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_connect_network));

        mIvLittleSearch = this.findViewById(R.id.iv_little_search);
        mIvLittleCloud = this.findViewById(R.id.iv_little_cloud);
        mIvLittleInit = this.findViewById(R.id.iv_little_init);
        mIvLoading = this.findViewById(R.id.iv_loading);

        mTvTime = this.findViewById(R.id.tv_time);
        mTvMsg1 = this.findViewById(R.id.tv_msg1);
        mTvMsg2 = this.findViewById(R.id.tv_msg2);
        mTvMsg3 = this.findViewById(R.id.tv_msg3);

        mIvLoadingMiddle = this.findViewById(R.id.iv_loading_middle);

        GeneralGlideShowUtil.toImgShowGif(mIvLoading, R.drawable.add_device_loading);

        // Type ids 7 and 104 get two tips, 11 gets one, and every other type gets three. Unused
        // tip lines are blanked.
        if (presenter.getDeviceTypeID() == 7 || presenter.getDeviceTypeID() == 104) {
            mTvMsg1.setText("• " + getResources().getString(R.string.device_sure_blue_light));
            mTvMsg2.setText("• " + getResources().getString(R.string.device_sure_light_click_power));
            mTvMsg3.setText("");
        } else if (presenter.getDeviceTypeID() == 11) {
            mTvMsg1.setText("• " + getResources().getString(R.string.add_power_on_nvr_des_title));
            mTvMsg2.setText("");
            mTvMsg3.setText("");
        } else {
            mTvMsg1.setText("• " + getResources().getString(R.string.com_add_device_tip1));
            mTvMsg2.setText("• " + getResources().getString(R.string.com_add_device_tip2));
            mTvMsg3.setText("• " + getResources().getString(R.string.com_add_device_tip3));
        }
        if(presenter.isNvrChannel){
            tvDeviceRegister.setText(getString(R.string.add_register_to_nvr));
        }

        // The toolbar back arrow and the hardware back key both go through the same confirm
        // dialog.
        ivBack.setOnClickListener(view -> {
            showTips();
        });

        presenter.startSearchDevice();
        // The first tick arrives one second after the search starts.
        listHandler.sendEmptyMessageDelayed(300, 1000);

        //扫码
        if (presenter.isScan) {
            // Scan mode needs the scanned status object. Without it the screen closes, and the
            // return also skips the RxBus subscription below.
            if (presenter.getScanCodeDeviceStatus == null) {
                finish();
                return;
            }
            if (presenter.distributionType == 8) {
                // Already online, so polling is skipped. isOnline is set before SCAN_SEND_ONLINE
                // is posted so that findDevice sees it.
                if (presenter.getScanCodeDeviceStatus.getStatus() == 1) {
                    isOnline = true;
                    listHandler.sendEmptyMessage(SCAN_SEND_ONLINE);
                    addDevice(presenter.getScanCodeDeviceStatus.getSn());
                } else {
                    // Not online yet: the search icon is grayed and the first status poll is
                    // posted at once.
                    GeneralGlideShowUtil.toImgShow(mIvLittleSearch, R.drawable.ic_add_wired_device_loading_little_search_gray);
                    listHandler.sendEmptyMessage(SCAN_GET_STATUS);
                }
            }
        }

        // On a SafePwd event, handled on the main thread, the screen shows a toast, opens the scan
        // result screen with the original extras, and closes.
        safePwdDisposable = RxBus.getInstance().toObservable(RxEvent.SafePwd.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    CommonUtils.showToast(getString(R.string.device_setting_video_encryption_wrong_pwd));
                    start2Activity(ScanCodeResultShowActivity.class, bundle);
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unRegistP2PAllReadyReceiver();
        if (safePwdDisposable != null && !safePwdDisposable.isDisposed()) {
            safePwdDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK has its data forwarded to the caller, and this
        // screen closes.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    private void showTips() {
        CommonUtils.showDlg(SmartWiFiActivity.this, getString(R.string.alert_tips),
                getString(R.string.alert_cancel_connect), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /*禁用返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so it never closes the screen. Only OK in the
        // confirm dialog does that.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showTips();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and removes every pending tick and poll, so nothing touches the
        // views once finishing has begun.
        release();
        presenter.activityFinish();
    }

    public void onRefreshClick() {
        // Reports back_home 3 to the caller through the result, then closes.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt("back_home", 3);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @OnClick({R2.id.iv_play_sound})
    public void onSoundClick(View v) {
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.clickSoundIcon();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventRecorder.recordEnterDeviceAdd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }
        // When returning after the countdown ended, the device list is reloaded.
        if (time == 0 || presenter.isFinishSearch) {
            presenter.getMyDeviceList();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.releasePool();
        }
    }


    // 发现设备
    @Override
    public void findDevice() {
        if (presenter.isScan) {
            if (isOnline) {
                GeneralGlideShowUtil.toImgShow(mIvLittleSearch, R.drawable.ic_add_wired_device_loading_little_search);
            }
        } else {
            GeneralGlideShowUtil.toImgShow(mIvLittleSearch, R.drawable.ic_add_wired_device_loading_little_search);
        }
    }

    // 相机上线注册云端
    @Override
    public void registerCloud() {
        GeneralGlideShowUtil.toImgShow(mIvLittleCloud, R.drawable.ic_add_wired_device_loading_little_cloud);
        GeneralGlideShowUtil.toImgShow(mIvLoadingMiddle, R.drawable.add_wired_device_loading_cloud);
    }

    // 初始化设备
    @Override
    public void initDevice() {
        GeneralGlideShowUtil.toImgShow(mIvLittleInit, R.drawable.ic_add_wired_device_loading_little_init);
    }

    @Override
    public void setRoundProgress(int progress) {
        // The value is only logged. For example, progress 65 gives 65 * 100 / 130 = 50.
        int currentprogress = (progress * 100) / MAX_TIME;
        Logger.i(TAG, "setRoundProgress: " + currentprogress);
    }

    @Override
    public void goSearchDeviceFailedActivity(Bundle bundle) {
        if (presenter.isScan) {
            // Scan mode tags the bundle with SCAN_SET_CODE 2 and opens the scan-specific failure
            // screen. Both routes use request 35, and this screen finishes right after.
            bundle.putInt("SCAN_SET_CODE", 2);
            start2ActivityForResult(ScanSearchDeviceFailedActivity.class, bundle, 35);
        } else {
            start2ActivityForResult(SearchDeviceFailedActivity.class, bundle, 35);
        }
        finish();
    }

    @Override
    public void goSearchDeviceActivity(Bundle bundle) {
        if (presenter.isScan) {//扫码添加wifi配网成功后跳转
            // The scan route writes the presenter's camera info into this activity's own extras,
            // not into the parameter, and opens room assignment. The other route passes the
            // parameter to SearchDeviceActivity and reports back_home 1.
            this.bundle.putSerializable("cameraInfo", presenter.currentAddCameraInfo);
            start2Activity(AddDeviceSetRoomActivity.class, this.bundle);
        } else {
            Intent intent = new Intent(this, SearchDeviceActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 35);
            this.setResult(Activity.RESULT_OK, new Intent().putExtra("back_home", 1));
        }
        this.finish();
    }

    @Override
    public void goAddNvrResultActivity(Bundle bundle) {
        Intent intent = new Intent(this, AddNvrResultActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 35);
        this.setResult(RESULT_OK, new Intent().putExtra("back_home", 1));
        this.finish();
    }

    @Override
    public void release() {
        // Flags the search finished as well, so presenter-side checks of isFinishSearch see that
        // the screen has ended.
        if (presenter != null) presenter.isFinishSearch = true;
        if (listHandler != null) {
            listHandler.removeCallbacksAndMessages(null);
            // Setting the handler to null makes a second release call a no-op.
            listHandler = null;
        }
    }

    @Override
    public void switchSoundIcon(boolean isOff) {
        // true selects sound_img_on and false selects sound_img_off.
        if (isOff) {
            ivPlaySound.setImageResource(R.mipmap.sound_img_on);
        } else {
            ivPlaySound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    @Override
    public void showNoMatchAreaDialog(CameraInfo cameraInfo) {
        // Skipped once the screen is closing, so the failure screen is not opened twice.
        if (isViewClose() || isFinishing() || isDestroyed()) {
            return;
        }
        Bundle bundle = presenter.getBundle();
        // Both error callbacks tag the presenter's bundle with a fixed error code string before
        // routing to the failure screen.
        bundle.putString("DEV_ADD_ERROR_MSG", "900001");
        goSearchDeviceFailedActivity(bundle);
        finish();
    }

    @Override
    public void showFailAlreadyBind(CameraInfo cameraInfo) {
        if (isViewClose() || isFinishing() || isDestroyed()) {
            return;
        }
        Bundle bundle = presenter.getBundle();
        bundle.putString("DEV_ADD_ERROR_MSG", "900002");
        goSearchDeviceFailedActivity(bundle);
        finish();
    }

    /**
     * Formats seconds as zero-padded mm:ss. For example, 130 gives minute 2 and second 10, so
     * "02:10", and 65 gives "01:05".
     */
    private String getTime() {
        int minute = time / 60;
        int second = time % 60;

        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }

    /**
     * 在线状态检查
     * 1：在线
     */
    private void getDeviceStatusGet(String licenseId) {
        // Status 1 marks the device online, sends the token and lights the search icon. Any other
        // status, or a failed call, polls again 5 s later, until the device is online or the view
        // closes.
        FenrofenUser.getInstance().getDeviceStatusGet(licenseId, new IGetDeviceStatusCallback() {
            @Override
            public void onSuccess(int status) {
                if (isViewClose()) {
                    return;
                }
                if (status == 1) {
                    isOnline = true;
                    addDevice(presenter.getScanCodeDeviceStatus.getSn());
                    listHandler.sendEmptyMessage(SCAN_SEND_ONLINE);
                } else {
                    //下线走原流程
                    listHandler.sendEmptyMessageDelayed(SCAN_GET_STATUS, 5000);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isViewClose()) {
                    return;
                }
                listHandler.sendEmptyMessageDelayed(SCAN_GET_STATUS, 5000);
            }
        });
    }

    private void addDevice(String sn) {
        // Without a network only a toast is shown. No token is sent, so the scan flow does not
        // advance.
        if (!NetUtil.isConnected(this)) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().addDeviceServerSendToken(sn, presenter.safePwd, new IStringResultCallback() {
            @Override
            public void onSuccess(String licenseID) {
                if (isViewClose()) {
                    return;
                }
                // Posting through the handler moves the icon update onto the main thread, where
                // the handler was created.
                listHandler.sendEmptyMessage(SCAN_SEND_TOKEN);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

}
