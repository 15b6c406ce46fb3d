/*
 * Settings screen that shows the cache size, the app version with an update dot, and a set of
 * switches. Purely local switches (hard decoding, keep-alive, message pop-up, fingerprint lock,
 * floating window) write PreferenceUtils directly. The call-ring and promotion switches only call
 * SettingPresenter; their stored state changes when the presenter reports back through
 * showSwitchCallRing or showSwitchPromotion. The floating-window switch depends on overlay
 * permission, so it is rebuilt on every resume and after returning from the permission screen
 * (request 88). The cache size is computed on an io thread, refreshed after the clear-cache screen
 * returns (request 89), and disposed in onDestroy.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.user.SettingContract;
import com.dormelin.weeye.presenter.user.SettingPresenter;
import com.dormelin.weeye.utils.AppCheckUtil;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.setting.AccountDeleteActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements SettingContract.View {

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.switch_hard_decoding)
    SwitchButton switchHardDecoding;
    @BindView(R.id.switch_keep_alive)
    SwitchButton switchKeepAlive;
    @BindView(R.id.switch_call_ring)
    SwitchButton switchCallRing;
    @BindView(R.id.switch_open_mqttpush)
    SwitchButton openMqttButton;
    @BindView(R.id.switch_window_preview)
    SwitchButton switchWindow;
    @BindView(R.id.iv_update_dot)
    ImageView ivUpdateDot;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_delete)
    LinearLayout deleteLayout;
    @BindView(R.id.tv_line_delete)
    TextView tvLineDelete;
    @BindView(R.id.switch_fingerprint_lock)
    SwitchButton fingerprintLockButton;
    @BindView(R.id.layout_receive_msg_alarm)
    RelativeLayout layoutReceiveMagAlarm;
    @BindView(R.id.tv_desc_receive_msg_alarm)
    TextView tvDescReceiveMsgAlarm;
    @BindView(R.id.layout_call_ring)
    View layoutCallRing;
    /**
     * Created in onCreate before initData and initView, because both of them call into it.
     */
    SettingPresenter presenter;

    /**
     * Holds only the subscription from the most recent initCacheSize call.
     */
    private Disposable getCacheSizeDisposable;
    /**
     * These fields record the last accepted state of each switch; listeners and presenter
     * callbacks flip them and redraw the switch from them.
     */
    private boolean isFloatWindowOpen;
    private boolean isCallRingOpen;
    private boolean isKeepAliveOpen;
    private boolean isMessagePopOpen;
    private boolean isFingerprintLockOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setMineSettingView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new SettingPresenter(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // getExtras() is null when the launching intent has no extras, and that null is passed on
        // as is.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_setting));
        initCacheSize();
        // A config value of 0 hides both the receive-message alarm row and its description.
        if (CustomUiManager.getShowDialogWithReceiveMsg(this) == 0) {
            layoutReceiveMagAlarm.setVisibility(View.GONE);
            tvDescReceiveMsgAlarm.setVisibility(View.GONE);
        }
        boolean isOpen = PreferenceUtils.getInstance().init(this).getHardDecoding(true);
        setSwitch(switchHardDecoding, isOpen);
        // The same value is stored and applied globally to the device controller, so a new decode
        // setting takes effect without a restart.
        switchHardDecoding.setOnCheckedChangeListener((cb, open) -> {
            if (open) {
                PreferenceUtils.getInstance().init(this).setHardDecoding(true);
            } else {
                PreferenceUtils.getInstance().init(this).setHardDecoding(false);
            }
            FenrofenDeviceController.enableHardDecodingGlobal(open);
        });

        if (CustomUiManager.getShowBellCallRing(this) == 0) {
            layoutCallRing.setVisibility(View.GONE);
        }
        boolean haveBell = PreferenceUtils.getInstance().init(this).getHaveBell();
        // This runs after the config check above, so the row shows only when the config allows it
        // and haveBell is set.
        layoutCallRing.setVisibility(haveBell && CustomUiManager.getShowBellCallRing(this) != 0 ? View.VISIBLE : View.GONE);
        isCallRingOpen = PreferenceUtils.getInstance().init(this).getOpenCallRing();
        setSwitch(switchCallRing, isCallRingOpen);
        // Nothing local changes here; the switch waits behind the loading view until
        // showSwitchCallRing reports the result.
        switchCallRing.setOnCheckedChangeListener((cb, open) -> {
            showLoading();
            presenter.switchCallRing(open);
        });

        isKeepAliveOpen = PreferenceUtils.getInstance().init(this).getForceKeepAlive();
        setSwitch(switchKeepAlive, isKeepAliveOpen);
        // The callback ignores its open argument and toggles the field instead; for example, a
        // stored false becomes true, which is then shown and saved.
        switchKeepAlive.setOnCheckedChangeListener((cb, open) -> {
            isKeepAliveOpen = !isKeepAliveOpen;
            setSwitch(switchKeepAlive, isKeepAliveOpen);
            PreferenceUtils.getInstance().setForceKeepAlive(isKeepAliveOpen);
        });

        isMessagePopOpen = PreferenceUtils.getInstance().init(this).getPopMessageSwitch();
        setSwitch(openMqttButton, isMessagePopOpen);
        openMqttButton.setOnCheckedChangeListener((cb, open) -> {
            isMessagePopOpen = !isMessagePopOpen;
            setSwitch(openMqttButton, isMessagePopOpen);
            PreferenceUtils.getInstance().setPopMessageSwitch(isMessagePopOpen);
        });

        isFingerprintLockOpen = PreferenceUtils.getInstance().init(this).getFingerprintLock();
        setSwitch(fingerprintLockButton, isFingerprintLockOpen);
        fingerprintLockButton.setOnCheckedChangeListener((cb, open) -> {
            isFingerprintLockOpen = !isFingerprintLockOpen;
            setSwitch(fingerprintLockButton, isFingerprintLockOpen);
            PreferenceUtils.getInstance().setFingerprintLock(isFingerprintLockOpen);
        });
        // A config value of 0 hides the account delete entry together with its divider line.
        if (CustomUiManager.getShowWriteOff(this) == 0) {
            tvLineDelete.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        }
        tvVersion.setText(CommonUtils.getVersion(SettingActivity.this));
        // The dot appears only when version info exists and its versionID is above the installed
        // version code; for example 42 against 41 shows it, and 41 against 41 does not.
        if (Preference.getPreference().getmVersionInfo() != null && Preference.getPreference().getmVersionInfo().getVersionID() > CommonUtils.getVersionCode(SettingActivity.this)) {
            ivUpdateDot.setVisibility(View.VISIBLE);
        }
        // These agreement and privacy rows are hidden here regardless of any config value.
        findViewById(R.id.tv_line_user_agreement).setVisibility(View.GONE);
        findViewById(R.id.com_user_agreement).setVisibility(View.GONE);
        findViewById(R.id.tv_line_privacy_policy).setVisibility(View.GONE);
        findViewById(R.id.com_privacy_policy).setVisibility(View.GONE);


        findViewById(R.id.language_layout).setOnClickListener(v -> {
            startActivity(new Intent(this, LanguageChangeActivity.class));
        });
        findViewById(R.id.layout_log_collect).setOnClickListener(v -> {
            startActivity(new Intent(this, LogCollectActivity.class));
        });

        // Read from the cached user info: 1 means on and any other value means off.
        isPromotionOpen = FenrofenUser.getInstance().getUserInfo().getPromotion() == 1;
        setSwitch(switchPromotionButton, isPromotionOpen);
        switchPromotionButton.setOnCheckedChangeListener((cb, open) -> {
            showLoading();
            presenter.switchPromotion(open);
        });
    }

    private void initCacheSize() {
        // Emits exactly one size string from the io thread; the empty error handler leaves the old
        // text in place if the size lookup throws.
        getCacheSizeDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(CommonUtils.getALlCacheSize(SettingActivity.this));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> tvCacheSize.setText(s), e -> {
                });
    }

    /**
     * Request code 89 ties the clear-cache screen to the cache-size refresh in onActivityResult.
     */
    @OnClick({R.id.app_version_layout, R.id.clear_cache_layout, R.id.com_user_agreement, R.id.com_privacy_policy, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_version_layout:
                AppCheckUtil.getInstance().checkVersion(SettingActivity.this, true, true);
                break;
            case R.id.clear_cache_layout:
                Intent intent = new Intent(this, ClearCacheActivity.class);
                startActivityForResult(intent, 89);
                break;
            case R.id.com_privacy_policy:
                CommonWebViewActivity.createWebView(this, "privacy.html",
                        getString(R.string.com_privacy_policy), 0);
                break;
            case R.id.com_user_agreement:
                CommonWebViewActivity.createWebView(this, "userAgreement.html",
                        getString(R.string.com_user_agreement), 0);
                break;
            case R.id.tv_delete:
                Intent intent2 = new Intent();
                intent2.setClass(this, AccountDeleteActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume because overlay permission can be granted or revoked while the
        // user is on another screen.
        initSwitchFloatWindow();
    }

    void initSwitchFloatWindow() {
        isFloatWindowOpen = PreferenceUtils.getInstance().init(this).getOpenWindow();
        // The switch is shown on only when the saved preference is on and overlay permission is
        // present.
        setSwitch(switchWindow, isFloatWindowOpen && CommonUtils.isCanDrawOverlays(this));
        if (!CommonUtils.isCanDrawOverlays(this)) {
            // Without permission this listener returns true for every event, so the touch never
            // reaches the switch and it cannot toggle. On ACTION_UP it offers to open the system
            // overlay settings with request code 88.
            switchWindow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        CommonUtils.showDlg(SettingActivity.this, getString(R.string.alert_tips),
                                getString(R.string.request_float_permission), getString(R.string.com_ok),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    // 到达权限行管理界面
                                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                                            88);
                                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
                    }
                    Log.e(TAG, "onTouch: " + event.getAction());
                    return true;
                }
            });
        } else {
            // With permission, the blocking touch listener is removed and the checked listener
            // toggles and saves the field.
            switchWindow.setOnTouchListener(null);
            switchWindow.setOnCheckedChangeListener((cb, open) -> {
                isFloatWindowOpen = !isFloatWindowOpen;
                setSwitch(switchWindow, isFloatWindowOpen);
                PreferenceUtils.getInstance().setOpenWindow(isFloatWindowOpen);
            });
        }
        // This click listener is set in both cases; with permission it only redraws and re-saves
        // the current field value.
        switchWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isCanDrawOverlays(SettingActivity.this)) {
                    CommonUtils.showDlg(SettingActivity.this, getString(R.string.alert_tips),
                            getString(R.string.request_float_permission), getString(R.string.com_ok),
                            (dialog, which) -> {
                                dialog.dismiss();
                                // 到达权限行管理界面
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                                        88);
                            }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
                } else {
                    setSwitch(switchWindow, isFloatWindowOpen);
                    PreferenceUtils.getInstance().setOpenWindow(isFloatWindowOpen);
                }
            }
        });
    }

    @Override
    public void showSwitchTimeFormat(boolean isSet) {
        // Only dismisses the loading view; this screen keeps no time-format state.
        dismissLoading();
    }

    @Override
    public void showSwitchCallRing(boolean isSuc) {
        dismissLoading();
        // On success the field flips and is saved; on failure the switch is redrawn from the
        // unchanged field, undoing the user's tap, and a toast is shown.
        if (isSuc) {
            isCallRingOpen = !isCallRingOpen;
            setSwitch(switchCallRing, isCallRingOpen);
            PreferenceUtils.getInstance().setOpenCallRing(isCallRingOpen);
        } else {
            setSwitch(switchCallRing, isCallRingOpen);
            showToast(R.string.toast_setting_fail);
        }
    }

    @BindView(R.id.switch_open_promotion_msg)
    SwitchButton switchPromotionButton;
    private boolean isPromotionOpen;

    @Override
    public void showSwitchPromotion(boolean isSwitchSuc) {
        dismissLoading();
        // This follows the same pattern as call ring, but the new state goes into the cached user
        // info as 1 or 0 instead of preferences.
        if (isSwitchSuc) {
            isPromotionOpen = !isPromotionOpen;
            setSwitch(switchPromotionButton, isPromotionOpen);
            FenrofenUser.getInstance().getUserInfo().setPromotion(isPromotionOpen ? 1 : 0);
        } else {
            setSwitch(switchPromotionButton, isPromotionOpen);
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88) {
            // The overlay permission is read again 500 ms after the settings screen returns, not
            // immediately.
            new Handler().postDelayed(() -> runOnUiThread(this::initSwitchFloatWindow), 500);
        }
        if (requestCode == 89) //返回清除缓存界面，缓存变化
            initCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null if initCacheSize never subscribed; only the latest subscription is
        // disposed here.
        if (getCacheSizeDisposable != null) {
            getCacheSizeDisposable.dispose();
        }
    }

}
