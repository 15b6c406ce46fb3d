/*
 * Hosts the trail-camera live tool bar, a fragment that reads its play mode from arguments and
 * takes the host activity as its HuntingPlayContract.View. Row taps go through OnClickView: sound
 * and recording flip local flags and report them to the contract, snapshot goes through the play
 * presenter, and full screen and auto-hide are handed straight to the contract. Going the other
 * way, the host calls setVoiceTalkView and showRecordView to bring the landscape icons in line
 * with the real talk and record state. dealToolsView and hideToolView choose which rows are
 * visible, and activationView re-enables the buttons.
 */
package com.dormelin.weeye.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.HuntingPlayContract;

import butterknife.ButterKnife;

/**
 * Tool bar of the trail-camera live screen: sound, snapshot, record, talk and full screen, in a
 * portrait row (ll_tool) and a landscape row (ll_tool_l).
 */
public class HuntPreviewToolFragment extends BaseHuntPlayToolFragment {

    TextView tv_mode;
    TextView tv_mode_l;
    ImageView iv_record_l;
    ImageView iv_record_l_new;
    ImageView iv_snap_l;
    ImageView iv_pronunciation_l;
    ImageView iv_pronunciation_l_new;
    ImageView iv_cloud_l;
    ImageView iv_voice_l;
    ImageView iv_voice_l_new;
    ImageView iv_full_screen;
    View ll_tool_l;
    View ll_tool_l_new;
    View ll_tool;
    ImageView iv_voice;
    RelativeLayout rl_control;
    RelativeLayout rl_feed;
    ImageView iv_feed;
    ImageView iv_food;
    ImageView iv_ptz_left;
    ImageView iv_ptz_right;
    ImageView iv_feed_call_new;
    View v_1;
    View v_2;

    /**
     * These local toggles all start false. isMute and isRecording are flipped by taps, and
     * showRecordView can also overwrite isRecording with the host's actual state.
     */
    private boolean isMute;
    private boolean isRecording;
    private boolean isTalking;

    /**
     * The mode is stored under "mode", which is the same key onCreateView reads back with a
     * default of 0.
     */
    public static BaseHuntPlayToolFragment newInstance(int playMode) {
        HuntPreviewToolFragment fragment = new HuntPreviewToolFragment();
        Bundle args = new Bundle();
        args.putInt("mode", playMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_preview_hunt, container, false);
        ButterKnife.bind(this, view);
        // The contract is set only when the host implements HuntingPlayContract.View. Otherwise
        // OnClickView returns at its guard on every tap.
        if (getActivity() instanceof HuntingPlayContract.View) {
            setViewContract((HuntingPlayContract.View) getActivity());
        }
        playMode = getArguments() == null ? 0 : getArguments().getInt("mode", 0);
        // This tool bar always hides the cloud button and rl_control, whatever the mode.
        iv_cloud_l.setVisibility(View.GONE);
        rl_control.setVisibility(View.GONE);
        dealToolsView();
        setVoiceIcon();
        return view;
    }

    /**
     * Several ids can lead to one action, so for example the portrait and both landscape sound
     * buttons toggle the same mute flag.
     */
    public void OnClickView(View view) {
        if (getViewContract() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_voice || id == R.id.iv_voice_l || id == R.id.iv_voice_l_new) {
            // The flag flips before the contract is told, so the first tap (false → true) mutes
            // and setVoiceIcon then draws the closed icons.
            isMute = !isMute;
            getViewContract().setVoiceView(playMode, isMute);
            setVoiceIcon();
        } else if (id == R.id.iv_full_screen) {
            getViewContract().onChangeScreen();
        } else if (id == R.id.iv_snap_l || id == R.id.iv_snap_l_new) {
            // The path is read right after homeItemScreenShot, so snapShotSuccess gets whatever
            // getCurrentPath holds at that moment.
            if (getPlayPresenter() != null) {
                getPlayPresenter().homeItemScreenShot();
                getViewContract().snapShotSuccess(getPlayPresenter().getCurrentPath(), playMode);
            }
        } else if (id == R.id.iv_record_l || id == R.id.iv_record_l_new) {
            // The record state is flipped locally and sent to the contract, and a later
            // showRecordView call from the host can reset it.
            isRecording = !isRecording;
            getViewContract().showRecordView(isRecording);
        } else if (id == R.id.ll_tool_l) {
            // A tap on the landscape row itself, not on a button, asks the host to run its
            // auto-hide for the tool view.
            getViewContract().autoHideToolView();
        }
    }

    /** Sound icons follow the mute state. */
    public void setVoiceIcon() {
        // The portrait icon has its own pair of drawables, while both landscape icons share the
        // "_l" pair.
        int res = isMute ? R.drawable.ic_voice_close_n : R.drawable.ic_voice_open_n;
        iv_voice.setImageResource(res);
        iv_voice_l.setImageResource(isMute ? R.drawable.ic_voice_close_l_n : R.drawable.ic_voice_l_n);
        iv_voice_l_new.setImageResource(isMute ? R.drawable.ic_voice_close_l_n : R.drawable.ic_voice_l_n);
    }

    @Override
    public void setVoiceTalkView(boolean enabled, boolean status) {
        // Only the landscape talk icon reflects this: status picks the pressed or normal image,
        // and enabled controls whether it can be tapped.
        isTalking = status;
        iv_pronunciation_l.setEnabled(enabled);
        iv_pronunciation_l.setImageResource(status ? R.drawable.ic_pronunciation_l_p : R.drawable.ic_pronunciation_l_n);
    }

    @Override
    public void showRecordView(boolean enabled, boolean isStartRecord) {
        isRecording = isStartRecord;
        iv_record_l.setEnabled(enabled);
        iv_record_l.setImageResource(isStartRecord ? R.drawable.ic_rec_video_l_p : R.drawable.ic_rec_video_l_n);
    }

    @Override
    public int getCurVideoId() {
        return 0;
    }

    @Override
    public void dealToolsView() {
        // The orientation comes from the current configuration, so portrait shows ll_tool and
        // landscape shows ll_tool_l, while ll_tool_l_new stays hidden in both.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ll_tool.setVisibility(landscape ? View.GONE : View.VISIBLE);
        ll_tool_l.setVisibility(landscape ? View.VISIBLE : View.GONE);
        ll_tool_l_new.setVisibility(View.GONE);
    }

    /**
     * This hides all three rows whatever the orientation, and a later dealToolsView brings back
     * the matching one.
     */
    @Override
    public void hideToolView() {
        ll_tool.setVisibility(View.GONE);
        ll_tool_l.setVisibility(View.GONE);
        ll_tool_l_new.setVisibility(View.GONE);
    }

    @Override
    public void activationView() {
        iv_snap_l.setEnabled(true);
        iv_record_l.setEnabled(true);
        iv_voice.setEnabled(true);
        iv_voice_l.setEnabled(true);
    }
}
