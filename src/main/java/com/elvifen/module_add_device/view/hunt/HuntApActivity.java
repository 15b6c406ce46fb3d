/*
 * Joins the phone to a device hotspot whose name and password arrive as the WIFINAME and WIFIPWD
 * extras. The name is shown as the description, and Next starts an ApConnectManager connection
 * under a loading dialog. Success posts a device-list refresh on RxBus, opens the main screen by
 * its route path and finishes. Failure swaps the description for a can't-connect message and
 * leaves the button ready to try again.
 */
package com.elvifen.module_add_device.view.hunt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

/**
 * Trail camera: the camera opened its own hotspot (name WIFINAME, password WIFIPWD, read over
 * Bluetooth); Connect joins the phone to it, after which the camera is reached directly from the
 * home list (refreshed).
 */
public class HuntApActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_connect_device_hotspot));
        // Missing extras become empty strings, so the connect call gets "" rather than null.
        String ssid = bundle.getString("WIFINAME", "");
        String pwd = bundle.getString("WIFIPWD", "");
        // A token extra, when present, replaces the stored token before any connection is tried;
        // without it the stored one stays.
        String token = bundle.getString("token");
        if (token != null) {
            Preference.getPreference().setToken(token);
        }
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_connect_device_hotspot);
        TextView tvDes = findViewById(R.id.tv_des);
        tvDes.setText(ssid);
        TextView tvNext = findViewById(R.id.tv_next);
        findViewById(R.id.tv_other).setVisibility(View.GONE);
        tvNext.setText(R.string.com_next);
        tvNext.setOnClickListener(v -> {
            showLoading();
            new ApConnectManager(this).setConnectWifi(ssid, pwd, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    // Both callbacks touch views, so their work is moved onto the UI thread
                    // whatever thread the listener is called on.
                    runOnUiThread(() -> {
                        dismissLoading();
                        RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
                        ARouterUtil.goActivity("/app/main/activity");
                        finish();
                    });
                }

                @Override
                public void onFailed(String s) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        tvDes.setText(getString(R.string.com_no_get_connect_ap));
                    });
                }
            });
        });
    }
}
