/*
 * Shows and edits a camera's sound-and-light alarm settings: an on/off switch, an alarm type list,
 * a volume slider, and optional rows for an alarm plan and an alarm sound. The activity reads
 * capabilities and cached DeviceParams through the injected presenter and sets row visibility from
 * them. Each user change shows a loading indicator and is then passed to the presenter. The
 * presenter reports back through the show* callbacks, which dismiss the indicator, redraw the
 * affected rows and toast the outcome. The plan and sound rows open other activities, and the
 * sound row's label is refreshed from the cache on every resume.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.BaseConstant;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerSoundLightAlarmComponent;
import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule;
import com.dormelin.weeye.presenter.setting.SoundLightAlarmContract;
import com.dormelin.weeye.presenter.setting.SoundLightAlarmPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

public class SoundLightAlarmActivity extends BaseActivity implements SoundLightAlarmContract.View {
    @BindView(R.id.switch_sound_light)
    SwitchButton switchSoundLight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_alarm_type)
    View layoutAlarmType;
    @BindView(R.id.layout_volume)
    View layoutVolume;
    @BindView(R.id.layout_volume_des)
    View layout_volume_des;
    @BindView(R.id.seek_bar_volume)
    SeekBar seekBarVolume;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_title_des)
    TextView tv_title_des;
    /**
     * Built in initView with the presenter's current type item as the marked selection; after a
     * successful type change it is updated in place with setItem.
     */
    private ItemSelectAdapter itemSelectAdapter;

    /**
     * Row that opens SoundLightAlarmDingActivity; onResume also checks whether it is visible
     * before refreshing mTvAlarmDing.
     */
    private RelativeLayout mLayoutAlarmDing;
    private TextView mTvAlarmDing;

    private LinearLayout mLlAlarmPlan;//报警计划
    private RelativeLayout mLayoutAlarmPlan;
    private boolean isSupportPlan;//是否支持计划
    private boolean isSupportLing;//是否支持声光警号声音设置

    @Inject
    SoundLightAlarmPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_light_alarm);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData and initView, since both call the presenter field,
        // which is null until inject runs.
        DaggerSoundLightAlarmComponent.builder()
                .soundLightAlarmModule(new SoundLightAlarmModule(this))
                .build()
                .inject(this);
        // initData runs first so the presenter has read the intent extras before initView asks it
        // for camera info and cached params.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutAlarmDing = findViewById(R.id.layout_alarm_ding);
        mTvAlarmDing = findViewById(R.id.tv_alarm_ding);
        mLlAlarmPlan = findViewById(R.id.ll_alarm_plan);
        mLayoutAlarmPlan = findViewById(R.id.layout_alarm_plan);
        setTitle(getString(R.string.device_setting_audio_light_warning));
        //sla为0表示不支持；位2表示支持计划，位4表示支持警号声音
        if (presenter.getCameraInfo().getVer() >= 77 && presenter.getCameraInfo().getSla() > 0) {
            int sla = presenter.getCameraInfo().getSla();
            // Each mask keeps one bit: with sla 6, sla & 2 is 2 and sla & 4 is 4, so both rows
            // show; with sla 2 only the plan row shows.
            if (2 == (sla & 2)) {//支持计划
                isSupportPlan = true;
                mLlAlarmPlan.setVisibility(View.VISIBLE);
            } else {
                mLlAlarmPlan.setVisibility(View.GONE);
            }
            //声音警号
            if (4 == (sla & 4)) {
                isSupportLing = true;
                mLayoutAlarmDing.setVisibility(View.VISIBLE);
            } else {
                mLayoutAlarmDing.setVisibility(View.GONE);
            }
            // The longer description text is set only when the plan is supported; otherwise the
            // layout's own text stays.
            if (isSupportPlan) {
                tv_title_des.setText(getString(R.string.com_sound_light_alarm_tip));
            }
        } else {//不支持这个功能
            mLayoutAlarmDing.setVisibility(View.GONE);
            mLlAlarmPlan.setVisibility(View.GONE);
        }
        // initStatus must run after the support flags are set, because it reads them to decide
        // whether the plan and sound rows may reappear.
        initStatus();
        // Only changes made while the switch is enabled reach the presenter, and the checked state
        // is sent as 1 for on and 0 for off.
        switchSoundLight.setOnCheckedChangeListener((view, isChecked) -> {
            if (view.isEnabled()) {
                showLoading();
                presenter.setSoundLightEnable(isChecked ? 1 : 0);
            }
        });
        // The adapter is given the presenter's current type item so it can mark the selection; the
        // full list of types is supplied afterwards with setNewData.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        itemSelectAdapter.setItemType(1);
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        // The tapped item goes to the presenter, but the marked item only moves once
        // showSetSoundLightType reports success.
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setSoundLightType((SettingItemInfo) adapter.getItem(position));
        });
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider while it moves, but the device is updated only when
                // the drag ends.
                tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showToast(String.valueOf(seekBar.getProgress()));
                showLoading();
                // One request is sent per drag, carrying the final progress value at release.
                presenter.setSoundLightVolume(seekBar.getProgress());
            }
        });
        mLayoutAlarmPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NoDoubleClickUtil flags as a double click are ignored.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSoundLightAlarmPlan", true);
                    // Opens the schedule list in plan mode through the isSoundLightAlarmPlan flag,
                    // with 72 as the request code.
                    start2ActivityForResult(SleepTimeListActivity.class, bundle, 72);
                }
            }
        });
        mLayoutAlarmDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    start2Activity(SoundLightAlarmDingActivity.class);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that a song picked in SoundLightAlarmDingActivity shows on
        // return; it is skipped while the sound row is hidden or the views are not yet found.
        if (mTvAlarmDing != null && mLayoutAlarmDing != null && mLayoutAlarmDing.getVisibility() == View.VISIBLE) {
            DeviceParams deviceParams = presenter.getCacheDeviceParams();
            if (deviceParams == null) {
                return;
            }
            String[] songs = BaseConstant.getSongs(this);
            int song = deviceParams.getLightSoundSelectSong();
            // The stored song number is 1-based: with five songs, 3 shows songs[2], while 0 or 6
            // leaves the label unchanged.
            if (song <= songs.length && song > 0) {
                mTvAlarmDing.setText(songs[song - 1]);
            }
        }
    }



    /**
     * Rebuilds the switch, slider, label and row visibility from the cached DeviceParams, and
     * returns without changing anything when there is no cache; the enable and volume callbacks
     * rerun it so the screen follows the cache.
     */
    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null)
            return;
        setSwitch(switchSoundLight, deviceParams.getSoundLightEnable() == 1);
        seekBarVolume.setProgress(deviceParams.getSpeakVolume());
        tvVolume.setText(String.valueOf(deviceParams.getSpeakVolume()));
        // When the alarm is off, every dependent row is hidden; when it is on, the type row shows,
        // and the plan and sound rows return only if the device supports them.
        if (deviceParams.getSoundLightEnable() == 1) {
            layoutAlarmType.setVisibility(View.VISIBLE);
            //支持计划
            if (isSupportPlan) {
                mLlAlarmPlan.setVisibility(View.VISIBLE);
            }
            // Type value 1 hides the volume and sound rows; any other value shows the volume rows,
            // plus the sound row when it is supported.
            if (presenter.getSettingItemInfo().getValue() == 1) {
                layoutVolume.setVisibility(View.GONE);
                layout_volume_des.setVisibility(View.GONE);
                mLayoutAlarmDing.setVisibility(View.GONE);
            } else {
                layoutVolume.setVisibility(View.VISIBLE);
                layout_volume_des.setVisibility(View.VISIBLE);
                if (isSupportLing) {//支持声音警号才显示出来
                    mLayoutAlarmDing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            layoutAlarmType.setVisibility(View.GONE);
            layoutVolume.setVisibility(View.GONE);
            mLayoutAlarmDing.setVisibility(View.GONE);
            mLlAlarmPlan.setVisibility(View.GONE);
            layout_volume_des.setVisibility(View.GONE);

        }
    }

    @Override
    public void showSetSoundLightEnable(boolean isSuccess) {
        // initStatus runs on success and failure alike, so the switch and rows are redrawn from
        // the cached params either way.
        dismissLoading();
        initStatus();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }

    }

    @Override
    public void showSetSoundLightType(boolean isSuccess) {
        // Unlike the other two callbacks this one does not call initStatus: it moves the adapter's
        // mark and applies the type visibility rule only on success, and leaves the screen as it
        // was on failure.
        dismissLoading();
        if (isSuccess) {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            if (presenter.getSettingItemInfo().getValue() == 1) {
                layoutVolume.setVisibility(View.GONE);
                layout_volume_des.setVisibility(View.GONE);
                mLayoutAlarmDing.setVisibility(View.GONE);
            } else {
                layoutVolume.setVisibility(View.VISIBLE);
                layout_volume_des.setVisibility(View.VISIBLE);
                if (isSupportLing) {
                    mLayoutAlarmDing.setVisibility(View.VISIBLE);
                }
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetSoundLightVolume(boolean isSuccess) {
        // Redrawing from the cache resets the slider and its label to the stored volume whatever
        // the outcome.
        dismissLoading();
        initStatus();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }


}
