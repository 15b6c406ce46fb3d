/*
 * Lists the available alarm songs and lets the user choose the one a camera plays for its
 * sound-and-light alarm. initData builds the list from BaseConstant.getSongs and marks the song
 * stored in the SDK's cached DeviceParams. A tap sends the item's 1-based song number to the
 * device through FenrofenUser. The SDK callback posts a message to mHandler, which updates the
 * marked item and shows a toast.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.BaseConstant;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 声光报警铃声
 */
public class SoundLightAlarmDingActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private String[] songs;
    private List<SettingItemInfo> settingItemInfoList;
    private ItemSelectAdapter itemSelectAdapter;
    /**
     * The currently marked song; it is replaced by the tapped item only after the device confirms
     * the change.
     */
    private SettingItemInfo settingItemInfo;
    private final int MSG_SET_CHIME_SELECT_SONG_SUCCESS = 2003;
    private final int MSG_SET_CHIME_SELECT_SONG_FAILED = 2004;
    /**
     * Created with the looper of the thread that constructs the activity, the main thread, so
     * results are handled there whatever thread the SDK callback runs on.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_CHIME_SELECT_SONG_SUCCESS:
                    showSoundLightSelectSong(true);
                    break;
                case MSG_SET_CHIME_SELECT_SONG_FAILED:
                    showSoundLightSelectSong(false);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_light_alarm_ding);
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_device_alarm_ding));
        mRecyclerView = findViewById(R.id.recycler_view);
        // initData is called from here, after mRecyclerView has been found, because it builds the
        // adapter on that view.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        songs = BaseConstant.getSongs(this);
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }

        DeviceParams deviceParams = getCacheDeviceParams();
        // Without cached params the method stops before any adapter is set, so the list stays
        // empty.
        if (deviceParams == null) {
            return;
        }
        int select = deviceParams.getLightSoundSelectSong();
        // Song numbers are 1-based: with four songs, 2 gives the name songs[1], while 0 or 5 falls
        // back to the name of songs[0] and the value keeps the raw number.
        if (select <= songs.length && select > 0) {
            settingItemInfo.setName(songs[select - 1]);
        } else {
            settingItemInfo.setName(songs[0]);
        }
        int currentSelect = select;
        settingItemInfo.setValue(currentSelect);

        // Each entry's value is its 1-based position, and that value is what gets sent to the
        // device when the entry is tapped.
        for (int i = 0; i < songs.length; i++) {
            SettingItemInfo si = new SettingItemInfo();
            si.setName(songs[i]);
            si.setValue(i + 1);
            settingItemInfoList.add(si);
            if (select == i + 1) {
                settingItemInfo.setName(songs[i]);
            }
        }

        itemSelectAdapter = new ItemSelectAdapter(this, settingItemInfo);
        mRecyclerView.setAdapter(itemSelectAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(settingItemInfoList);
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            setSoundLightSelectSong((SettingItemInfo) adapter.getItem(position));
        });

    }

    public void setSoundLightSelectSong(final SettingItemInfo info) {
        showLoading();
        FenrofenUser.getInstance().setSoundLightSelectSong(info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Results are dropped once the view is closed or the handler is gone, so no
                // adapter update or toast runs on a finished screen.
                if (mHandler == null || isViewClose()) {
                    return;
                }
                // The new selection is stored before the message is sent, so the handler reads the
                // updated item.
                settingItemInfo = info;
                mHandler.sendEmptyMessage(MSG_SET_CHIME_SELECT_SONG_SUCCESS);
            }

            @Override
            public void onFailed(int code, String reason) {
                if (mHandler == null || isViewClose()) {
                    return;
                }
                mHandler.sendEmptyMessage(MSG_SET_CHIME_SELECT_SONG_FAILED);
            }
        });
    }

    /**
     * On failure the previously marked song stays marked and only a failure toast is shown.
     */
    public void showSoundLightSelectSong(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            itemSelectAdapter.setItem(settingItemInfo);
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

}
