/*
 * Tool bar used on the playback pages. onCreateView takes the presenter and view contract from the
 * host activity when none was set, reads the play mode from the arguments, and wires the sound,
 * speed and full-screen buttons to the contract. Sound state lives in the presenter, and the icon
 * is redrawn from it after each change. Some hooks of BasePlayToolFragment only keep a flag or do
 * nothing here.
 */
package com.dormelin.weeye.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import java.util.Locale;

/**
 * Tool bar of the playback pages (SD card 1, cloud 2): sound on/off, speed, full screen.
 */
public class PlaybackToolFragment extends BasePlayToolFragment {

    protected ImageView ivVoice;
    protected ImageView ivFullScreen;
    protected TextView tvSpeed;
    protected View llTool;
    private boolean isRecording;

    public static PlaybackToolFragment newInstance(int playMode) {
        PlaybackToolFragment fragment = new PlaybackToolFragment();
        Bundle args = new Bundle();
        args.putInt("mode", playMode);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_tools_playback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Taken only when no presenter was set and the host implements the contract; otherwise the
        // contract may stay null, which the click handlers check.
        if (getPlayPresenter() == null && getActivity() instanceof SingleVideoPlayContract.View) {
            setViewContract((SingleVideoPlayContract.View) getActivity());
            setPlayPresenter(getViewContract().getPresenter());
        }
        // A missing argument gives 1, the SD card page.
        playMode = getArguments() == null ? 1 : getArguments().getInt("mode", 1);
        llTool = view.findViewById(R.id.ll_tool);
        ivVoice = view.findViewById(R.id.iv_voice);
        ivFullScreen = view.findViewById(R.id.iv_full_screen);
        tvSpeed = view.findViewById(R.id.tv_speed);
        ivVoice.setOnClickListener(v -> onVoiceClick());
        ivFullScreen.setOnClickListener(v -> {
            if (getViewContract() != null) {
                getViewContract().onChangeScreen();
            }
        });
        tvSpeed.setOnClickListener(v -> {
            if (getViewContract() != null) {
                getViewContract().onSpeedClick(v, playMode);
            }
        });
        // Shows 1X until the host reports another speed.
        updateSpeedView(1.0);
        refreshVoiceIcon();
        return view;
    }

    private void refreshVoiceIcon() {
        boolean enable = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        ivVoice.setImageResource(enable ? R.drawable.ic_voice_open_n : R.drawable.ic_voice_close_n);
    }

    @Override
    public void onVoiceClick() {
        if (getPlayPresenter() == null) {
            return;
        }
        // Toggles the presenter's sound state, tells the contract, then redraws the icon from the
        // presenter, so the icon follows what the presenter holds.
        boolean enable = !getPlayPresenter().isEnableSound();
        getPlayPresenter().setEnableSound(enable);
        if (getViewContract() != null) {
            getViewContract().setVoiceView(playMode, enable);
        }
        refreshVoiceIcon();
    }

    @Override
    public void updateSpeedView(double speed) {
        if (tvSpeed != null) {
            // Whole speeds drop the decimal part: 2.0 shows 2X, while 0.5 shows 0.5X.
            tvSpeed.setText(String.format(Locale.US, "%sX", speed == (long) speed ? String.valueOf((long) speed) : String.valueOf(speed)));
        }
    }

    @Override
    public void showSpeedView(boolean show) {
        if (tvSpeed != null) {
            tvSpeed.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showHideChangeScreenBtn(boolean show) {
        if (ivFullScreen != null) {
            ivFullScreen.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRecordView(boolean enabled, boolean isStartRecord) {
        // Only the flag is kept, because this bar has no record button; isRecording reports it
        // back.
        isRecording = isStartRecord;
    }

    @Override
    public void setVoiceTalkView(boolean enabled, boolean status) {
    }

    @Override
    public void dealToolsView() {
        if (llTool == null) {
            return;
        }
        // The bar hides in landscape and shows again in portrait.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        llTool.setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public int getCurVideoId() {
        return 0;
    }

    @Override
    public void activationView() {
        // Requires the views created in onCreateView.
        ivVoice.setEnabled(true);
        tvSpeed.setEnabled(true);
        refreshVoiceIcon();
    }

    @Override
    public void hideToolView() {
        if (llTool != null) {
            llTool.setVisibility(View.GONE);
        }
    }
}
