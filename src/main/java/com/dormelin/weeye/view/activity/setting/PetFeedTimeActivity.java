/*
 * Lists a device's timed feed plans, parsed from a JSON string in the cached device params, and
 * lets the user toggle, edit or add entries. Toggling an entry serializes the whole list back to
 * JSON and sends it with setFeedTimes. The SDK callback posts to mHandler, which reloads the list
 * from the cache and reports the outcome. Editing and adding both open PetFeedTimeAddActivity with
 * request code 28, and a RESULT_OK return triggers the same reload. The add button shows only
 * while the list holds fewer than maxSize entries, and an empty list swaps the RecyclerView for
 * the empty view.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SingleTimeInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.PetFeedTimeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 定时投喂设置页面
 */
public class PetFeedTimeActivity extends BaseActivity  {

    private LinearLayout mEmptyView;
    private RecyclerView mTimeRecyclerView;
    private PetFeedTimeListAdapter petFeedTimeListAdapter;
    private List<SingleTimeInfo> timeInfoList;
    /**
     * Upper bound on plans: at 8 or more entries the add button is hidden.
     */
    private int maxSize = 8;

    private final int MSG_SET_PLAN_TIME_SUCCESS = 2003;
    private final int MSG_SET_PLAN_TIME_FAILED = 2004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_feed_time);
        initView();
    }
    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_set_pet_timing_feed_setting));

        mTimeRecyclerView = (RecyclerView) findViewById(R.id.time_recyclerView);
        mEmptyView = (LinearLayout) findViewById(R.id.empty_view);
        initData();
    }

    @Override
    public void initData() {
        super.initData();

        // Starts empty, so the list is non-null even when the cache holds no plans or fails to
        // parse.
        timeInfoList = new ArrayList<>();

        stringToTimeList();

        mTimeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // stringToTimeList may later replace timeInfoList with a new object, so reloads hand the
        // new list to the adapter through setData in refreshList rather than through this
        // reference.
        petFeedTimeListAdapter = new PetFeedTimeListAdapter(timeInfoList, R.layout.item_home_single_time, this);
        mTimeRecyclerView.setAdapter(petFeedTimeListAdapter);

        refreshList();

        petFeedTimeListAdapter.setOnItemCheckClickListener(new PetFeedTimeListAdapter.OnItemCheckClickListener() {
            @Override
            public void onClick(int position, SingleTimeInfo singleTimeInfo) {
                // The edited entry replaces the stored one before the full list is sent, so the
                // device receives every plan and not just this one.
                timeInfoList.set(position, singleTimeInfo);
                postSleepTimeEnable(timeInfoList);
            }
        });
        petFeedTimeListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(PetFeedTimeActivity.this, PetFeedTimeAddActivity.class);
                // Edit mode passes the stored entry and its position; add mode below passes a new
                // entry and no position.
                SingleTimeInfo singleTimeInfo = timeInfoList.get(position);

                bundle.putSerializable("SleepTimeInfo", singleTimeInfo);
                bundle.putInt("position", position);
                bundle.putBoolean("isAddMode", false);
                intent.putExtras(bundle);
                startActivityForResult(intent, 28);
            }
        });
        // Checked here and again after each RESULT_OK return; toggling an entry does not change
        // the count.
        if (timeInfoList.size() < maxSize) {
            ivSubmit.setVisibility(View.VISIBLE);
        } else {
            ivSubmit.setVisibility(View.GONE);
        }
        ivSubmit.setImageResource(R.drawable.ic_top_right_add);
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh entry at 00:00 with enable off, count 1 and msg_enable off is handed to
                // the editor in add mode.
                SingleTimeInfo singleTimeInfo = new SingleTimeInfo();
                // 起始时间默认00:00
                singleTimeInfo.setTime("00:00");
                singleTimeInfo.setEnable(false);
                singleTimeInfo.setCount(1);
                singleTimeInfo.setMsg_enable(false);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(PetFeedTimeActivity.this, PetFeedTimeAddActivity.class);
                bundle.putSerializable("SleepTimeInfo", singleTimeInfo);
                bundle.putBoolean("isAddMode", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 28);
            }
        });
    }

    /**
     * 从缓存的设备参数解析定时投喂时间段
     */
    public void stringToTimeList() {
        DeviceParams deviceParams = getCacheDeviceParams();
        // On null params, an empty string or a parse error, the current timeInfoList is left as it
        // was.
        if ( deviceParams == null) {
            return;
        }
        String times = deviceParams.getPetFeedPlanList();
        if (TextUtils.isEmpty(times)) {
            return;
        }
        try {
            BaseJSONArray jsonObject = new BaseJSONArray(times);
            // Replaces the list reference instead of filling the existing list.
            timeInfoList = JsonUtil.getSingleTimeInfos(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void postSleepTimeEnable(List<SingleTimeInfo> mTimeList) {
        // The loading indicator is dismissed by showSetTimeList once mHandler receives the result.
        showLoading();
        String pos_times = getTimeListString(mTimeList);
        setFeedPlanTimes(pos_times);
    }

    /**
     * 将时间段列表转换为 JSON 字符串
     */
    public String getTimeListString(List<SingleTimeInfo> mTimeList) {
        BaseJSONArray baseJSONArray = new BaseJSONArray();
        for (int i = 0; i < mTimeList.size(); i++) {
            SingleTimeInfo singleTimeInfo = mTimeList.get(i);
            BaseJSONObject baseJSONObject = new BaseJSONObject();
            baseJSONObject.put("enable", singleTimeInfo.isEnable());
            baseJSONObject.put("time", singleTimeInfo.getTime());
            // A single entry gets once set to 1 and no repeat key. A repeating entry that is
            // enabled at 08:30 with days [1,3] and count 2 becomes an object with enable true,
            // time 08:30, repeat [1,3], count 2 and its msg_enable flag.
            if (singleTimeInfo.isSingle()) {
                baseJSONObject.put("once", 1);
            } else {
                baseJSONObject.put("repeat", getSleepDayToString(singleTimeInfo.getRepeat()));
            }

            baseJSONObject.put("count", singleTimeInfo.getCount());
            baseJSONObject.put("msg_enable", singleTimeInfo.isMsg_enable());
            baseJSONArray.put(baseJSONObject);
        }
        return baseJSONArray.toString();
    }

    public JSONArray getSleepDayToString(ArrayList<Integer> timeRepeat) {
        // A null repeat list is sent as an empty array rather than being left out.
        if (timeRepeat == null) {
            return new JSONArray();
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < timeRepeat.size(); i++) {
            jsonArray.put(timeRepeat.get(i));
        }
        return jsonArray;
    }

    
    public void setFeedPlanTimes(final String planTimes) {
        FenrofenUser.getInstance().setFeedTimes(planTimes, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Results are dropped once the view is closed; otherwise they are moved to
                // mHandler so the UI work runs on the thread that created the activity.
                if (mHandler != null && !isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_PLAN_TIME_SUCCESS;
                    message.obj = planTimes;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (mHandler != null && !isViewClose()) {
                    Message message = Message.obtain();
                    message.what = MSG_SET_PLAN_TIME_FAILED;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, since edit and add both use 28. On RESULT_OK the list
        // is reloaded from the cache, which is where a saved change must be for this screen to
        // show it.
        if (resultCode != RESULT_OK) {
            return;
        }
        stringToTimeList();
        if (timeInfoList.size() < maxSize) {
            ivSubmit.setVisibility(View.VISIBLE);
        } else {
            ivSubmit.setVisibility(View.GONE);
        }
        refreshList();
    }
    

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the view closes are ignored, including the dismissal of
            // the loading indicator.
            if (isViewClose()) return false;
            switch (msg.what) {
                case MSG_SET_PLAN_TIME_SUCCESS:
                    // Both outcomes reload from the cache, so the list shows what the device
                    // holds.
                    stringToTimeList();
                    showSetTimeList(true);
                    break;
                case MSG_SET_PLAN_TIME_FAILED:
                    stringToTimeList();
                    showSetTimeList(false);
                    break;
            }
            return false;

        }
    });

    /**
     * 显示设置结果并刷新列表
     */
    public void showSetTimeList(boolean value) {
        dismissLoading();
        if (value) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        refreshList();
    }

    public void refreshList() {
        petFeedTimeListAdapter.setData(timeInfoList);
        // A null or empty list shows the empty view instead of the RecyclerView.
        if (timeInfoList != null && timeInfoList.size() > 0) {
            mTimeRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mTimeRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

    }
    
    public CameraInfo getCameraInfo() {
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        if (cameraInfo != null) {
            return cameraInfo;
        } else {
            // Same fallback as on the settings screen: the intent's extras must be present when
            // the SDK holds no camera info.
            return (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
    }

    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

}
