/*
 * Shows the screen that appears when device setup fails. Its title, description, help link and
 * buttons are chosen from the device type, distribution type and error code in the launching
 * extras. onCreate runs initData before initView, so each view decision reads fields that initData
 * has already filled. initView may also show a blocking dialog, and it reports the failure to the
 * server once per creation. Clicks can restart setup, switch to another setup method, open help or
 * hand a result back to the caller. Any RESULT_OK from a screen started here is relayed upward and
 * this screen finishes, while the back key is swallowed throughout.
 */
package com.elvifen.module_add_device.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.utils.DistributionTypeUtil;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.add_device.ConnectFailToServerBean;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

import java.util.Locale;

public class SearchDeviceFailedActivity extends BaseActivity {

    @BindView(R2.id.tv_other_method)
    TextView tvOtherMethod;
    @BindView(R2.id.tv_fail_des)
    TextView tv_fail_des;
    @BindView(R2.id.tv_fail_title)
    TextView tv_fail_title;
    @BindView(R2.id.ivRetry)
    ImageView ivRetry;
    @BindView(R2.id.tv_help)
    TextView tv_help;
    @BindView(R2.id.tv_feedback)
    TextView tv_feedback;

    /**
     * Stays empty or null when no error code is passed. When it is set, errorMsg holds its
     * translated text, which replaces every other description in initFailedView.
     */
    private String errorCode;
    private String errorMsg;

