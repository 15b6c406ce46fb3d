/*
 * Lists a device's monitoring time periods and a switch that turns them on or off, and lets the
 * user add periods or delete a selection. Each onResume runs getData, whose SDK callback stores
 * the DeviceParams and posts message 100 to mHandler. The handler parses the monitor-time JSON
 * into SleepTimeInfo items, gives one new list to both the presenter and the adapter, and calls
 * refreshList to pick which buttons show. The toolbar icon ivSubmit switches edit mode using its
 * tag, 0 or 1. Deletions send getTimeListString through the presenter, which reports back through
 * showSetTimeList.
 */
package com.fenrofen.device.hunting.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.view.widget.SwitchButton;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.adapter.HuntHomeTimeAdapter;
import com.fenrofen.device.hunting.presenter.HuntSleepTimeListContract;
import com.fenrofen.device.hunting.presenter.HuntSleepTimeListPresenter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

public class MonitoringPeriodActivity extends BaseActivity implements HuntSleepTimeListContract.View {
    View layoutTimeList;
    TextView tvDes;
    RecyclerView mRecyclerView;
    View layoutBottomView;
    View btnDelete;
    TextView btnAdd;
    /**
     * Set by getData's success callback and read only in the message-100 handler, so it is always
     * non-null there.
     */
    DeviceParams deviceParams;
    SwitchButton switch_motion;
    View emptyView;
    private HuntSleepTimeListPresenter presenter;
    private HuntHomeTimeAdapter mAdapter;
    /**
     * Holds the last parsed list; a failed parse leaves the earlier value in place, which is null
     * before the first success.
     */
    private ArrayList<SleepTimeInfo> timeInfoList;
    /**
     * Built on the first delete tap and reused after that, so its confirm action is created only
     * once.
     */
    private Dialog mPop;

