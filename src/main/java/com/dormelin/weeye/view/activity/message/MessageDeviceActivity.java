/*
 * Hosts MessageDeviceFragment for a single device's messages, described by a DeviceMessageStatus.
 * That status comes from saved state, from a "msgInfo" Intent extra, or is built from separate
 * device extras. onCreate snapshots the shared camera info, reads the status, and attaches a new
 * fragment. onNewIntent re-reads the status and either updates the live fragment or replaces it.
 * finish restores the snapshot on FenrofenUser and posts a device refresh event.
 */
package com.dormelin.weeye.view.activity.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;

public class MessageDeviceActivity extends BaseActivity {

    /**
     * Describes the device whose messages are shown; it is saved across recreation by
     * onSaveInstanceState.
     */
    private DeviceMessageStatus msgInfo;

    private MessageDeviceFragment fragment;

    /**
     * Snapshot restored in finish; it stays null if no camera info was set when the activity was
     * created.
     */
    private CameraInfo cameraInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that getMsgInfo reads the new extras. Passing null skips
        // the saved-state branch.
        setIntent(intent);
        getMsgInfo(null);
        // A live fragment is updated in place; otherwise a new one is created from the new
        // msgInfo.
        if(fragment != null && !fragment.isDetached()){
            fragment.updateNewDeviceMsg(msgInfo);
        } else {
            switchFragment();
        }
        EventRecorder.recordEnterDeviceMsg();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        CustomUiManager.initStatusBar(this,toolbarLayout);
        setStatusBarColorSingle(R.color.bg_color_white);
        // Keeps a separate copy of the shared camera info through a JSON round trip. finish()
        // restores that copy, with only the fields fastjson serializes, also when getMsgInfo
        // finishes at once.
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        if (cameraInfo != null) {
            this.cameraInfo = JSONObject.toJavaObject((JSONObject) JSONObject.toJSON(cameraInfo), CameraInfo.class);
        }
        getMsgInfo(savedInstanceState);
        initView();
        switchFragment();
        EventRecorder.recordEnterDeviceMsg();
    }

    /**
     * Fills msgInfo, trying saved state first, then the "msgInfo" extra, then the separate device
     * extras. It calls finish when none of these yields a status.
     */
    private void getMsgInfo(Bundle savedInstanceState){
        if(savedInstanceState != null){
            msgInfo = (DeviceMessageStatus) savedInstanceState.getSerializable("msgInfo");
        } else {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                msgInfo = (DeviceMessageStatus) bundle.getSerializable("msgInfo");
                if(msgInfo == null){
                    String deviceName = getIntent().getStringExtra("DEVICE_NAME");
                    // Builds the status only when DEVICE_NAME is present. CHANNEL_ID defaults to
                    // 0, EVT defaults to -1, and DEVICE_ID must parse as a long.
                    if(deviceName != null){
                        msgInfo = new DeviceMessageStatus();
                        String sn = getIntent().getStringExtra("DEVICE_ID");
                        String uuid = getIntent().getStringExtra("DEVICE_UUID");
                        int channel = getIntent().getIntExtra("CHANNEL_ID",0);
                        int evt = getIntent().getIntExtra("EVT", -1);
                        msgInfo.setDeviceName(deviceName);
                        msgInfo.setDeviceID(Long.parseLong(sn));
                        msgInfo.setDeviceUUID(uuid);
                        msgInfo.setChannel(channel);
                        msgInfo.setEvt(evt);
                    }
                }
            }
        }

        if(msgInfo == null){
            finish();
        }
    }

    /**
     * Each call creates a new fragment from the current msgInfo and replaces whatever is in
     * layout_main_content. The transaction is committed asynchronously.
     */
    public void switchFragment() {
        FragmentManager mFragmentManage = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManage.beginTransaction();
        fragment = MessageDeviceFragment.newInstance(msgInfo);
        mTransaction.replace(R.id.layout_main_content, fragment);
        mTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("msgInfo",msgInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // Puts back the copy taken in onCreate, or clears the shared value if there was none, so
        // changes made while this screen was open are dropped.
        if (this.cameraInfo != null) {
            FenrofenUser.getInstance().setCameraInfo(this.cameraInfo);
        } else {
            FenrofenUser.getInstance().setCameraInfo(null);
        }
        // Asks listeners to refresh the device list before the activity closes.
        RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
        super.finish();
    }
}
