/*
 * Guides the user onto the device's hotspot and then opens NewApWifiListActivity. On Next,
 * connect() first asks ApConnectManager.setApConnect(), and if it reports true the step is
 * skipped. If no scan status was passed in, the system Wi-Fi settings open; otherwise
 * startConnectAp tries to join the hotspot named by getApName. Both the failure path and the
 * manual path come back through onActivityResult with request code 0, which checks setApConnect()
 * again before moving on. The incoming extras bundle is handed to the next step unchanged.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.adapter.ImageGuideAdapter;
import com.elvifen.module_add_device.databinding.ActivityNoSenseApConnectBinding;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotspot step: joins the phone to the device's hotspot ("STRN_" + SN) by itself when the SN is
 * known, otherwise lets the user pick it in the system Wi-Fi settings; once the phone is on the
 * hotspot the device's Wi-Fi list opens.
 */
public class NoSenseApConnectActivity extends BaseActivity {

    private ActivityNoSenseApConnectBinding binding;
    private Bundle bundle;
    private ApConnectManager connectManager;
    /**
     * Read from the "SCAN_DEVICE_STATUS" extra and may be null; connect() uses that null to choose
     * the manual settings route.
     */
    private GetScanCodeDeviceStatus scanCodeDeviceStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNoSenseApConnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Falls back to an empty Bundle so later reads and the forwarded extras never hit a null.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        scanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        connectManager = new ApConnectManager(this);
        List<String> urls = new ArrayList<>();
        urls.add("res://" + getPackageName() + "/" + R.mipmap.add_device_reset_ipc);
        binding.viewPager.setAdapter(new ImageGuideAdapter(this, urls));
        binding.indicator.setViewPager(binding.viewPager);
        binding.ivPlaySound.setVisibility(View.GONE);
        binding.tvDesTitle.setText(R.string.add_connect_device_hotspot);
        binding.tvDes.setText(getString(R.string.add_connect_device_hotspot_des, connectManager.getApName(scanCodeDeviceStatus)));
        // The layout and its text both call connect(), so a tap on either one does the same thing.
        binding.layoutNext.setOnClickListener(v -> connect());
        binding.tvNext.setOnClickListener(v -> connect());
    }

    /**
     * Tries the cheapest route first: already connected, then manual when nothing identifies the
     * hotspot, then automatic joining.
     */
    private void connect() {
        if (connectManager.setApConnect()) {
            goWifiList();
            return;
        }
        if (scanCodeDeviceStatus == null) {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
            return;
        }
        // Shows the spinner and disables layoutNext until one of the callbacks arrives.
        showConnecting(true);
        connectManager.startConnectAp(connectManager.getApName(scanCodeDeviceStatus), new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                // The listener's callbacks are posted to the UI thread, and isViewClose() drops
                // them if the screen is already closing, so no view is touched after that.
                runOnUiThread(() -> {
                    if (isViewClose()) return;
                    showConnecting(false);
                    goWifiList();
                });
            }

            @Override
            public void onFailed(String s) {
                runOnUiThread(() -> {
                    if (isViewClose()) return;
                    showConnecting(false);
                    binding.loadingFailedImg.setVisibility(View.VISIBLE);
                    binding.tvTip.setVisibility(View.VISIBLE);
                    binding.tvTip.setText(R.string.com_no_get_connect_ap);
                    // After showing the failure tip, opens Wi-Fi settings so the user can join by
                    // hand; the return is handled under request code 0.
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                });
            }
        });
    }

    private void showConnecting(boolean connecting) {
        binding.loadingDialogImg.setVisibility(connecting ? View.VISIBLE : View.GONE);
        // Clears any earlier failure icon, both when an attempt starts and when it ends.
        binding.loadingFailedImg.setVisibility(View.GONE);
        binding.layoutNext.setEnabled(!connecting);
    }

    private void goWifiList() {
        intoNextStep(NewApWifiListActivity.class, bundle, 35);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the Wi-Fi settings screen. Its result code is ignored and only
        // setApConnect() decides whether to advance, so coming back without joining leaves the
        // user on this screen.
        if (requestCode == 0) {
            if (connectManager.setApConnect()) {
                goWifiList();
            }
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
