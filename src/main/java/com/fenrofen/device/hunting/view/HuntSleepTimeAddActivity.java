/*
 * Screen for adding a new sleep time period or editing an existing one: a start time, an end time
 * and a set of checked weekdays. The presenter is built from the intent extras and supplies the
 * period being edited, the full list of saved periods, the edited position and whether this is add
 * mode. Two TimeSetPop pickers write "HH:mm" text into the start and end fields. On submit the
 * fields are validated against the saved list, the whole list is rebuilt as JSON with the new or
 * edited period in place, and it is sent through the presenter, which reports back through
 * showSetSleepTimeList.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.pop.TimeSetPop;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.presenter.HuntSleepTimeAddContract;
import com.fenrofen.device.hunting.presenter.HuntSleepTimeAddPresenter;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间区间
 * Time period
 */
public class HuntSleepTimeAddActivity extends BaseActivity implements HuntSleepTimeAddContract.View {

    /**
     * Weekday check box ids in mon-to-sun order; a stored repeat day d maps to index d - 1, so
     * days run from 1 to 7.
     */
    private int[] mWeekCheck = {R.id.text_mon_check, R.id.text_tue_check,
            R.id.text_wen_check, R.id.text_thu_check, R.id.text_fri_check, R.id.text_sat_check, R.id.text_sun_check};
    private int[] mWeekCheckLayout = {R.id.layout_mon, R.id.layout_tue, R.id.layout_wen, R.id.layout_thu,
            R.id.layout_fri, R.id.layout_sta, R.id.layout_sun};
    public TextView mStartTime;
    public TextView mEndTime;
    private TimeSetPop mStartTimePop;
    private TimeSetPop mEndTimePop;
    /**
     * Reused by getSleepDay, which clears and refills this same list and returns it rather than a
     * copy.
     */
    private ArrayList<Integer> mDays = new ArrayList<>();
    private ArrayList<String> mHourItems = new ArrayList<>();
    /**
     * Holds 24 references to one shared list of minutes "00" to "59", so the minute column is the
     * same whatever hour is picked.
     */
    private ArrayList<ArrayList<String>> mMinItems = new ArrayList<>();
    HuntSleepTimeAddPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_sleep_time_add);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new HuntSleepTimeAddPresenter(this);
        // Must run before initView, which reads the presenter's SleepTimeInfo to fill the start
        // and end fields.
        presenter.initData(this, getIntent().getExtras());
        ArrayList<String> minItem = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            // Zero-pads to two digits, so 5 becomes "05", matching the "HH:mm" text that the click
            // handlers split on ":".
            minItem.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int j = 0; j < 24; j++) {
            mHourItems.add(String.format(Locale.CHINA, "%02d", j));
            mMinItems.add(minItem);
        }
    }

    @Override
    public void initView() {

        setTitle(getString(R.string.device_setting_edit_time_period));

        ivSubmit.setImageResource(R.drawable.btn_right_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        findViewByAllId();
        mStartTime.setText(presenter.getSleepTimeInfo().getStartTime());
        mEndTime.setText(presenter.getSleepTimeInfo().getEndTime());
        //初始化Start选时间
        mStartTimePop = new TimeSetPop(this);
        mStartTimePop.setPicker(mHourItems, mMinItems, true);
        mStartTimePop.setOnoptionsSelectListener((options1, options2) -> {
            // Picker indexes map straight to text; for example options (7, 30) gives "07" + ":" +
            // "30" = "07:30".
            String time = mHourItems.get(options1) + ":" + mMinItems.get(options1).get(options2);
            mStartTime.setText(time);
        });
        //初始化End选时间
        mEndTimePop = new TimeSetPop(this);
        mEndTimePop.setPicker(mHourItems, mMinItems, true);
        // Only an initial position; the end_layout click handler resets the selection from the
        // field's text each time the picker opens.
        mEndTimePop.setSelectOptions(0, 0);
        mEndTimePop.setOnoptionsSelectListener((options1, options2) -> {
            String time = mHourItems.get(options1) + ":" + mMinItems.get(options1).get(options2);
            mEndTime.setText(time);
        });
        initCheckBox();
    }


    private void findViewByAllId() {

        mStartTime = (TextView) findViewById(R.id.text_start_time);
        mEndTime = (TextView) findViewById(R.id.text_end_time);

        findViewById(R.id.layout_mon).setOnClickListener(v -> onCheckLayoutClick(0));
        findViewById(R.id.layout_tue).setOnClickListener(v -> onCheckLayoutClick(1));
        findViewById(R.id.layout_wen).setOnClickListener(v -> onCheckLayoutClick(2));
        findViewById(R.id.layout_thu).setOnClickListener(v -> onCheckLayoutClick(3));
        findViewById(R.id.layout_fri).setOnClickListener(v -> onCheckLayoutClick(4));
        findViewById(R.id.layout_sta).setOnClickListener(v -> onCheckLayoutClick(5));
        findViewById(R.id.layout_sun).setOnClickListener(v -> onCheckLayoutClick(6));

        findViewById(R.id.start_layout).setOnClickListener(v -> {
            // Preselects the picker from the current text; an empty value or one without exactly
            // one ":" shows an error toast and the picker is not opened.
            String time = mStartTime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            String[] split = time.split(":");
            if (split.length != 2) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            if (!mStartTimePop.isShowing()) {
                mStartTimePop.showAtLocation(mStartTime, Gravity.BOTTOM, 0, 0);
                // Integer.valueOf parses the padded parts, so "07:30" selects hour index 7 and
                // minute index 30.
                mStartTimePop.setSelectOptions(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
            }
        });
        findViewById(R.id.end_layout).setOnClickListener(v -> {
            String time = mEndTime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                CommonUtils.showToast(R.string.toast_end_time_error);
                return;
            }
            String[] split = time.split(":");
            if (split.length != 2) {
                CommonUtils.showToast(R.string.toast_end_time_error);
                return;
            }
            if (!mEndTimePop.isShowing()) {
                mEndTimePop.showAtLocation(mEndTime, Gravity.BOTTOM, 0, 0);
                mEndTimePop.setSelectOptions(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
            }

        });
        // Loading is shown only after validation passes; it is dismissed in showSetSleepTimeList
        // when the presenter reports the result.
        findViewById(R.id.iv_submit).setOnClickListener(v -> {
            if (isTimeAvailable()) {
                showLoading();
                presenter.setSleepTimeList(getHomeTimeString().toString());
            }
        });
    }

    private void initCheckBox() {
        // Only in edit mode are the saved repeat days checked; in add mode every box starts
        // unchecked. A repeat value of 1 checks the first box, 7 the last.
        if (!presenter.isAddMode())
            for (int i = 0; i < presenter.getSleepTimeInfo().getRepeat().size(); i++) {
                int day = presenter.getSleepTimeInfo().getRepeat().get(i);
                CheckBox dayCb = (CheckBox) findViewById(mWeekCheck[day - 1]);
                dayCb.setChecked(true);
            }
    }

    private void onCheckLayoutClick(int index) {
        // Tapping anywhere on a day's row flips that day's check box; indexes outside 0 to 6 are
        // ignored.
        if (index >= 0 && index < mWeekCheck.length) {
            boolean boolValue;
            CheckBox dayCb = (CheckBox) findViewById(mWeekCheck[index]);
            boolValue = !dayCb.isChecked();
            dayCb.setChecked(boolValue);
        }
    }

    /**
     * Presenter callback after setSleepTimeList; on success the screen closes, on failure a toast
     * is shown and the user's edits stay on screen.
     */
    @Override
    public void showSetSleepTimeList(boolean bRes) {
        dismissLoading();
        if (bRes) {
            presenter.getTimeInfoList().size();
            finish();
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSetAlarmPlanList(boolean bRes) {
        // Same pattern as showSetSleepTimeList: loading is dismissed first, then the screen closes
        // on success or a failure toast is shown.
        dismissLoading();
        if (bRes) {
            finish();
        } else {
            showToast(R.string.toast_setting_fail);
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * Checks run in order: both fields non-empty, each has exactly one ":", and start differs from
     * end, so "08:00" to "08:00" is rejected. A candidate SleepTimeInfo is then built, enabled in
     * add mode or keeping the edited entry's flag otherwise, and rejected if IsContain finds a
     * match.
     */
    public boolean isTimeAvailable() {
        String startTime = mStartTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            CommonUtils.showToast(R.string.toast_time_period_fail);
            return false;
        }
        String[] startSplit = startTime.split(":");
        String[] endSplit = endTime.split(":");
        if (startSplit.length != 2) {
            CommonUtils.showToast(R.string.toast_open_time_error);
            return false;
        }
        if (endSplit.length != 2) {
            CommonUtils.showToast(R.string.toast_end_time_error);
            return false;
        }
        if (startTime.equals(endTime)) {
            CommonUtils.showToast(R.string.device_setting_schedule_same);
            return false;
        }
        SleepTimeInfo sleepTimeInfo = new SleepTimeInfo();
        sleepTimeInfo.setStartTime(mStartTime.getText().toString());
        sleepTimeInfo.setEndTime(mEndTime.getText().toString());
        if (presenter.isAddMode()) {
            sleepTimeInfo.setEnable(true);
        } else {
            sleepTimeInfo.setEnable(presenter.getSleepTimeInfo().isEnable());
        }
        // The repeat list is the shared mDays instance, refreshed from the current check box
        // states.
        sleepTimeInfo.setRepeat(getSleepDay());
        if (IsContain(sleepTimeInfo)) {
            CommonUtils.showToast(R.string.toast_time_period_added);
            return false;
        }
        return true;
    }

    /**
     * 是否已存在相同的时间段
     */
    public boolean IsContain(SleepTimeInfo sleepTimeInfo) {
        // A null or empty saved list can never contain a duplicate.
        if (presenter.getTimeInfoList() == null || presenter.getTimeInfoList().size() == 0) {
            return false;
        }
        // Matching relies on SleepTimeInfo.equals and covers every saved entry, including the one
        // at the edited position in edit mode.
        for (SleepTimeInfo timeInfo : presenter.getTimeInfoList()) {
            if (timeInfo.equals(sleepTimeInfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前check选中几天
     */
    private ArrayList<Integer> getSleepDay() {
        // mDays is recreated if null, and it is cleared before each pass so days unchecked since
        // the last call are dropped.
        if (mDays == null) {
            mDays = new ArrayList<>();
        }
        mDays.clear();
        for (int i = 0; i < mWeekCheck.length; i++) {
            CheckBox dayCb = (CheckBox) findViewById(mWeekCheck[i]);
            if (dayCb.isChecked()) {
                // Stores index + 1, so checking the first and last boxes yields [1, 7].
                mDays.add(i + 1);
            }
        }
        return mDays;
    }


    /**
     * 获得上传json
     */
    public BaseJSONArray getHomeTimeString() {
        // First pass builds string-valued objects. In add mode the new period goes first, then
        // every saved period; in edit mode the entry at presenter.getPosition() takes the screen's
        // times instead of its saved ones. For example, three saved periods in add mode give four
        // objects, with the new one at index 0.
        BaseJSONArray jsonArray = new BaseJSONArray();
        if (presenter.isAddMode()) {
            BaseJSONObject ruleObj = new BaseJSONObject();
            ruleObj.put("start_time", mStartTime.getText().toString());
            ruleObj.put("stop_time", mEndTime.getText().toString());
            jsonArray.put(ruleObj);
        }
        for (int i = 0; i < presenter.getTimeInfoList().size(); i++) {
            SleepTimeInfo sleepTimeInfo = presenter.getTimeInfoList().get(i);
            if (i == presenter.getPosition() && !presenter.isAddMode()) {
                //如果是当前position
                BaseJSONObject ruleObj = new BaseJSONObject();
                ruleObj.put("start_time", mStartTime.getText().toString());
                ruleObj.put("stop_time", mEndTime.getText().toString());
                jsonArray.put(ruleObj);
            } else {
                //添加
                BaseJSONObject ruleObj = new BaseJSONObject();
                ruleObj.put("start_time", sleepTimeInfo.getStartTime());
                ruleObj.put("stop_time", sleepTimeInfo.getEndTime());
                jsonArray.put(ruleObj);
            }

        }
        // Second pass keeps only objects whose start_time contains ":" and turns both times into
        // ints with CommonUtils.HmToSecond. The uploaded objects hold only start_time and
        // stop_time, with no repeat days or enable flag.
        BaseJSONArray newJsonArray = new BaseJSONArray();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                if (optJSONObject.optString("start_time").contains(":")) {
                    String start_time = optJSONObject.optString("start_time");
                    String stop_time = optJSONObject.optString("stop_time");
                    int startInt = CommonUtils.HmToSecond(start_time);
                    int stopInt = CommonUtils.HmToSecond(stop_time);
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("start_time", startInt);
                        jsonObject1.put("stop_time", stopInt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newJsonArray.put(jsonObject1);
                }

            }
        }
        Logger.i("getHomeTimeString", "newJsonArray=" + newJsonArray);
        return newJsonArray;
    }


    /**
     * Copies the given day numbers in order into a JSONArray; a null list gives an empty array.
     */
    public JSONArray getSleepDayJsonArray(ArrayList<Integer> day) {
        if (day == null) {
            return new JSONArray();
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < day.size(); i++) {
            jsonArray.put(day.get(i));
        }
        return jsonArray;
    }

    /**
     * Builds from mDays, so the result reflects the check boxes as of the last getSleepDay call,
     * not their current state.
     */
    public JSONArray getSleepDayToString() {
        if (mDays == null) {
            return new JSONArray();
        }
        JSONArray dayttay = new JSONArray();
        for (int i = 0; i < mDays.size(); i++) {
            dayttay.put(mDays.get(i));
        }
        return dayttay;
    }

}
