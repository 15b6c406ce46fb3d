/*
 * Collects the home Wi-Fi name and password and puts them into the extras bundle for the next
 * step. showCurrentWifi fills both fields from the phone's current network and the saved
 * passwords, and it runs again when the system Wi-Fi settings return. btnNextClick checks the
 * input in a fixed order: empty name, then byte lengths, then empty password. It then saves the
 * pair, writes wifi_name, wifi_pwd, wifi_mode and smartConfig, and picks the next activity from
 * DistributionType.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.UtilsSharedPreference;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.WifiConnectHelper;

import java.nio.charset.StandardCharsets;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Home Wi-Fi name and password for the device. The name is taken from the network the phone is on
 * (editable), the password from the ones saved earlier (an empty one is warned about once, as the
 * device Wi-Fi pickers do). Connect goes on by config mode: hotspot
 * (2) to the hotspot step, everything else (QR, smart, sound, Bluetooth) to the connection
 * progress, which hands the credentials to the device.
 */
public class RouterWiFiActivity extends BaseActivity {

    /**
     * Both limits count UTF-8 bytes, not characters: an SSID of 12 Chinese characters is 36 bytes
     * and is rejected even though it is only 12 characters long.
     */
    private static final int MAX_SSID_BYTES = 32;
    /**
     * 63 bytes is the longest WPA passphrase.
     */
    private static final int MAX_PWD_BYTES = 63;

    @BindView(R2.id.wifi_name_et)
    EditText wifi_name_et;
    @BindView(R2.id.pwd_et)
    EditText pwd_et;
    @BindView(R2.id.tv_pwd_chk)
    ImageView tv_pwd_chk;
    @BindView(R2.id.tv_check_pwd)
    TextView tv_check_pwd;
    @BindView(R2.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R2.id.tv_alert)
    TextView tv_alert;

    private Bundle bundle;
    private boolean showPwd = false;
    /**
     * Set only by dismissing the empty-password warning and never reset, so every later tap with
     * an empty password goes through.
     */
    private boolean allowEmptyPwd = false;
    private UtilsSharedPreference sp;
    private WifiConnectHelper wifiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_wifi);
        setToolBarColorWhite();
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        sp = new UtilsSharedPreference(this);
        wifiHelper = new WifiConnectHelper(this);
        setTitle(getString(R.string.add_connect_network));
        tv_top_title.setText(R.string.add_wifi_setup);
        tv_alert.setText(AppUtil.dealGhz(getString(R.string.com_add_device_select_wifi)));
        tv_check_pwd.setVisibility(View.GONE);
        // The extra value "5G" hides the alert built from com_add_device_select_wifi; any other
        // value, or none, keeps it visible.
        if ("5G".equals(bundle.getString("DEVICE_SUPPORT_2_5HZ"))) {
            tv_alert.setVisibility(View.GONE);
        }
        showCurrentWifi();
    }

    private void showCurrentWifi() {
        String ssid = wifiHelper.getCurrentSsid();
        // A null SSID, or one starting with "STRN_", is shown as empty, so a network with that
        // prefix is never offered as the home network.
        if (ssid == null || ssid.startsWith("STRN_")) {
            ssid = "";
        }
        wifi_name_et.setText(ssid);
        // The saved password is looked up only for a non-empty name; otherwise the field is
        // cleared.
        pwd_et.setText(TextUtils.isEmpty(ssid) ? "" : sp.getWifiPwd(ssid, ""));
    }

    public void onPwdChk() {
        showPwd = !showPwd;
        pwd_et.setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        tv_pwd_chk.setSelected(showPwd);
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        pwd_et.setSelection(pwd_et.getText().length());
    }

    public void onChangeWiFiClick() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
    }

    public void btnNextClick(View view) {
        // The name is trimmed but the password is not, because spaces count in a passphrase and in
        // its byte length.
        String ssid = wifi_name_et.getText().toString().trim();
        String pwd = pwd_et.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            tv_check_pwd.setVisibility(View.VISIBLE);
            tv_check_pwd.setText(R.string.com_wifi_name_empty);
            return;
        }
        if (ssid.getBytes(StandardCharsets.UTF_8).length > MAX_SSID_BYTES
                || pwd.getBytes(StandardCharsets.UTF_8).length > MAX_PWD_BYTES) {
            tv_check_pwd.setVisibility(View.VISIBLE);
            tv_check_pwd.setText(R.string.com_wifi_too_long);
            return;
        }
        tv_check_pwd.setVisibility(View.GONE);
        // As the device Wi-Fi pickers do: the first tap with an empty password only warns;
        // dismissing the warning lets a later tap go on without a password.
        if (!allowEmptyPwd && TextUtils.isEmpty(pwd)) {
            CommonUtils.getDlg(this, getString(R.string.alert_tips), getString(R.string.com_camera_enter_wifi),
                    getString(R.string.alert_know), (dialog, which) -> {
                        dialog.dismiss();
                        allowEmptyPwd = true;
                    }, null, null, true).show();
            return;
        }
        // Saved before moving on so the next visit can prefill the password for this network.
        sp.savaWifiInfo(ssid, pwd);
        bundle.putString("wifi_name", ssid);
        bundle.putString("wifi_pwd", pwd);
        bundle.putInt("wifi_mode", 0);
        // A missing DistributionType is treated as 1, and smartConfig is true only for 0. Type 2
        // goes to ApConnectActivity; every other value goes to SmartWiFiActivity.
        int distributionType = bundle.getInt("DistributionType", 1);
        bundle.putBoolean("smartConfig", distributionType == 0);
        if (distributionType == 2) {
            intoNextStep(ApConnectActivity.class, bundle, 35);
        } else {
            intoNextStep(SmartWiFiActivity.class, bundle, 35);
        }
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from Wi-Fi settings, both fields are refilled from whatever network the phone
        // is now on. Other request codes that come back with RESULT_OK pass the result up and
        // finish.
        if (requestCode == 0) {
            showCurrentWifi();
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