    public HuntSleepTimeListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring_period);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // The presenter must exist before initData, which calls into it. The cap of 3 is later
        // compared against the list size to decide whether adding is allowed.
        presenter = new HuntSleepTimeListPresenter(this);
        presenter.setMaxSize(3);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    /**
     * Puts the toolbar icon back in its non-editing state. Tag 0 is what the ivSubmit click
     * listener checks to decide whether the tap enters or leaves edit mode.
     */
    private void initStatus() {
        ivSubmit.setImageResource(R.drawable.drawable_delete);
        // 12 dp is converted to pixels for the current screen density before it is used as
        // padding.
        int padding = DisplayUtil.dpToPx(MonitoringPeriodActivity.this, 12);
        ivSubmit.setPadding(padding, padding, padding, padding);
        // The tag must be an Integer, because the click listener unboxes it with an (int) cast.
        ivSubmit.setTag(0);
        ivSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_time_set));
        findViewByIdAll();
        tvDes.setText(getString(R.string.device_setting_sleep_choose_time));
        mAdapter = new HuntHomeTimeAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Runs after findViewByIdAll, so the ivSubmit listener is already attached when the icon
        // is reset.
        initStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after HuntSleepTimeAddActivity
        // returns.
        getData();
    }

    private void getData() {
        String devID = "0";
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl(devID, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                // A null result, or a callback arriving after onDestroy has cleared mHandler, is
                // dropped without touching any views.
                if (deviceParams == null) return;
                if (mHandler == null) return;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                MonitoringPeriodActivity.this.deviceParams = deviceParams;
                // Views are updated only from mHandler, never directly inside this callback.
                if (mHandler != null) mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Built with no Looper argument during field setup, so it is bound to the main thread's looper
     * and handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 100 is the only code sent to this handler, and getData is the only place that sends
            // it.
            if (msg.what == 100) {
                // Enabling the switch matters because its change listener sends nothing to the
                // device while the switch is disabled.
                boolean enable = deviceParams.isMonitorTimeSwitch();
                switch_motion.setEnabled(true);
                setSwitch(switch_motion, enable);

                String paramString = deviceParams.getMonitorTime();
                // If the string is not a valid JSON array, the error is only printed, and the code
                // below uses whatever timeInfoList already held.
                try {
                    BaseJSONArray baseJSONArray = new BaseJSONArray(paramString);
                    timeInfoList = JsonUtil.getHuntMonitor(baseJSONArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The presenter and the adapter receive this same fresh list object, so they share
                // one list that is separate from timeInfoList.
                ArrayList<SleepTimeInfo> infoArrayList = new ArrayList<>();
                if (timeInfoList != null && timeInfoList.size() > 0) {
                    for (int i = 0; i < timeInfoList.size(); i++) {
                        SleepTimeInfo sleepTimeInfo = timeInfoList.get(i);
                        infoArrayList.add(sleepTimeInfo);
                    }
                }
                presenter.setTimeInfoList(infoArrayList);
                mAdapter.setSleepTimeInfos(infoArrayList);
                mAdapter.notifyDataSetChanged();
                refreshList();
            }
            return false;
        }
    });

    @Override
    public void updateList() {
        getData();
    }

    /**
     * A non-empty list has three states. In edit mode only delete shows. Below the cap, add shows;
     * for example, with 2 of 3 entries the add button is visible. At the cap the whole bottom bar
     * is hidden. An empty list forces edit mode off, hides the toolbar icon, and shows the empty
     * view with add.
     */
    @Override
    public void refreshList() {
        if (presenter.getTimeInfoList() != null && presenter.getTimeInfoList().size() > 0) {
            if (mAdapter.isEditStatus()) {
                ivSubmit.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                layoutBottomView.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
            } else if (presenter.getTimeInfoList().size() < presenter.getMaxSize()) {
                ivSubmit.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                layoutBottomView.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
            } else {
                ivSubmit.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                layoutBottomView.setVisibility(View.GONE);
                btnAdd.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            }
        } else {
            if (mAdapter.isEditStatus()) {
                mAdapter.setEditStatus(false);
                initStatus();
            }
            ivSubmit.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            layoutBottomView.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the result of presenter.setSleepModeTimes. It clears the loading indicator
     * started before that call, then shows a toast for success or failure.
     */
    @Override
    public void showSetTimeList(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        // If the list is now empty, edit mode is turned off. Otherwise the adapter takes the
        // presenter's current list.
        if (presenter.getTimeInfoList().size() <= 0) {
            mAdapter.setEditStatus(false);
            initStatus();
        } else {
            mAdapter.setSleepTimeInfos(presenter.getTimeInfoList());
            mAdapter.changAddDataDeviceMsg(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void findViewByIdAll() {
        layoutTimeList = findViewById(R.id.layout_time_list);
        tvDes = (TextView) findViewById(R.id.tv_des);
        mRecyclerView = (RecyclerView) findViewById(R.id.time_recyclerView);
        layoutBottomView = findViewById(R.id.layout_bottom_view);
        btnDelete = findViewById(R.id.btn_delete);
        btnAdd = (TextView) findViewById(R.id.btn_add);
        emptyView = findViewById(R.id.empty_view);
        switch_motion = (SwitchButton) findViewById(R.id.switch_motion);
        // Passes index 0. On success the switch is set to the new state again, and on failure it
        // is set back to the opposite state. Both updates are posted through handler.
        switch_motion.setOnCheckedChangeListener((view, isChecked) -> {
            if (switch_motion.isEnabled()) {
                int index = 0;
                FenrofenUser.getInstance().setMonitorTimeSwitch(isChecked, index, new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        // Skips the update if the activity has been destroyed. The failure path
                        // has no such check.
                        if (mHandler == null) return;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSwitch(switch_motion, isChecked);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSwitch(switch_motion, !isChecked);
                            }
                        });
                    }
                });
            }
        });
        ivSubmit.setOnClickListener(view -> {
            // Tag 0 enters edit mode: the cancel icon appears and delete replaces add. Any other
            // tag leaves edit mode, and add comes back only while the list is below the cap.
            if ((int) ivSubmit.getTag() == 0) {
                ivSubmit.setTag(1);
                ivSubmit.setImageResource(R.drawable.btn_cancel);
                layoutBottomView.setVisibility(View.VISIBLE);
                btnAdd.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                mAdapter.setEditStatus(true);
                mAdapter.changAddDataDeviceMsg(1);
                mAdapter.notifyDataSetChanged();
            } else {
                ivSubmit.setTag(0);
                ivSubmit.setImageResource(R.drawable.drawable_delete);
                if (presenter.getTimeInfoList().size() < presenter.getMaxSize()) {
                    layoutBottomView.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                } else {
                    layoutBottomView.setVisibility(View.GONE);
                }
                mAdapter.setEditStatus(false);
                mAdapter.changAddDataDeviceMsg(0);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Ignored while in edit mode. A blank, disabled period with start and end "0" opens
        // HuntSleepTimeAddActivity in add mode with request code 28.
        findViewById(R.id.btn_add).setOnClickListener(view -> {
            if (mAdapter.isEditStatus()) return;
            SleepTimeInfo mSleepTimeInfo = new SleepTimeInfo();
            mSleepTimeInfo.setStartTime("0");
            mSleepTimeInfo.setEndTime("0");
            mSleepTimeInfo.setEnable(false);
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            intent2.setClass(MonitoringPeriodActivity.this, HuntSleepTimeAddActivity.class);
            bundle.putSerializable("SleepTimeInfo", mSleepTimeInfo);
            bundle.putBoolean("isAddMode", true);
            intent2.putExtras(bundle);
            startActivityForResult(intent2, 28);
        });
        findViewById(R.id.btn_delete).setOnClickListener(view -> {
            // If nothing is selected, only a toast is shown. Otherwise confirming the dialog sends
            // the list without the entries marked for deletion.
            if (mAdapter.isNothingSelect()) {
                showToast(R.string.toast_unselect);
            } else {
                if (mPop == null) {
                    mPop = CommonUtils.showDlg(MonitoringPeriodActivity.this, getString(R.string.alert_tips),
                            getString(R.string.alert_delete), getString(R.string.com_ok),
                            (dialog, which) -> {
                                dialog.dismiss();
                                showLoading();
                                presenter.setSleepModeTimes(getTimeListString());
                            }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
                }
                if (mPop != null) {
                    mPop.show();
                }
            }
        });
    }

    /**
     * Sends the current adapter list straight away, with no confirmation, and shows loading until
     * showSetTimeList runs.
     */
    public void postSleepTimeEnable() {
        showLoading();
        presenter.setSleepModeTimes(getTimeListString());
    }

    /**
     * Turns each adapter item's start and end strings into integers, so a non-numeric string
     * throws NumberFormatException. Example: items ("60","120", flag 0) and ("0","30", flag 2)
     * give one object, with start_time 60 and stop_time 120.
     */
    public String getTimeListString() {
        BaseJSONArray jsonArray = new BaseJSONArray();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            SleepTimeInfo info = ((SleepTimeInfo) mAdapter.getSleepTimeInfos().get(i));
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("start_time", Integer.parseInt(info.getStartTime()));
            jsonObject.put("stop_time", Integer.parseInt(info.getEndTime()));
            // entries flagged with 2 are marked for deletion and left out
            if (info.getDelMsgFlag() != 2) {
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Copies the integers in order into an org.json array. A null input gives an empty array.
     */
    public JSONArray getSleepDayToString(ArrayList<Integer> sr) {
        if (sr == null) {
            return new JSONArray();
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < sr.size(); i++) {
            jsonArray.put(sr.get(i));
        }
        return jsonArray;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return only resets the toolbar icon.
        // The list itself reloads in onResume.
        if (resultCode != RESULT_OK) return;
        initStatus();
    }

    @Override
    public void finish() {
        // The caller always gets RESULT_OK, whichever way the screen is left.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages and nulling mHandler makes any later getData or switch success
        // callback return early.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }
}