    private int deviceTypeID;
    /**
     * Holds the launching extras and is changed in place (DistributionType, ApMode, back_home)
     * before being forwarded, so the next screen sees those edits.
     */
    private Bundle bundle;
    private int distributionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device_failed);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the event is recorded again each time the user comes back from
        // a screen started here.
        EventRecorder.recordEnterApConfigFailToAddDevice();
    }

    @Override
    public void initData() {
        // If there are no extras, the fields keep Java defaults (deviceTypeID 0, distributionType
        // 0, errorCode null) rather than the getInt defaults below, and bundle stays null.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing deviceTypeID extra becomes 2 and a missing DistributionType becomes 0.
            // Because of that 0, initDialog skips its dialog for any type except 8 unless the
            // extra is passed.
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", 0);
            errorCode = bundle.getString("DEV_ADD_ERROR_MSG", "");
            // Only a non-empty code is translated, so errorMsg is null whenever no code was
            // passed.
            if (!TextUtils.isEmpty(errorCode)) {
                errorMsg = CommonUtils.dealErrorCode(this, errorCode);
            }
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.msg_cloudvideo_fail_reason).replace(":", ""));
        // The dialog check runs here because it depends on deviceTypeID and distributionType,
        // which initData has just set.
        initDialog();
        ivBack.setVisibility(View.GONE);
        tvLeftSet.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        tvLeftSet.setText(getString(R.string.ty_add_device_again));
        rightText.setText(R.string.add_back_main_page);
        rightText.setTextSize(16);
        rightText.setTextColor(getResources().getColor(R.color.color_main));
        // In any non-Chinese locale the title gets 48dp of left padding, converted to pixels with
        // dip2px. Chinese keeps the layout padding.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            title.setPadding(DisplayUtil.dip2px(this, 48), 0, 0, 0);
        }
        if (ConfigUtils.getInstance().isSupportFeedBack(this)) {
            tv_feedback.setVisibility(View.VISIBLE);
        } else {
            tv_feedback.setVisibility(View.GONE);
        }
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that NoDoubleClickUtil treats as a repeat, so the feedback screen
                // is not opened twice.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // Type 7 goes to the SIM help screen with the full extras. Every other type opens
                // the feedback route with a fresh bundle that shadows the field and carries isFail
                // true and isShowRoute true.
                if (deviceTypeID == 7) {
                    start2Activity(Camera4GHelpSelectSimTypeActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_CUS_CLOUDTYPE", 1);
                    bundle.putString("buildDefault", "Y");
                    if (deviceTypeID == 7) {
                        bundle.putBoolean("isShowRoute", false);
                    } else {
                        bundle.putBoolean("isShowRoute", true);
                    }
                    bundle.putBoolean("isFail", true);

                    ARouterUtil.goActivity("/app/problem/feedback/activity", bundle);
                }
            }
        });

        // Runs after the feedback label is set, so type 7 can overwrite that label with the help
        // text.
        initFailedView();

        //配网失败时给后台发送配网失败的数据
        sendFailMsg();
    }

    /**
     * The type branches are exclusive, but each one can overwrite the 5G description set first,
     * and a non-empty error message overwrites them all. For example, type 11 with the 5G extra
     * ends with the NVR text, and any type with an error code ends with errorMsg.
     */
    private void initFailedView() {
        // Reads bundle, so the launching intent must carry extras. A missing value defaults to
        // "2.4G", so only an exact "5G" changes the description.
        String deviceSupport5G = bundle.getString("DEVICE_SUPPORT_2_5HZ", "2.4G");
        if (deviceSupport5G.equals("5G")) {
            tv_fail_des.setText(getString(R.string.add_fail_des3));
        }
        if (deviceTypeID == 1 || deviceTypeID == 9) {
            tv_help.setVisibility(View.GONE);
            tvOtherMethod.setVisibility(View.GONE);
        } else if (deviceTypeID == 7) {
            tv_help.setVisibility(View.GONE);
            // Adds a second bullet line after the base description.
            tv_fail_des.setText(getString(R.string.add_fail_des2) + "\n" + "\u2022 " + getString(R.string.device_bind_other_user));
            tv_feedback.setText(getString(R.string.com_help));
        } else if (deviceTypeID == 16) {
            if (distributionType == 1) {
                tv_fail_title.setText(getString(R.string.alert_device_not_found));
                String failDes = getString(R.string.device_add_bluetooth_notfound_tips);
                tv_fail_des.setText(failDes);
                tvOtherMethod.setText(getString(R.string.alert_retry));
            } else {
                tv_fail_title.setText(getString(R.string.alert_device_not_found));
                String failDes = getString(R.string.device_add_bluetooth_fail_tips);
                tv_fail_des.setText(failDes);
                tvOtherMethod.setText(getString(R.string.add_fail_change_other));
            }
        } else if (deviceTypeID == 11
                || deviceTypeID == 17
                || deviceTypeID == 104) {
            tv_help.setVisibility(View.GONE);
            ivRetry.setVisibility(View.GONE);
            String failDes = getString(R.string.add_nvr_fail_des);
            if (deviceTypeID == 17) {
                // Replaces only the literal "NVR" in the loaded string; if a translation lacks
                // that word, the text is left unchanged.
                failDes = failDes.replace("NVR", "Base");
            } else if (deviceTypeID == 104) {
                failDes = failDes.replace("NVR", getString(R.string.com_wired_camera));
            }
            tv_fail_des.setText(failDes);
            tvOtherMethod.setText(getString(R.string.alert_retry));
        } else if (deviceTypeID == 102) {
            // Only type 102 also hides the toolbar submit view.
            ivSubmit.setVisibility(View.GONE);
            tv_help.setVisibility(View.GONE);
            ivRetry.setVisibility(View.GONE);
            tv_fail_des.setText(getString(R.string.add_nvr_channel_fail_des));
            tvOtherMethod.setText(getString(R.string.alert_retry));
        } else if (deviceTypeID == 12
                || deviceTypeID == 13
                || deviceTypeID == 15) {
            tv_help.setVisibility(View.GONE);
            if (distributionType == 6) {
                String failDes = getString(R.string.device_add_bluetooth_notfound_tips);
                tv_fail_des.setText(failDes);
            }
        } else {
            // For types no branch above names, help stays visible only when distributionType is 1.
            if (distributionType != 1) {
                tv_help.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(errorCode)) {
            tv_fail_des.setText(errorMsg);
        }
        // Starts 500px above its place and bounces down into position over 1000ms.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_content);

        //创建平移动画 （最终布局的位置不变）
        TranslateAnimation translate_animarion = new TranslateAnimation(0.0F, 0.0F, -500, 0);
        //动画插值器（模拟反弹）
        translate_animarion.setInterpolator(new BounceInterpolator());
        //动画时长
        translate_animarion.setDuration(1000);
        //开始动画
        relativeLayout.startAnimation(translate_animarion);
    }

    /**
     * Shows a non-cancelable dialog in two cases: type 8 with distributionType 0, or any other
     * type with distributionType 2. Its button dismisses the dialog and broadcasts the exit action
     * with msgId 1.
     */
    public void initDialog() {
        CustomDialog mNeedOpenBluetoothDlg;
        DialogInterface.OnClickListener listener = (arg0, arg1) -> {
            arg0.dismiss();
            Intent intent = new Intent();
            intent.putExtra("msgId", 1);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        };
        mNeedOpenBluetoothDlg = showSelectDlg(this, getString(R.string.alert_tips), getString(R.string.add_connect_fail), getString(R.string.add_back_main_page), listener, false);
        if (deviceTypeID == 8) {
            if (distributionType == 0) {
                mNeedOpenBluetoothDlg.show();
            }
        } else {
            if (distributionType == 2) {
                mNeedOpenBluetoothDlg.show();
            }
        }
    }

    /**
     * Leaves out the positive button when positiveBtnText is null. isCancel controls both the back
     * key and outside touches, and the method returns null if building throws.
     */
    public CustomDialog showSelectDlg(Context context, String title, String message, String positiveBtnText, DialogInterface.OnClickListener positiveListener, boolean isCancel) {
        try {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
            customBuilder.setTitle(title).setMessage(message);
            if (positiveBtnText != null) {
                customBuilder.setPositiveButton(positiveBtnText, positiveListener);
            }
            CustomDialog dialog = customBuilder.create();
            dialog.setCancelable(isCancel);
            dialog.setCanceledOnTouchOutside(isCancel);
            return dialog;
        } catch (Exception e) {
        }
        return null;
    }

    @OnClick({R2.id.tv_other_method, R2.id.tv_help, R2.id.tv_left_set, R2.id.layout_retry, R2.id.tv_right_text})
    public void onViewClicked(View view) {
        // Only the retry branch and the default other-method branch fill and use this intent.
        Intent intent = new Intent();
        int i = view.getId();
        if (i == R.id.tv_left_set) {//重新添加
            // Starts setup again from the power-on screen with the current extras.
            start2Activity(PowerOnActivity.class, bundle);
        } else if (i == R.id.tv_right_text) {
            ARouterUtil.goActivity("/app/main/activity");
        } else if (i == R.id.layout_retry) {
            // Returns RESULT_OK to the caller with back_home 3 and all current extras, then
            // closes.
            bundle.putInt("back_home", 3);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (i == R.id.tv_help) {
            if (deviceTypeID == 7) {
                start2Activity(Camera4GHelpSelectSimTypeActivity.class, bundle);
            }
            if (deviceTypeID == 16) {
                Bundle bunlde = new Bundle();
                String langType = CommonUtils.getLangType(this);
                // The help page URL is built from FenrofenSmartSdk.apiServer plus the app's language
                // type.
                String url = FenrofenSmartSdk.apiServer + "/html/total_document/dist/index.html?page=huntingCameraHelp&sourceapp=30&language=" + langType;
                bunlde.putString("WEBVIEW_FILENAME", url);
                bunlde.putString("WEBVIEW_TITLE", getString(R.string.com_help));
                bunlde.putInt("WEBVIEW_TYPE", 1);
                bunlde.putInt("WEBVIEW_SHOW_TYPE", 0);
                ARouterUtil.goActivity("/app/activity/webview", bunlde);
            } else {
                Intent in = new Intent(this, ScanQRFailedActivity.class);
                startActivity(in);
            }
        } else if (i == R.id.tv_other_method) {
            if (deviceTypeID == 7) {
                start2Activity(ScanAddDeviceActivity.class, bundle);
            } else if (deviceTypeID == 11
                    || deviceTypeID == 17
                    || deviceTypeID == 104) {
                start2Activity(ConnectDeviceActivity.class, bundle);
            } else if (deviceTypeID == 16) {
                finish();
            } else if (deviceTypeID == 102) {
                start2Activity(PowerOnActivity.class, bundle);
            } else if (deviceTypeID == 12) {
                start2Activity(PowerOnActivity.class, bundle);
            } else {
                // Toggles the method: distributionType 1 becomes 2 with ApMode true, and any other
                // value (0, 2, 6 and so on) becomes 1.
                int newDistributionType = 1;
                if (distributionType == 1) {
                    bundle.putBoolean("ApMode", true);
                    newDistributionType = 2;
                }
                bundle.putInt("DistributionType", newDistributionType);
                // The new value is stored through DistributionTypeUtil and also written into the
                // forwarded extras.
                DistributionTypeUtil.saveDistributionType(newDistributionType);
                intent.setClass(SearchDeviceFailedActivity.this, PowerOnActivity.class);
                intent.putExtras(bundle);
                // Request code 37. A RESULT_OK from that screen is relayed by onActivityResult.
                SearchDeviceFailedActivity.this.startActivityForResult(intent, 37);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores the request code. Only RESULT_OK passes data up and finishes, so a cancelled
        // child leaves this screen open.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of back, so the screen can only be left through its
        // own buttons or results.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    //=============给后台传配网的结果数据==
    private void sendFailMsg() {
        // The serial number stays empty when no scan status is passed or its sn is empty.
        String sn = "";
        GetScanCodeDeviceStatus scanDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        if (scanDeviceStatus != null && !TextUtils.isEmpty(scanDeviceStatus.getSn())) {
            sn = scanDeviceStatus.getSn();
        }
        // Sends a fixed code "2000" and a fixed message, together with the current time in
        // milliseconds and the device type.
        ConnectFailToServerBean connectFail = new ConnectFailToServerBean(sn, "2000", "配网等待超时", System.currentTimeMillis(), deviceTypeID);
        String json = GsonUtil.toJson(connectFail);
        setAddResult(json);
    }

    private void setAddResult(String fail) {
        // Both callbacks are empty, so the outcome of the upload never changes the screen.
        FenrofenUser.getInstance().setAddResult(fail, new IStringResultCallback() {
            @Override
            public void onSuccess(String code) {
            }

            @Override
            public void onError(int errorCode, String error) {

            }
        });
    }
}
