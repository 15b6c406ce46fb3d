/*
 * Searches the local network for cameras, keeps the wired ones whose add status allows adding,
 * lists them, and passes the one the user taps to AddWiredActivity. Each detected camera goes to
 * FenrofenUser.checkDeviceStatusNew. A result is added to totalList at once when its add status is
 * 3. Otherwise, when its binding type is 0, getDeviceIsReset reads a device value and adds the
 * camera if that value is 1. Every addition posts a message to mHandler, which refreshes the
 * adapter that shares totalList. initSearchDeviceParams must run before startSearchDevice, and the
 * launch extras in bundle are reused and extended before they are forwarded.
 */
package com.elvifen.module_add_device.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.adapter.SearchWiredDeviceAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DialogUtils;
import com.fenrofen.base.view.widget.BaseDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.CameraSearchListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MangerCameraScanUtils;
import com.dormelin.ppsplayer.CameraPlayerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能 :连接设备
 */
public class ConnectDeviceActivity extends BaseActivity {
    private ImageView mIvSearch;
    private RecyclerView mRvDevice;
    /**
     * One-element list that is refilled for every detected wired camera, so each status check
     * covers only that camera.
     */
    private ArrayList<CameraInfo> cameraStatusInfos = new ArrayList<>();
    private SearchWiredDeviceAdapter searchWiredDeviceAdapter;
    private int deviceTypeID;
    private MangerCameraScanUtils mangerCameraScan;

    private final int HANDLER_MSG_ADD = 256;
    private final int HANDLER_MSG_FINISH = 257;
    private ArrayList<String> myFirstSnList = new ArrayList<>();
    private ArrayList<CameraInfo> myDeviceList = new ArrayList<>();
    private RelativeLayout mRlSearch;
    /**
     * Shared with the adapter through its constructor: the search callbacks add to it, and
     * mHandler calls notifyDataSetChanged so the list shows the change.
     */
    private List<CameraInfo> totalList = new ArrayList<CameraInfo>();
    //NVR 扫描前往 扫描nvr页面按钮和标题 标题
    private TextView tvScanTitle;
    private LinearLayout layoutScanAddNvr;
    public String addDeviceResetStatusSn = "";
    /**
     * Extras of the launching intent. The same object is forwarded to the NVR scan page and filled
     * with per-camera keys in toAddWired, so keys from an earlier tap stay in it.
     */
    public Bundle bundle;
    private int distributionType;

    /**
     * Stays empty until a password check succeeds and is never cleared, so a later tap on a camera
     * that needs no password still forwards the last verified password.
     */
    private String commPassword = "";
    private BaseDialog pwdDialog;//有线连接时输入密码的dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void initView() {
        CustomUiManager.initStatusBar(this, toolbarLayout);
        setTitle(getString(R.string.com_connect_camera));
        mRlSearch = findViewById(R.id.rl_search);
        mIvSearch = findViewById(R.id.iv_search);
        mRvDevice = findViewById(R.id.rv_device);
        tvScanTitle = findViewById(R.id.tvScanTitle);
        layoutScanAddNvr = findViewById(R.id.layoutScanAddNvr);
        Glide.with(this).load(R.drawable.add_device_connect_search_device).into(mIvSearch);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        searchWiredDeviceAdapter = new SearchWiredDeviceAdapter(totalList, R.layout.item_search_wired_square_camera);
        mRvDevice.setAdapter(searchWiredDeviceAdapter);

        searchWiredDeviceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //扫描后判断设备密码是否需要输入
                CameraInfo cameraInfo = totalList.get(position);
                // Cameras with comm mode 2 must pass the password dialog before navigation; every
                // other camera, including a null entry, goes straight to toAddWired.
                if (cameraInfo != null && cameraInfo.getCommMode() == 2) {
                    showPwdDialog(position);
                } else {
                    toAddWired(position);
                }
            }
        });

        layoutScanAddNvr.setOnClickListener(v -> {
            //带摄像头的nvr 去的扫描nvr页扫描摄像头，继而添加
            Intent intent = new Intent(ConnectDeviceActivity.this, ScanAddDesActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void showPwdDialog(int position) {
        // The confirm callback gets the entered values as an array and checks the first one. The
        // dialog stays open until checkDevicePassword succeeds, and only the cancel button closes
        // it without a check.
        pwdDialog = DialogUtils.showPwdDialog(ConnectDeviceActivity.this, null, null, (dialog, sp) -> {
            checkDevicePassword(position, sp[0]);
        }, (dialog, s) -> {
            dialog.dismiss();
        });
    }

    private void checkDevicePassword(int position, String pwd) {
        CameraInfo cameraInfo = totalList.get(position);
        // Checks the password against the camera's IP. Both results are wrapped in runOnUiThread
        // so that the dialog and the navigation are handled on the main thread. On success the
        // password is stored before toAddWired reads it; on failure the dialog stays open and
        // shows its tip.
        new FenrofenDeviceController().checkDevicePassword(cameraInfo.getIp(), pwd,
                new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String successMsg) {
                        Logger.i(TAG, "--->checkDevicePassword--successMsg: " + successMsg);
                        runOnUiThread(() -> {
                            commPassword = pwd;
                            pwdDialog.dismiss();
                            toAddWired(position);
                        });
                    }

                    @Override
                    public void PPFailureError(String errorMsg) {
                        Logger.i(TAG, "--->checkDevicePassword--errorMsg:" + errorMsg);
                        runOnUiThread(() -> {
                            pwdDialog.showTipView();
                        });
                    }
                });
    }

    private void toAddWired(int position) {
        Intent intent = new Intent();
        // The serial number is written under both SCAN_CODE_UUID and snNum, so the next page can
        // read either key.
        bundle.putString("commPassword", commPassword);
        bundle.putString("CameraInfoConfigIp", totalList.get(position).getWireConfigIp());
        bundle.putString("SCAN_CODE_UUID", totalList.get(position).getSnNum());
        bundle.putString("snNum", totalList.get(position).getSnNum());
        intent.setClass(this, AddWiredActivity.class);
        intent.putExtras(bundle);
        // Request code 93 is matched in onActivityResult, where an OK result is passed back to
        // this activity's caller.
        startActivityForResult(intent, 93);
        // Once the user leaves for the add page, the running scan is stopped and is not restarted
        // when the user returns.
        if (mangerCameraScan != null) {
            mangerCameraScan.finish();
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // deviceTypeID falls back to 2 when the extra is missing. Only type 11 keeps the NVR
            // scan title and button; the code hides them only when extras are present.
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            addDeviceResetStatusSn = bundle.getString("ADD_DEVICE_RESET_STATUS", "");
            //如果不是带摄像头的nvr不显示 'Already have a camera' 与 '扫摄像头二维码' 按钮
            if (11 != deviceTypeID) {
                tvScanTitle.setVisibility(View.GONE);
                layoutScanAddNvr.setVisibility(View.GONE);
            }
        }
        // The scanner has to be built first, because startSearchDevice dereferences
        // mangerCameraScan without a null check.
        initSearchDeviceParams();
        startSearchDevice();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public void startSearchDevice() {
        mangerCameraScan.startSearchDevice(false, -1, 130 * 1000, 93);
    }


    public void initSearchDeviceParams() {
        mangerCameraScan = new MangerCameraScanUtils(null, null, 0, new CameraSearchListener() {
            @Override
            public void onCameraSearchDetected(CameraInfo cameraInfo) {
                if (cameraInfo != null) {
                    Logger.i(TAG, "--->search-Detected: " + cameraInfo.getDeviceName());
                }
                // Only wired devices go on to the status check; a null or non-wired detection is
                // only logged.
                if (cameraInfo != null && cameraInfo.isWireDevice()) {
                    if (cameraStatusInfos == null) {
                        cameraStatusInfos = new ArrayList<>();
                    }
                    cameraStatusInfos.clear();
                    cameraStatusInfos.add(cameraInfo);
                    FenrofenUser.getInstance().checkDeviceStatusNew(cameraStatusInfos, deviceTypeID, new IDeviceStatusCallback() {
                        @Override
                        public void onSuccess(ArrayList<CameraInfo> deviceDetailBeans) {
                            for (int i = 0; i < deviceDetailBeans.size(); i++) {
                                CameraInfo cameraInfo = deviceDetailBeans.get(i);
                                // isExists also copies the new add status onto an already listed
                                // camera with the same serial number. That update posts no refresh
                                // message, so the row does not show it until another addition
                                // triggers notifyDataSetChanged.
                                if (!isExists(cameraInfo)) {
                                    if (cameraInfo.getAddStatus() == 3) {
                                        if (totalList.contains(cameraInfo)) {
                                            // This return ends the whole onSuccess callback, so
                                            // any later entries in deviceDetailBeans are skipped
                                            // as well.
                                            return;
                                        }
                                        totalList.add(cameraInfo);
                                        mHandler.sendEmptyMessage(MSG_GET_DP_VALUE_RESET_STATUS_SUCCESS);
                                    } else if (cameraInfo.getBindingType() == 0) {
                                        // Cameras with binding type 0 are checked against device
                                        // value "1031"; cameras with any other binding type and an
                                        // add status other than 3 are never listed.
                                        int type = 1031;
                                        getDeviceIsReset(String.valueOf(type), false, cameraInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int SDKERROR, String message) {
                        }
                    });
                }
            }

            @Override
            public void onCameraSearchFinished() {
                // Runs when a search ends without any listed camera. Rescan finishes the old
                // scanner, builds a new one and starts again; cancel only closes the dialog and
                // leaves the page empty.
                if (totalList == null || totalList.size() <= 0) {
                    CommonUtils.showDlg(ConnectDeviceActivity.this, getString(R.string.alert_tips), getString(R.string.alert_search_bluetooth_unfound),
                            getString(R.string.alert_search_bluetooth_rescan), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mangerCameraScan != null) {
                                        mangerCameraScan.finish();
                                    }
                                    initSearchDeviceParams();
                                    startSearchDevice();
                                    dialog.dismiss();
                                }
                            }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);
                }
            }

            @Override
            public void onRefreshProgress(int progress) {
            }
        }, false);
    }

    /**
     * Linear match on serial number; it returns at the first match after syncing that entry's add
     * status.
     */
    private boolean isExists(CameraInfo cameraInfo) {
        boolean isExists = false;
        for (int i = 0; i < totalList.size(); i++) {
            if (cameraInfo.getSnNum().equals(totalList.get(i).getSnNum())) {
                isExists = true;
                totalList.get(i).setAddStatus(cameraInfo.getAddStatus());
                break;
            }
        }
        return isExists;
    }

    private final int MSG_GET_DP_VALUE_RESET_STATUS_SUCCESS = 1011;
    /**
     * Reset at the start of every getDeviceIsReset success callback, so a value left by an earlier
     * response never carries over.
     */
    private boolean isCanAdd = false;

    /**
     * Asks FenrofenUser for the value named by iotConstantsString on this device's serial number.
     * Example: the response {"1031":1} adds the camera, while {"1031":0} does not. If the key is
     * missing from a "1031" query and the device type is 11, the method calls itself with "801",
     * and that second response alone decides.
     */
    public void getDeviceIsReset(String iotConstantsString, boolean isAllowThrow, CameraInfo deviceDetailBean) {
        FenrofenUser.getInstance().getCommonDpValue(iotConstantsString, deviceDetailBean.getSnNum(), false, new IStringResultCallback() {
            @Override
            public void onSuccess(String success) {
                isCanAdd = false;
                BaseJSONObject requestJson = null;
                // A null response adds nothing, and a JSON parse error leaves isCanAdd false.
                if (success != null) {
                    try {
                        requestJson = new BaseJSONObject(success);
                        if (requestJson.has(iotConstantsString)) {
                            int resetStatus = requestJson.optInt(iotConstantsString, -1);
                            if (resetStatus == 1) {
                                isCanAdd = true;
                            }
                        } else if (iotConstantsString.equals("1031")) {
                            // no "1031" value: devices of type 11 are queried again with "801"
                            if (deviceDetailBean.getDevTypeID() == 11) {
                                isCanAdd = false;
                                int type = 801;
                                getDeviceIsReset(String.valueOf(type), false, deviceDetailBean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isCanAdd) {
                        // Guards against adding the same object twice when it is rediscovered
                        // during the search.
                        if (totalList.contains(deviceDetailBean)) {
                            return;
                        }
                        totalList.add(deviceDetailBean);
                        mHandler.sendEmptyMessage(MSG_GET_DP_VALUE_RESET_STATUS_SUCCESS);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }


    /**
     * Built during construction without an explicit Looper, so it runs on the main thread.
     * Callbacks post here instead of touching the RecyclerView directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_DP_VALUE_RESET_STATUS_SUCCESS:
                    // The first addition swaps the searching animation for the list; later
                    // additions only refresh the list.
                    if (mRvDevice.getVisibility() == View.GONE) {
                        mRlSearch.setVisibility(View.GONE);
                        mRvDevice.setVisibility(View.VISIBLE);
                    }
                    searchWiredDeviceAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every exit path, including the result forwarding below, stop the
        // scan.
        if (mangerCameraScan != null) {
            mangerCameraScan.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches act the same way: any OK result is passed back to the caller and this page
        // closes, while any other result leaves the list open.
        switch (requestCode) {
            case 93:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

        }

    }
}
