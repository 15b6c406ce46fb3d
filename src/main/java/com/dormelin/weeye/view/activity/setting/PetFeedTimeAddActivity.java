/*
 * Edits or adds one pet-feeding schedule entry (time, portion count, one-time or weekly repeat,
 * weekdays and a message flag) and saves it by rebuilding the whole feed plan list and sending
 * that list to the device. initData reads the intent extras (add mode, the edited index and the
 * entry) and parses the cached plan into timeInfoList. initView then fills the widgets from that
 * entry and wires the pickers and buttons. Saving runs isTimeAvailable first, then
 * getHomeTimeString merges the on-screen values into the list; delete uses deleteHomeTimeString to
 * drop the entry at position. setFeedPlanTimes posts the result to mHandler, which closes the
 * screen with RESULT_OK or shows a failure toast.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.QuestionALLAdapter;
import com.fenrofen.base.entity.app_bean.QuestionInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SingleTimeInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class PetFeedTimeAddActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mTimeLayout, mTimesLayout,mRlDelete;
	private TextView mTextTime, mTextTimes, mTextWeek;
	/**
	 * Weekday checkbox ids from Monday to Sunday; index i stands for day number i + 1 in repeat
	 * lists, so Monday is 1 and Sunday is 7.
	 */
	private int[] mWeekCheck = new int[]{
			R.id.text_mon_check, R.id.text_tue_check, R.id.text_wen_check, R.id.text_thu_check,
			R.id.text_fri_check, R.id.text_sat_check, R.id.text_sun_check
	};
	/**
	 * Row ids in the same weekday order as mWeekCheck; onClick maps each row to that index.
	 */
	private int[] mWeekCheckLayout = new int[]{
			R.id.layout_mon, R.id.layout_tue, R.id.layout_wen, R.id.layout_thu,
			R.id.layout_fri, R.id.layout_sta, R.id.layout_sun
	};
	/**
	 * When true the new entry is placed at the front of the saved list, and delete only closes the
	 * screen.
	 */
	private boolean isAddMode = false;
	/**
	 * Index in timeInfoList of the entry being edited; the builders ignore it in add mode.
	 */
	private int position = 0;
	private ArrayList<String> mHourItems = new ArrayList<>();
	private ArrayList<String> timesItems = new ArrayList<>();
	/**
	 * One minute list per hour for the two-level picker; all 24 slots hold the same list instance
	 * built in initData.
	 */
	private ArrayList<ArrayList<String>> mMinItems = new ArrayList<>();
	private TimeSetPop mStartTimePop, mTimesPop;
	private SingleTimeInfo singleTimeInfo;
	/**
	 * Shared buffer that getSleepDay refills; getSleepDayToString serializes whatever the last
	 * getSleepDay call left in it.
	 */
	private ArrayList<Integer> mDays = new ArrayList<>();
	/**
	 * Parsed plan list; it stays an empty list when there is no usable cache.
	 */
	private ArrayList<SingleTimeInfo> timeInfoList;
	private final int MSG_SET_PLAN_TIME_SUCCESS = 2003;
	private final int MSG_SET_PLAN_TIME_FAILED = 2004;
	private SwitchButton switch_sound;
	/**
	 * Upper bound of the portion-count picker, giving choices 1 to 5.
	 */
	private int maxSize=5;
	/**
	 * True for a one-time entry, which is sent with "once":1 instead of "repeat" and hides the
	 * weekday row.
	 */
	private boolean isSingle=false;
	private LinearLayout mLlSelectDay;
	private RelativeLayout layout_sound;
	private List<QuestionInfo> questionInfos;
	private PopupWindow selectPop;
	private View mVTop;
	private RelativeLayout mRlRepeat;
	private TextView mTextRepeat;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_feed_time_add);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getString(R.string.device_setting_edit_pet_time_period));
		mTimeLayout = findViewById(R.id.time_layout);
		mTextTime = findViewById(R.id.text_time);
		mTextWeek = findViewById(R.id.text_week);
		mTimesLayout = findViewById(R.id.times_layout);
		mTextTimes = findViewById(R.id.text_times);
		mRlDelete = findViewById(R.id.rl_delete);
		mRlRepeat = findViewById(R.id.rl_repeat);
		layout_sound = findViewById(R.id.layout_sound);
		switch_sound = findViewById(R.id.switch_sound);
		mTextRepeat = findViewById(R.id.text_repeat);
		mLlSelectDay = findViewById(R.id.ll_select_day);
		mVTop = findViewById(R.id.v_top);

		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.com_save));
		// Must run before the widgets are filled, because it assigns singleTimeInfo from the
		// extras.
		initData();
		mTextTime.setText(singleTimeInfo.getTime());
		// The count is kept as text and parsed back with Integer.valueOf when saving and when
		// opening the count picker.
		mTextTimes.setText(singleTimeInfo.getCount()+"");
		if (singleTimeInfo.isSingle()){
			isSingle=true;
			mLlSelectDay.setVisibility(View.GONE);
			mTextRepeat.setText(getString(R.string.device_tuya_once));
		}else {
			isSingle=false;
			mLlSelectDay.setVisibility(View.VISIBLE);
			mTextRepeat.setText(getString(R.string.com_many_times));
		}
		setSwitch(switch_sound, singleTimeInfo.isMsg_enable());
		mStartTimePop = new TimeSetPop(this);
		mStartTimePop.setPicker(mHourItems, mMinItems, true);
		mStartTimePop.setOnoptionsSelectListener((options1, option2) -> {
			// options1 is the hour index and option2 the minute index; for example 7 and 5 give
			// "07:05".
			String time = mHourItems.get(options1) + ":" + mMinItems.get(options1).get(option2);
			mTextTime.setText(time);
		});
		mTimesPop = new TimeSetPop(this);
		mTimesPop.setPicker(timesItems);
		mTimesPop.setOnoptionsSelectListener((options1, option2) -> {
			String time=timesItems.get(options1);
			mTextTimes.setText(time);
		});
		initCheckBox();
		for (int i : mWeekCheckLayout) {
			findViewById(i).setOnClickListener(this);
		}
		mTimeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = mTextTime.getText().toString();
				if (TextUtils.isEmpty(str)) {
					CommonUtils.showToast(R.string.toast_open_time_error);
					return;
				}
				// The current text preselects the picker: "07:05" gives indexes 7 and 5, which
				// match because both lists start at 00.
				String s[] = str.split(":");
				if (s.length != 2) {
					CommonUtils.showToast(R.string.toast_open_time_error);
					return;
				}
				if (!mStartTimePop.isShowing()) {
					mStartTimePop.showAtLocation(mTextTime, Gravity.BOTTOM, 0, 0);
					mStartTimePop.setSelectOptions(Integer.valueOf(s[0]), Integer.valueOf(s[1]));
				}
			}
		});
		mTimesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String times = mTextTimes.getText().toString();
				if (!mTimesPop.isShowing()) {
					mTimesPop.showAtLocation(mTextTimes, Gravity.BOTTOM, 0, 0);
					// The count list starts at "1", so a shown count of 3 selects index 2.
					mTimesPop.setSelectOptions(Integer.valueOf(times) - 1);
				}
			}

		});

		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isTimeAvailable shows its own toast on failure, so nothing more happens then.
				if (isTimeAvailable()) {
					showLoading();
					// The whole plan list is sent, not only this entry.
					setFeedPlanTimes(getHomeTimeString().toString());
				}
			}
		});
		mRlDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In add mode nothing has been stored yet, so delete just closes with RESULT_OK.
				if (isAddMode) {
					setResult(RESULT_OK);
					finish();
				} else {
					setFeedPlanTimes(deleteHomeTimeString().toString());
				}
			}
		});
		mRlRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectPop();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		Bundle bundle = getIntent().getExtras();
		// initView reads singleTimeInfo without a null check, so the "SleepTimeInfo" extra is
		// needed in add mode as well.
		isAddMode = bundle.getBoolean("isAddMode", false);
		position = bundle.getInt("position", 0);
		if (isAddMode) {
			mRlDelete.setVisibility(View.GONE);
		}
		singleTimeInfo = (SingleTimeInfo) bundle.getSerializable("SleepTimeInfo");
		if (timeInfoList == null) {
			timeInfoList = new ArrayList<>();
		}
		// Replaces timeInfoList only when the cache parses; otherwise the empty list above
		// remains.
		stringToTimeList();
		ArrayList<String> minItems = new ArrayList<>();
		// A fixed locale keeps the zero-padded "00" to "59" labels the same on every device.
		for (int i = 0; i <= 59; i++) {
			minItems.add(String.format(Locale.CHINA, "%02d", i));
		}
		for (int i = 0; i < 24; i++) {
			mHourItems.add(String.format(Locale.CHINA, "%02d", i));
			mMinItems.add(minItems);
		}
		// With maxSize 5 this adds "1" to "5".
		for (int i = 1; i < maxSize+1; i++) {
			timesItems.add(i + "");
		}
		questionInfos = new ArrayList<>();
		// Order matters: the repeat popup treats item 0 as one-time and any other item as
		// repeating.
		questionInfos.add(new QuestionInfo(getString(R.string.device_tuya_once), 0));
		questionInfos.add(new QuestionInfo(getString(R.string.com_many_times), 0));

	}

	/**
	 * 设置宠物喂食计划时间
	 *
	 * @param planString planString
	 */
	public void setFeedPlanTimes(final String planString) {
		// The result is posted to mHandler, which was created on the main thread with the
		// activity, so the UI work happens in its callback.
		FenrofenUser.getInstance().setFeedTimes(planString, new ISetDeviceParamsCallback() {
			@Override
			public void onSuccess() {
				if (handler == null || isViewClose()) {
					return;
				}
				Message message = Message.obtain();
				message.what = MSG_SET_PLAN_TIME_SUCCESS;
				// The plan string rides along in obj; the handler reloads from the cache instead
				// of reading it.
				message.obj = planString;
				mHandler.sendMessage(message);

			}

			@Override
			public void onFailed(int errorCode, String msg) {
				if (handler == null || isViewClose()) {
					return;
				}
				Message message = Message.obtain();
				message.what = MSG_SET_PLAN_TIME_FAILED;
				mHandler.sendMessage(message);
			}
		});
	}

	/**
	 * dismissLoading pairs with the showLoading called before a save.
	 */
	public void showSetTimeList(boolean isSuccess) {
		dismissLoading();
		if (isSuccess) {
			setResult(RESULT_OK);
			finish();
		} else {
			showToast(R.string.toast_setting_fail);
		}
	}

	/**
	 * Builds the full plan array. In add mode the new entry comes first, then every stored entry
	 * unchanged. In edit mode the entry at position is replaced by the screen values but keeps its
	 * stored enable flag; with three entries and position 1 the result is [old0, screen, old2].
	 */
	public BaseJSONArray getHomeTimeString() {
		BaseJSONArray jsonArray = new BaseJSONArray();
		if (isAddMode) {
			BaseJSONObject jsonObject = new BaseJSONObject();
			jsonObject.put("enable", true);
			jsonObject.put("time", mTextTime.getText().toString());
			if (isSingle){
				jsonObject.put("once",1);
			}else {
				// Serializes mDays, which getSleepDay filled during isTimeAvailable just before
				// this runs on save.
				jsonObject.put("repeat", getSleepDayToString());
			}
			jsonObject.put("count", Integer.valueOf(mTextTimes.getText().toString()));
			jsonObject.put("msg_enable", switch_sound.isChecked());
			jsonArray.put(jsonObject);
		}
		for (int i = 0; i < timeInfoList.size(); i++) {
			SingleTimeInfo singleTimeInfo = timeInfoList.get(i);
			if (i == position && !isAddMode) {
				BaseJSONObject jsonObject = new BaseJSONObject();
				jsonObject.put("enable", this.singleTimeInfo.isEnable());
				jsonObject.put("time", mTextTime.getText().toString());
				if (isSingle){
					jsonObject.put("once",1);
				}else {
					jsonObject.put("repeat", getSleepDayToString());
				}
				jsonObject.put("count", Integer.valueOf(mTextTimes.getText().toString()));
				jsonObject.put("msg_enable", switch_sound.isChecked());
				jsonArray.put(jsonObject);
			} else {
				BaseJSONObject jsonObject = new BaseJSONObject();
				jsonObject.put("enable", singleTimeInfo.isEnable());
				jsonObject.put("time", singleTimeInfo.getTime());
				if (singleTimeInfo.isSingle()){
					jsonObject.put("once",1);
				}else {
					// Stored entries keep their own repeat days; the shared mDays is not used
					// here.
					jsonObject.put("repeat", getSleepDayJsonArray(singleTimeInfo.getRepeat()));
				}
				jsonObject.put("count",singleTimeInfo.getCount());
				jsonObject.put("msg_enable", singleTimeInfo.isMsg_enable());
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}

	/**
	 * Returns the stored entries without the one at position; with three entries and position 0
	 * the result is [old1, old2]. Key order differs from getHomeTimeString, which JSON objects
	 * ignore.
	 */
	public BaseJSONArray deleteHomeTimeString() {
		BaseJSONArray jsonArray = new BaseJSONArray();
		for (int i = 0; i < timeInfoList.size(); i++) {
			SingleTimeInfo singleTimeInfo = timeInfoList.get(i);
			if (i == position && !isAddMode) {
				continue;
			}
			BaseJSONObject jsonObject = new BaseJSONObject();
			jsonObject.put("enable", singleTimeInfo.isEnable());
			jsonObject.put("time", singleTimeInfo.getTime());
			jsonObject.put("count", singleTimeInfo.getCount());
			if (singleTimeInfo.isSingle()){
				jsonObject.put("once",1);
			}else {
				jsonObject.put("repeat", getSleepDayJsonArray(singleTimeInfo.getRepeat()));
			}
			jsonObject.put("msg_enable", singleTimeInfo.isMsg_enable());
			jsonArray.put(jsonObject);
		}
		return jsonArray;
	}

	/**
	 * Turns the checked days into a JSON array, for example [1, 3, 5]; a null mDays gives an empty
	 * array.
	 */
	public JSONArray getSleepDayToString() {
		if (mDays == null) {
			return new JSONArray();
		}
		JSONArray dayArray = new JSONArray();
		for (int i = 0; i < mDays.size(); i++) {
			dayArray.put(mDays.get(i));
		}
		return dayArray;
	}

	/**
	 * Same conversion for a stored entry's repeat list, which is passed in and shadows the field
	 * of the same name.
	 */
	public JSONArray getSleepDayJsonArray(ArrayList<Integer> mDays) {
		if (mDays == null) {
			return new JSONArray();
		}
		JSONArray dayArray = new JSONArray();
		for (int i = 0; i < mDays.size(); i++) {
			dayArray.put(mDays.get(i));
		}
		return dayArray;
	}

	private void initCheckBox() {
		if (!isAddMode) {
			// Day numbers 1 to 7 map to checkbox index number - 1, so stored Wednesday (3) checks
			// mWeekCheck[2].
			for (int i = 0; i < singleTimeInfo.getRepeat().size(); i++) {
				int number = singleTimeInfo.getRepeat().get(i);
				CheckBox rBtn = findViewById(mWeekCheck[number - 1]);
				rBtn.setChecked(true);
			}
		}
	}

	/**
	 * Leaves timeInfoList unchanged when there is no cached params object, the plan string is
	 * empty, or parsing throws, in which case the stack trace is printed.
	 */
	public void stringToTimeList() {
		DeviceParams deviceParams = getCacheDeviceParams();
		if (deviceParams == null) {
			return;
		}
		String petFeedPlanList = deviceParams.getPetFeedPlanList();
		if (TextUtils.isEmpty(petFeedPlanList)) {
			return;
		}
		try {
			BaseJSONArray jsonArray = new BaseJSONArray(petFeedPlanList);
			timeInfoList = JsonUtil.getSingleTimeInfos(jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three checks, each with its own toast: the time must split into exactly two parts on ':', a
	 * repeating entry needs at least one weekday, and the candidate must not match another stored
	 * entry. The candidate carries time, enable flag and either the single flag or the days; count
	 * and message flag are not set on it.
	 */
	public boolean isTimeAvailable() {
		String s[] = mTextTime.getText().toString().split(":");
		if (s.length != 2) {
			CommonUtils.showToast(R.string.toast_open_time_error);
			return false;
		}
		if (!isSingle && getSleepDay().size() == 0) {
			CommonUtils.showToast(R.string.toast_select_week);
			return false;
		}
		SingleTimeInfo info = new SingleTimeInfo();
		info.setTime(mTextTime.getText().toString());
		if (isAddMode) {
			info.setEnable(true);
		} else {
			info.setEnable(singleTimeInfo.isEnable());
		}
		if (isSingle){
			info.setSingle(true);
		}else {
			info.setRepeat(getSleepDay());
		}
		if (IsContain(info)) {
			CommonUtils.showToast(R.string.toast_time_period_added);
			return false;
		}
		return true;
	}

	/**
	 * True only when some stored entry equals the candidate and that entry does not equal the
	 * entry being edited, so saving an edited entry unchanged still passes. The loop decides at
	 * the first equal entry; a null current entry or an empty list gives false.
	 */
	public boolean IsContain(SingleTimeInfo singleTimeInfo) {
		if (this.singleTimeInfo == null || timeInfoList.size() == 0) {
			return false;
		}
		for (SingleTimeInfo info : timeInfoList) {
			if (info.equals(singleTimeInfo)) {
				return !info.equals(this.singleTimeInfo);
			}
		}
		return false;

	}

	/**
	 * Rebuilds mDays from the checkboxes; Monday and Wednesday checked give [1, 3]. The field
	 * itself is returned, so callers share the same list.
	 */
	private ArrayList<Integer> getSleepDay() {
		if (mDays == null) {
			mDays = new ArrayList<>();
		}
		mDays.clear();
		for (int i = 0; i < mWeekCheck.length; i++) {
			CheckBox rBtn = findViewById(mWeekCheck[i]);
			if (rBtn.isChecked()) {
				mDays.add(i + 1);
			}
		}
		return mDays;
	}

	/**
	 * Prefers the SDK's current camera and falls back to the "cameraInfo" extra.
	 */
	public CameraInfo getCameraInfo() {
		CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
		if (cameraInfo != null) {
			return cameraInfo;
		}
		Bundle bundle = getIntent().getExtras();
		return (CameraInfo) bundle.getSerializable("cameraInfo");
	}

	public DeviceParams getCacheDeviceParams() {
		return FenrofenUser.getInstance().getCachedDeviceParams();
	}

	@Override
	public void onClick(View v) {
		// Only the seven weekday rows are registered with this listener in initView; any other id
		// is ignored.
		switch (v.getId()) {
			case R.id.layout_mon:
				onCheckLayoutClick(0);
				break;
			case R.id.layout_tue:
				onCheckLayoutClick(1);
				break;
			case R.id.layout_wen:
				onCheckLayoutClick(2);
				break;
			case R.id.layout_thu:
				onCheckLayoutClick(3);
				break;
			case R.id.layout_fri:
				onCheckLayoutClick(4);
				break;
			case R.id.layout_sta:
				onCheckLayoutClick(5);
				break;
			case R.id.layout_sun:
				onCheckLayoutClick(6);
				break;
		}
	}

	private void onCheckLayoutClick(int position) {
		// Guards against an index outside 0 to 6.
		if (position < 0 || position >= mWeekCheck.length)
			return;
		CheckBox rBtn = findViewById(mWeekCheck[position]);
		rBtn.setChecked(!rBtn.isChecked());
	}

	private void showSelectPop() {
		// A new popup is built on each call, listing questionInfos.
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_question_all, null, false);
		selectPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置点击窗口外边窗口消失
		selectPop.setOutsideTouchable(true);
		// 设置此参数获得焦点
		selectPop.setFocusable(true);
		RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
		View v_tran = popView.findViewById(R.id.v_tran);
		TextView tv_cancel = popView.findViewById(R.id.tv_cancel);
		TextView tv_title = popView.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.device_tuya_setting_repeat));
		QuestionALLAdapter adapter = new QuestionALLAdapter(questionInfos, this);
		recyclerView.setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		v_tran.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPop.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPop.dismiss();
			}
		});
		adapter.setOnItemClickListener(new QuestionALLAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				// Item 0 is one-time; the weekday checkboxes keep their state while the row is
				// hidden.
				if (position == 0) {
					isSingle=true;
					mLlSelectDay.setVisibility(View.GONE);
					mTextRepeat.setText(getString(R.string.device_tuya_once));
				} else {
					isSingle=false;
					mLlSelectDay.setVisibility(View.VISIBLE);
					mTextRepeat.setText(getString(R.string.com_many_times));
				}
				selectPop.dismiss();
			}
		});
		selectPop.showAsDropDown(mVTop, 0, 0);
	}

	/**
	 * Messages that arrive after the view has closed are ignored.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (isViewClose()) {
				return false;
			}
			switch (msg.what) {
				case MSG_SET_PLAN_TIME_SUCCESS:
					// Reloads the list from the cache before the screen closes with RESULT_OK.
					stringToTimeList();
					showSetTimeList(true);
					break;
				case MSG_SET_PLAN_TIME_FAILED:
					showSetTimeList(false);
					break;
				default:
			}
			return false;
		}
	});


}
