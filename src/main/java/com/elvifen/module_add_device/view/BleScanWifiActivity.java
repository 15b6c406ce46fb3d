/*
 * Lets the user choose the Wi-Fi network that a BLE device should join, then passes the SSID and
 * password on to the next setup screen. The activity first brings the BLE link up. When the link
 * connects, it asks the device to scan for Wi-Fi networks and lists the result, with networks that
 * have a saved password placed first. Tapping a network opens a password popup, and the length and
 * token checks run after it. The `state` field ties the flow together: 2 means not connected, 3
 * means a scan result is shown, and 4 is a one-shot request to leave for SmartWiFiActivity. BLE
 * callbacks, buttons and dialogs all move the screen through `updateState`.
 */
package com.elvifen.module_add_device.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.ble.FenrofenBleDeviceUtils;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.UtilsSharedPreference;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.base.view.recyclerview.util.MultiTypeDelegate;
import com.fenrofen.base.view.widget.CustomEditDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceWifi;
import com.fenrofen.sdk.ble.DeviceWifiCallback;
import com.fenrofen.sdk.ble.FenrofenBleCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.ble.FenrofenBleOpCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BleScanWifiActivity extends BaseActivity {

    @BindView(7637)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(7401)
    RecyclerView wifiListView;

    @BindView(8488)
    View scanningWifiV;

    /**
     * Link shown only while a scan result is on screen (state 3); it opens manual router setup
     * instead of the scanned list.
     */
    private View noMyWifiTv;

    /**
     * Backing list shared with the adapter by reference. It is always changed in place and
     * followed by `notifyDataSetChanged`, never replaced.
     */
    private final ArrayList<DeviceWifi> wifiList = new ArrayList<>();
    private UtilsSharedPreference utilsSharedPreference;
    private MyWifiAdapter wifiAdapter;

    private FenrofenBleDevice targetDevice;

    private DeviceNetConfigBle deviceNetConfigBle;
    private FenrofenBleCallback fenrofenBleCallback;

    /**
     * Starts at 0 so that the `updateState(2)` call in `initView` is not swallowed by the equality
     * guard. Only 2 and 3 are ever stored.
     */
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_scan_wifi);
        isChangeToolbar = false;
        initData();
        initView();
        showLoading();
        // The delay lets the layout settle. A BLE callback that arrives in this window may already
        // have moved the state to 3, and in that case a scan is started instead of a reconnect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == 2) {   // 初始化状态,未获取到设备连接信息，重连设备
                    connectDevice();
                } else {
                    scanDeviceWifi();   // 扫描WiFi
                }
            }
        }, 500);
    }

    /**
     * Order matters here: `initScanningWifiV` and `initWifiList` must run before `updateState(2)`,
     * because that call touches `noMyWifiTv` and the adapter's empty view.
     */
    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.add_wifi_select));
        setToolBarColorSingle(R.color.bg_color_white);

        //设置右上方小刷新按钮
        ivSubmit.setImageResource(R.drawable.ic_right_refresh);
        ivSubmit.setVisibility(View.VISIBLE);

        //设置右上方响应
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescans are ignored until the device link is up and a scan has answered, which
                // avoids scanning over a dead connection.
                if (state != 3)
                    return;

                // 扫描WiFi
                scanDeviceWifi();
            }
        });

        // 初始化 扫描wifi界面
        initScanningWifiV();

        // 初始化自定义WiFi-list
        initWifiList();

        // 更新设备状态
        updateState(2);
    }

    private void initWifiList() {
        wifiListView.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter = new MyWifiAdapter(wifiList);
        // The adapter holds `wifiList` itself, so later clears and refills of that list show up
        // after a notify.
        wifiAdapter.bindToRecyclerView(wifiListView);

        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptyTips = emptyView.findViewById(R.id.tv_empty_view_tip);
        emptyTips.setText(R.string.com_nodata);
        // The empty view's text is swapped later by `setLoadTipError` and `resetLoadTip`, which
        // look it up through `getEmptyView`.
        wifiAdapter.setEmptyView(emptyView);

        wifiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is clickable, so header and divider rows also reach here with their
                // label or null as the SSID.
                DeviceWifi wifi = (DeviceWifi) adapter.getItem(position);
                showWifiControlView(wifi.getSsid());
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        // A pull to refresh always starts a new device scan, even outside state 3, unlike the two
        // rescan buttons.
        swipeRefreshLayout.setOnRefreshListener(() -> scanDeviceWifi());
    }

    /**
     * Written just before `updateState(4)`, which reads them to fill the extras for the next
     * screen.
     */
    String wifiName, wifiPwd;

    /**
     * Alternative password prompt that is not reached from the list, which uses
     * `showWifiControlView` instead.
     */
    private void showPwdDialog(DeviceWifi deviceWifi) {
        CustomEditDialog.Builder builder = new CustomEditDialog.Builder(this);
        final String name = deviceWifi.getSsid();
        builder.setTitle(name);
        // Security 0 is treated as an open network, so the input is disabled and only a hint is
        // shown.
        if (deviceWifi.getSecurity() == 0)
            builder.setMessageHint(R.string.wifi_no_pwd).setMessageEnable(false);
        else
            builder.setMessageHint(R.string.com_camera_enter_wifi);
        builder.
                setPositiveButton(R.string.com_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final String pwd = ((CustomEditDialog) dialog).getMessage();
                        // An empty entry only closes the dialog. For a secured network a toast is
                        // also shown, and nothing moves forward either way.
                        if (TextUtils.isEmpty(pwd)) {
                            if (deviceWifi.getSecurity() != 0)
                                CommonUtils.showToast(R.string.toast_null_password);
                        } else {
                            dialog.dismiss();
                            wifiName = name;
                            wifiPwd = pwd;
                            updateState(4);
                        }
                    }
                })
                .
                        setNegativeButton(R.string.com_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
        CustomEditDialog deleteDevDialog = builder.create();
        deleteDevDialog.setCancelable(false);
        deleteDevDialog.setCanceledOnTouchOutside(false);
        deleteDevDialog.show();
    }

    /**
     * Used in state 2, so an empty list reads as a connection error that calls for a retry rather
     * than as "no networks".
     */
    private void setLoadTipError() {
        TextView emptyTips = wifiAdapter.getEmptyView().findViewById(R.id.tv_empty_view_tip);
        emptyTips.setText(R.string.device_bt_error_retry_connect);
    }

    private void resetLoadTip() {
        TextView emptyTips = wifiAdapter.getEmptyView().findViewById(R.id.tv_empty_view_tip);
        emptyTips.setText(R.string.com_list_no_data);
    }

    /**
     * This button has the same state-3 guard as the toolbar refresh icon.
     */
    private void initScanningWifiV() {
        findViewById(R.id.btn_restart_scan_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != 3)
                    return;

                // 扫描WiFi
                scanDeviceWifi();
            }
        });

        noMyWifiTv = findViewById(R.id.tv_no_wanted_wifi);
        noMyWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // 6 is the same distribution type that `updateState(4)` puts into the extras for
                // SmartWiFiActivity.
                bundle.putInt("DistributionType", 6);
                // -1 is sent when the helper has no current device, so the next screen still
                // receives the key.
                int deviceType = -1;
                final FenrofenBleDevice dev = deviceNetConfigBle.getDevice();
                if (dev != null) {
                    deviceType = FenrofenBleDeviceUtils.getDeviceType(dev);
                }
                bundle.putInt("deviceTypeID", deviceType);
                start2Activity(RouterWiFiActivity.class, bundle);
            }
        });
    }

    /**
     * `targetDevice` may stay null when no "data" extra was passed, and `connectDevice` then falls
     * back to `reconnect()`.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            targetDevice = intent.getParcelableExtra("data");
        }

        deviceNetConfigBle = DeviceBleHelper.getInstance().getDeviceNetConfigBle();
        // A successful connection starts a scan straight away. Both a disconnect and a failure
        // code drop back to state 2, which clears the list and shows the error tip.
        fenrofenBleCallback = new FenrofenBleCallback() {
            @Override
            public void connect() {
                scanDeviceWifi();
            }

            @Override
            public void disconnect() {
                updateState(2);
            }

            @Override
            public void failed(String code) {   // 断连，更新状态
                updateState(2);
            }
        };
        // This registration is removed in `onDestroy`. Without that, the shared helper would keep
        // calling into a finished activity.
        deviceNetConfigBle.registerStateCallback(fenrofenBleCallback);
        utilsSharedPreference = new UtilsSharedPreference(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.initStatusBar(this, toolbarLayout, com.fenrofen.base.R.color.color_white, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-reconnect is on only while the screen is visible and is turned off again in
        // `onStop`.
        deviceNetConfigBle.enableAutoConnect(true);
    }

    @Override
    protected void onStop() {
        deviceNetConfigBle.enableAutoConnect(false);
        super.onStop();
    }

    /**
     * A device passed in the intent is connected to directly with this screen's callback.
     * Otherwise the helper reconnects to whatever it last held.
     */
    private void connectDevice() {
        if (targetDevice == null) {
            deviceNetConfigBle.reconnect();
        } else {
            deviceNetConfigBle.startConnectByDevice(targetDevice, fenrofenBleCallback);
        }
    }

    private void scanDeviceWifi() {
        swipeRefreshLayout.setRefreshing(true);
        // The op callback reports only whether the scan command finished. In both cases it stops
        // the spinner and the loading dialog from `onCreate`. The network list arrives separately
        // through the second callback.
        deviceNetConfigBle.startDeviceWifiScan(new FenrofenBleOpCallback() {
            @Override
            public void onFail(int i, String s) {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new DeviceWifiCallback() {
            @Override
            public void callback(Set<DeviceWifi> wifis) {
                // The first result clears the list through the state change from 2 to 3. Later
                // results in state 3 skip that clear, so a null or empty set leaves the previous
                // list unchanged.
                updateState(3);
                if (wifis != null && wifis.size() > 0) {
                    wifiList.clear();
                    wifiList.addAll(toUiData(wifis));
                    wifiAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // show WiFi with a saved password first, each group headed by a title item
    private Collection<? extends DeviceWifi> toUiData(Set<DeviceWifi> wifis) {
        // Input A (saved), B, C (unsaved) gives: saved header, A, divider, other header, B, C.
        // Headers use security -1 and the divider uses -2 with a null SSID, so the adapter can
        // tell the rows apart. Order within a group follows the set's iteration order.
        if (wifis == null || wifis.isEmpty())
            return Collections.emptyList();

        List<DeviceWifi> stored = null;
        List<DeviceWifi> unStore = null;

        for (DeviceWifi wifi : wifis) {
            // A network counts as saved when a password is stored under its SSID. Any non-empty
            // value typed in the popup is stored immediately, so the split can change between
            // scans.
            if (utilsSharedPreference.getWifiPwd(wifi.getSsid(), null) == null) {
                if (unStore == null) {
                    unStore = new ArrayList<>();
                    unStore.add(new DeviceWifi(getString(R.string.com_other_wifi), -1, 0));
                }
                unStore.add(wifi);
            } else {
                if (stored == null) {
                    stored = new ArrayList<>();
                    stored.add(new DeviceWifi(getString(R.string.com_save_wifi), -1, 0));
                }
                stored.add(wifi);
            }
        }

        List<DeviceWifi> l = new ArrayList<>();


        if (stored != null)
            l.addAll(stored);

        // The divider appears only when both groups exist. A single group is shown with just its
        // header.
        if (stored != null && unStore != null)
            l.add(new DeviceWifi(null, -2, 0));

        if (unStore != null)
            l.addAll(unStore);

        return l;
    }

    private void clearWifiList() {
        wifiList.clear();
        wifiAdapter.notifyDataSetChanged();
    }

    // "连接设备" or "扫描WiFi"
    final void updateState(int state) {
        // Only real changes run. Because 4 is never stored, repeated requests for 4 always pass
        // this check.
        if (state == this.state)
            return;

        // The previous state is inspected before being replaced. Every branch below sets
        // `scanningWifiV` visible again, so the GONE here does not last past this call.
        switch (this.state) {
            case 2: // 初始化状态
                break;
            case 3:
                scanningWifiV.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        this.state = state;
        // In state 2 the list is emptied and the empty view shows the retry-connect tip.
        if (this.state == 2) {  // 初始化状态
            setLoadTipError();
            clearWifiList();
            scanningWifiV.setVisibility(View.VISIBLE);
        } else if (this.state == 3) {   // 扫描wifi
            resetLoadTip();
            clearWifiList();
            scanningWifiV.setVisibility(View.VISIBLE);
        } else if (this.state == 4) {
            // 4 is turned into 3 at once. The extras from the launching intent are copied first,
            // and then the Wi-Fi name, password and distribution type 6 are added on top, so these
            // keys win over any same-named extra.
            this.state = 3;
            scanningWifiV.setVisibility(View.VISIBLE);
            resetLoadTip();
            Bundle bundle = new Bundle();
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundleData = intent.getExtras();
                if (bundleData != null) {
                    bundle.putAll(bundleData);
                }
            }
            bundle.putString("wifi_name", wifiName);
            bundle.putString("wifi_pwd", wifiPwd);
            bundle.putInt("DistributionType", 6);
            start2Activity(SmartWiFiActivity.class, bundle);
            finish();
        }

        // Runs for every state that is stored, so the manual-router link shows only when the scan
        // list is active.
        if (this.state == 3) {
            noMyWifiTv.setVisibility(View.VISIBLE);
        } else {
            noMyWifiTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The icon's tag holds the current "visible" flag, so the eye click listener can flip it.
     * After `setInputType`, the caret is moved back to the end of the text.
     */
    private void showPwd(boolean state, ImageView img, EditText pwdEt) {
        img.setTag(state);
        if (!state) {
            img.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_sercert);
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = pwdEt.getText();
            Selection.setSelection(etable, etable.length());
        } else {
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = pwdEt.getText();
            Selection.setSelection(etable, etable.length());
            img.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_see);
        }
    }


    PopupWindow inputPwdPopupwindow;
    private boolean allowEmptyPwd;

    /**
     * A new popup is built on every call and assigned to `inputPwdPopupwindow`, which
     * `goDistribution` later dismisses. The password starts out readable.
     */
    public void showWifiControlView(String ssid) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View inputPwd = inflater.inflate(R.layout.wifi_pop, null);
        inputPwdPopupwindow = new PopupWindow(inputPwd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView wifiTitle = inputPwd.findViewById(R.id.tv_title);
        TextView btnCancel = inputPwd.findViewById(R.id.tv_cancle);
        TextView btnNext = inputPwd.findViewById(R.id.tv_join);
        EditText pwdEt = inputPwd.findViewById(R.id.pwd_et);
        ImageView pwdEye = inputPwd.findViewById(R.id.tv_pwd_chk);
        showPwd(true, pwdEye, pwdEt);
        // The popup is pre-filled with any stored password for this SSID. An empty stored value
        // leaves the field blank.
        String wifiPwd = utilsSharedPreference.getWifipwd(ssid);
        wifiTitle.setText(String.format(Locale.CHINA, getString(R.string.com_set_wifi_pwd), ssid));
        if (wifiPwd != null && !wifiPwd.isEmpty()) {
            pwdEt.setText(wifiPwd);
        }

        pwdEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null only if `showPwd` never ran, and `showPwd(true, ...)` above
                // always sets it first.
                if (pwdEye.getTag() == null) {
                    return;
                }

                boolean state = (boolean) pwdEye.getTag();
                showPwd(!state, pwdEye, pwdEt);
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPwdPopupwindow.dismiss();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext(ssid, pwdEt.getText().toString());
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty keystroke is stored at once, before any confirmation, so
                // abandoned edits persist as well. Clearing the field does not remove the old
                // value.
                String pwd = s.toString() + "";
                if (pwd.length() > 0) {
                    utilsSharedPreference.savaWifiInfo(ssid, pwd);
                }
            }
        });
        inputPwdPopupwindow.setFocusable(true);
        inputPwdPopupwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Reset for every popup: the first Next with an empty password only warns, and a second
        // Next after the warning lets it through.
        allowEmptyPwd = false;
    }

    public void clickNext(final String ssid, final String pwd) {
        Logger.i(TAG, "ble-wifi-ssid: " + ssid);
        // An empty password is blocked only until the user acknowledges the warning once for this
        // popup.
        if (!allowEmptyPwd && TextUtils.isEmpty(pwd)) {
            CommonUtils.getDlg(this, getString(R.string.alert_tips), getString(R.string.com_camera_enter_wifi),
                    getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            allowEmptyPwd = true;
                        }
                    }, null, null, true).show();
        } else {

            // Byte lengths use the platform default charset, which is UTF-8 on Android. For
            // example, an SSID of 11 three-byte characters is 33 bytes and is refused outright.
            if (pwd.getBytes().length <= 63 && ssid.getBytes().length <= 32) {
                // A password of 32 to 63 bytes or an SSID of 31 to 32 bytes is accepted only after
                // a warning. For example, a 40-byte password with a 20-byte SSID warns and then
                // goes on.
                if (pwd.getBytes().length <= 31 && ssid.getBytes().length <= 30) {
                    goDistribution(ssid, pwd);
                } else {
                    CommonUtils.getDlg(this, getString(R.string.alert_warn_wifi_length_title), getString(R.string.alert_warn_wifi_length), getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goDistribution(ssid, pwd);
                        }
                    }, null, null, true).show();
                }
            } else {
                // Anything over 63 password bytes or 32 SSID bytes gets this warning only, and the
                // user stays in the popup.
                CommonUtils.getDlg(this, getString(R.string.alert_warn_wifi_length_title), getString(R.string.alert_warn_wifi_length), getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null, true).show();
            }
        }
    }

    private void goDistribution(String ssid, String pwd) {

        // A null or empty SSID, such as the divider row's null, stops here with a toast.
        if (ssid == null || ssid.isEmpty()) {
            showToast(getString(R.string.toast_ssid_null));
        } else {
            // The confirmation shows the password in plain text so the user can check it before it
            // is sent.
            String content = getString(R.string.add_reconfirm_wifi_pwd_title) + "\n" + getString(R.string.add_reconfirm_wifi) + ssid + "\n" + getString(R.string.add_reconfirm_pwd) + "" + pwd;
            // The pair is saved before the token check, so it is stored even if the token request
            // fails afterwards.
            CommonUtils.showDlg(BleScanWifiActivity.this, getString(R.string.alert_tips), content, getString(R.string.com_ok), (dialog, which) -> {
                dialog.dismiss();
                //保存wifi类型
                utilsSharedPreference.savaWifiInfo(ssid, pwd);
                //获取token
                if (!TextUtils.isEmpty(Preference.getPreference().getToken())) {
                    // With a cached token the popup closes and the flow goes on without a network
                    // call.
                    inputPwdPopupwindow.dismiss();
                    wifiName = ssid;
                    wifiPwd = pwd;
                    updateState(4);
                } else {
                    // Without a token one is fetched first. The loading dialog is closed in both
                    // the success path and the error path.
                    showLoading();
                    FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                        @Override
                        public void onSuccess(String token, int expireIn, int refresh) {
                            // The callback may return after the screen has closed, so UI work is
                            // skipped in that case.
                            if (isViewClose()) {
                                return;
                            }
                            dismissLoading();
                            // The phone must be on Wi-Fi to continue. Otherwise the new token is
                            // not cached and the popup stays open.
                            if (!NetUtil.isWifi(BleScanWifiActivity.this)) {
                                showToast(getString(R.string.add_nvr_connect_wifi_des));
                            } else {
                                Preference.getPreference().setToken(token);
                                inputPwdPopupwindow.dismiss();
                                wifiName = ssid;
                                wifiPwd = pwd;
                                updateState(4);
                            }
                        }

                        @Override
                        public void onError(int error, String msg) {
                            dismissLoading();
                            showToast(CommonUtils.getRequestDesc(BleScanWifiActivity.this, error));
                        }
                    });
                }
            }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
        }

    }

    @Override
    public void onBackPressed() {
        // The BLE connection is stopped only when the user backs out. Going forward with
        // `finish()` in `updateState` keeps it for the next screen.
        super.onBackPressed();
        deviceNetConfigBle.stopConnect();
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        deviceNetConfigBle.stopConnect();
    }

    @Override
    protected void onDestroy() {
        // `deviceNetConfigBle` is null only if `onDestroy` runs without `initData` having set it.
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.unregisterStateCallback(fenrofenBleCallback);
            deviceNetConfigBle.stopDeviceWifiScan();
        }
        super.onDestroy();
    }

    /**
     * One adapter renders three row kinds from the single `DeviceWifi` list, with the row kind
     * taken from the security value that `toUiData` sets.
     */
    private static class MyWifiAdapter extends BaseQuickAdapter<DeviceWifi, BaseViewHolder> {
        private static final int TYPE_DATA = 0;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_DIVIDER = 2;

        public MyWifiAdapter(ArrayList<DeviceWifi> list) {
            super(list);
            setMultiTypeDelegate(new MultiTypeDelegate<DeviceWifi>() {
                @Override
                protected int getItemType(DeviceWifi entity) {
                    // -1 marks a header and -2 a divider. Any other value, including 0 for open
                    // networks, is a normal network row.
                    return entity.getSecurity() == -1 ?
                            TYPE_TITLE : (entity.getSecurity() == -2 ? TYPE_DIVIDER : TYPE_DATA);
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(TYPE_DATA, R.layout.item_bt_wifi)
                    .registerItemType(TYPE_TITLE, R.layout.item_bt_wifi_title)
                    .registerItemType(TYPE_DIVIDER, R.layout.item_bt_wifi_divider);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceWifi item) {
            // Row kind is read by position, which matches the delegate's choice for the same item.
            int type = getDefItemViewType(helper.getLayoutPosition());
            if (type == TYPE_DATA) {
                // The lock icon shows for any security value other than 0.
                helper.setVisible(R.id.iv_pwd, item.getSecurity() != 0);
                helper.setText(R.id.tv_name, item.getSsid());
            } else if (type == TYPE_TITLE) {
                helper.setText(R.id.tv_title, item.getSsid());
            }
        }
    }
}
