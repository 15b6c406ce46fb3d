/*
 * Drives the access-point step of adding a device. It shows an animated sketch and an instruction
 * text naming the device hotspot, sends the user to the system Wi-Fi settings through the
 * presenter, and reflects the presenter's progress with loading, success and failure views plus a
 * retry dialog. The injected presenter owns the flow: this class calls it from clicks and
 * lifecycle callbacks, and the presenter calls back through the contract's view methods. Sound is
 * set up, resumed and released only when the add-device voice setting equals 1. A bus
 * subscription, held from creation until destruction, copies a successful configuration's serial
 * number into the presenter.
 */
package com.elvifen.module_add_device.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.contract.ApConnectContract;
import com.elvifen.module_add_device.di.components.DaggerApConnectComponent;
import com.elvifen.module_add_device.di.modules.ApConnectModule;
import com.elvifen.module_add_device.presenter.ApConnectPresenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ApConnectActivity extends BaseActivity implements ApConnectContract.View {
    @BindView(R2.id.sdv_sketch)
    public SimpleDraweeView sdvSketch;
    @BindView(R2.id.iv_play_sound)
    ImageView ivPlaySound;
    @BindView(R2.id.tv_des)
    public TextView tvDes;
    @BindView(R2.id.loading_dialog_img)
    ProgressBar loadingDialogImg;
    @BindView(R2.id.loading_ok_img)
    ImageView loadingOkImg;
    @BindView(R2.id.loading_failed_img)
    ImageView loadingFailedImg;
    @BindView(R2.id.pps_next)
    TextView ppsNext;
    @BindView(R2.id.tv_secret)
    TextView tv_secret;

    @Inject
    ApConnectPresenter presenter;
    /**
     * Created on the first failed connection and reused after that, so repeated failures show the
     * same dialog instead of stacking new ones.
     */
    private CustomDialog customDialog;

    /**
     * Holds the bus subscription made in onCreate until onDestroy clears it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Prefix put before the serial number in the hotspot name. initSimpleDraweeView may switch it,
     * and it must run before getApName for the switch to take effect.
     */
    private String wifiPrefix = "STRN_";




    /**
     * Pivot types of 1 with values of 0.5 turn the spinner a full circle around its own centre.
     */
    RotateAnimation loadAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
    private Bundle bundle ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect);

        ButterKnife.bind(this);
        setToolBarColorWhite();

        // Injection must come before initData, initView and the sound setup, which all use the
        // presenter.
        DaggerApConnectComponent.builder()
                .apConnectModule(new ApConnectModule(this))
                .build()
                .inject(this);

        // The launch extras, also when the activity is recreated, as nothing saves them.
        bundle = getIntent().getExtras();
        // initView runs after this and reads the source app from the presenter.
        presenter.initData(this,bundle);


        initView();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }


        registerDistributionEvent();

    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_configuration_ap_title));
        // The shortcut link appears only when the global flag is set. Tapping it turns on the
        // presenter's secret mode and then takes the same path as the next button.
        if (Constant.isOpenSecret) {
            tv_secret.setVisibility(View.VISIBLE);
            tv_secret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setSecret(true);
                    presenter.clickNext();
                }
            });
        }
        initSimpleDraweeView();
    }

    /**
     * Picks the sketch image and hotspot prefix by source app, then fills the description by
     * replacing placeholders in the layout text. With source app "3", "[_X" becomes "[GOCLEVER-X"
     * and the prefix becomes GOCLEVER-. Otherwise "[_X" becomes "[STRN_X" and the prefix stays
     * STRN_.
     */
    public void initSimpleDraweeView() {
        String sourceApp = presenter.getSourceApp();
        Uri uri = null;
        // The unmodified layout text is kept so the scan-code branch can start again from it.
        String tvDesStr = tvDes.getText().toString();
        if (sourceApp != null && "3".equals(sourceApp)) {
            uri = Uri.parse("res://" + getPackageName() + "/" + R.mipmap.add_connect_wifi_ap_goclever);
            tvDes.setText(tvDesStr.replace("[_X", "[GOCLEVER-X"));
            wifiPrefix = "GOCLEVER-";
        } else {
            uri = Uri.parse("res://" + getPackageName() + "/" + R.mipmap.add_connect_wifi_ap);
            tvDes.setText(tvDesStr.replace("[_X", "[STRN_X"));

        }
        // Requires launch extras, since getInt is called on them directly. For a scanned code the
        // text is rebuilt from the original, with "_XXXXXX" replaced by the full hotspot name. For
        // example, prefix STRN_ and serial 12345 put STRN_12345 in place of the placeholder, and
        // that result replaces the text set above.
        if(bundle.getInt("SCAN_CODE", 0) == 1){
            GetScanCodeDeviceStatus scanCodeStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
            String apName = getApName(scanCodeStatus);
            tvDes.setText(tvDesStr.replace("_XXXXXX", apName));
        }
        // Auto-play starts an animated resource image without an explicit start call.
        AbstractDraweeController controller =
                (AbstractDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setUri(uri)
                                .build();
        sdvSketch.setController(controller);
    }

    /**
     * 获取AP热点的名称
     */
    public String getApName(GetScanCodeDeviceStatus scanCodeStatus) {
        // Used when the status is null or its serial is empty. Otherwise the name is the prefix
        // plus the serial, so GOCLEVER- and AB12 give GOCLEVER-AB12.
        String name = "STRN_XXXXXXXXX";
        if (scanCodeStatus != null && !TextUtils.isEmpty(scanCodeStatus.getSn())) {
            name = wifiPrefix  + scanCodeStatus.getSn();
        }
        return name;
    }

    /**
     * 注册配网的事件
     */
    private void registerDistributionEvent() {
        // Events are delivered on the main thread, and only successful ones are used. Each success
        // overwrites any serial stored earlier in the presenter's toAddSnNum.
        compositeDisposable.add(RxBus.getInstance()
                .toObservable(RxEvent.Distribution.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distribution -> {
                    if (distribution.isSuccess) {
                        presenter.toAddSnNum = distribution.distributionInfo.getData().getSnNum();
                        Logger.i("tag","--->addDevice---this: apConnectActivity. "+presenter.toAddSnNum);
                    }
                }));

    }

    private void unregisterDistributionEvent() {
        compositeDisposable.clear();
    }


    @OnClick(R2.id.tv_help)
    public void goHelp() {
    }


    @OnClick(R2.id.pps_next)
    public void goWifiSettingActivity() {
        presenter.clickNext();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the return from the Wi-Fi settings opened by goWifiSetting. The
        // presenter checks the connection whatever the result code.
        switch (requestCode) {
            case 0:
                presenter.setApConnect();
                break;
            // For request 35, only a successful result is passed unchanged to this activity's
            // caller, and the activity then closes. Any other result keeps it open.
            case 35:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }


    }

    @OnClick(R2.id.iv_play_sound)
    public void playSound() {
        int addDeviceVoice = CustomUiManager.getAddDeviceVoice(this);
        // The setting is checked again at click time, because the icon is hidden only once, at
        // creation.
        if (addDeviceVoice == 1) {
            presenter.clickSoundIcon();
        }

    }


    @Override
    public void finish() {
        super.finish();
        // The handler is released on every finish call, including the one after request 35.
        presenter.releaseHandler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventRecorder.recordEnterApConfigToAddDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initSoundIcon here pairs with releasePool in onPause, and both are gated by the same
        // voice setting.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.releasePool();
        }

    }


    @Override
    public void switchSoundIcon(boolean soundViewSwitch) {
        if (soundViewSwitch) {
            ivPlaySound.setImageResource(R.mipmap.sound_img_on);
        } else {
            ivPlaySound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    /**
     * Builds a dialog without showing it. A button is added only when its label is non-null, and b
     * controls both back-key and outside-touch cancelling. The message tip and its click, which
     * opens the device status help screen, are set on the builder after create. Any exception
     * gives null.
     */
    public CustomDialog showDlg(Context context, String title, String message, String trueStr, DialogInterface.OnClickListener clickListener, String falseStr, DialogInterface.OnClickListener negativeListener, boolean b) {
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            if (trueStr != null) {
                builder.setPositiveButton(trueStr, clickListener);
            }
            if (falseStr != null) {
                builder.setNegativeButton(falseStr, negativeListener);
            }
            CustomDialog customDialog = builder.create();
            customDialog.setCancelable(b);
            customDialog.setCanceledOnTouchOutside(b);
            builder.setMessageTips(getString(R.string.alert_found_tips));
            builder.setMessageClick(messageClick);
            return customDialog;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wired as the positive button, which carries the cancel label. It dismisses the dialog and
     * returns the layout to idle with the next button.
     */
    private DialogInterface.OnClickListener positiveClick = (dialog1, which) -> {
        dialog1.dismiss();
        resetConnect();
    };
    /**
     * Wired as the negative button, which carries the try-again label. It dismisses the dialog and
     * asks the presenter to check the connection again.
     */
    private DialogInterface.OnClickListener negativeClick = (dialog1, which) -> {
        dialog1.dismiss();
        presenter.setApConnect();
    };

    private View.OnClickListener messageClick = (view) -> {
        Intent intent = new Intent(this, DeviceStatusHelpActivity.class);
        startActivity(intent);
    };

    /**
     * Only the spinner shows while waiting; the next button stays hidden until resetConnect or a
     * result view.
     */
    @Override
    public void showLoadView() {
        loadingDialogImg.setVisibility(View.VISIBLE);
        loadingDialogImg.startAnimation(loadAnimation);

        loadingOkImg.setVisibility(View.GONE);
        loadingFailedImg.setVisibility(View.GONE);

        ppsNext.setVisibility(View.GONE);
    }

    @Override
    public void resetConnect() {
        loadingDialogImg.setVisibility(View.GONE);
        loadingOkImg.setVisibility(View.GONE);
        loadingFailedImg.setVisibility(View.GONE);
        ppsNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectSuccess() {
        loadingDialogImg.setVisibility(View.GONE);
        ppsNext.setVisibility(View.GONE);
        loadingFailedImg.setVisibility(View.GONE);
        loadingOkImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectFailed() {
        // The layout goes back to idle first, so leaving the dialog restores the next button. The
        // dialog cannot be cancelled, so one of its buttons must be chosen.
        resetConnect();
        if (customDialog == null) {
            customDialog = showDlg(this, getString(R.string.alert_device_not_found),
                    getString(R.string.alert_null_search), getString(R.string.com_cancel), positiveClick,  getString(R.string.add_try_again), negativeClick, false);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    @Override
    public void goWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Request code 0 routes the return to onActivityResult, which asks the presenter to check
        // the connection.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onDestroy() {
        // The bus subscription is cleared before the base class is destroyed.
        unregisterDistributionEvent();
        super.onDestroy();
    }
}
