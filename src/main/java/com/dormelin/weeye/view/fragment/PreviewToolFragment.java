/*
 * Drives the playback toolbar that sits over one camera's live preview. It has a portrait bar
 * (ll_tool), a landscape bar (ll_tool_l), and a second landscape bar (ll_tool_l_new) that is used
 * instead when isFeedView is set. onCreateView first binds the views and attaches the host
 * activity as view contract and presenter source. It then computes isFeedView and runs initData
 * before initView, because initView needs the stream list and the saved stream id that initData
 * loads. Button actions go to the presenter (recording, screenshots, intercom, sound, feeding,
 * door) or to the contract and activity (rotation, PTZ, back view, auto-hide). State lives in view
 * tags: Booleans on the record, voice and talk buttons, and a VideoTypeInfo on each mode label.
 * These tags are unboxed by casts, so they must be set before a click reads them.
 */
package com.dormelin.weeye.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.view.PetCircularProgressBar;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;
import com.dormelin.weeye.view.pop.VideoTypePop;

import java.util.ArrayList;

/**
 * Passes itself as the selection callback to every VideoTypePop it creates, so the popup reports
 * the chosen stream through changeVideoType.
 */
public class PreviewToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    @BindView(R.id.ll_tool)
    View ll_tool;
    @BindView(R.id.ll_tool_l)
    View ll_tool_l;
    @BindView(R.id.ll_tool_l_new)
    View ll_tool_l_new;
    /**
     * Not bound by ButterKnife: it is a view from the host activity's layout, fetched in
     * onCreateView. It must be assigned before initView, because the stream helpers write text and
     * tags to it.
     */
    TextView modeView;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_mode_l)
    TextView tv_mode_l;
    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_voice_l_new)
    ImageView iv_voice_l_new;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.iv_pronunciation_l)
    ImageView iv_pronunciation_l;
    @BindView(R.id.iv_pronunciation_l_new)
    ImageView iv_pronunciation_l_new;
    @BindView(R.id.iv_cloud_l)
    ImageView iv_cloud_l;
    @BindView(R.id.iv_unlock_l)
    ImageView iv_unlock_l;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.iv_food)
    ImageView iv_food;
    @BindView(R.id.progress_pet_food_fullscreen)
    PetCircularProgressBar progress_pet_food;
    @BindView(R.id.rl_feed)
    RelativeLayout rl_feed;
    @BindView(R.id.iv_ptz_left)
    ImageView iv_ptz_left;
    @BindView(R.id.iv_ptz_right)
    ImageView iv_ptz_right;
    @BindView(R.id.iv_feed_call_new)
    ImageView iv_feed_call_new;
    @BindView(R.id.iv_record_l_new)
    ImageView iv_record_l_new;

    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * Holds a stream id string, compared with VideoTypeInfo.getStreamId by equals. The default "1"
     * is replaced by getDefaultStreamId and then by the id of the entry initPlayVideoType matched.
     */
    private String mVideoType = "1";
    private VideoTypePop mVideoTypePop;
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    private int uiType;
    /**
     * True while the stream popup was opened from here. hideToolView returns early while it is
     * set, so the bars stay up under the open popup.
     */
    private boolean isShowMode = false;
    private SoundPool soundPool;
    private int longPressStreamID;
    /**
     * Stream id returned by SoundPool.play on the last press of rl_feed, used to stop that sound
     * on release.
     */
    private int longPressSoundId;
    private SharedPreferences sp_voice_status;
    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN on rl_feed. The feed request and the
     * vibration both compare against it with a 1000 ms threshold.
     */
    private long downtime;
    /**
     * Selects the alternate landscape bar and the extra feeder controls. Set once in onCreateView,
     * before any view setup reads it.
     */
    private boolean isFeedView;
    /**
     * Set when a tap on ll_tool_l_new hides that bar. The next dealToolsView call clears it and
     * returns without toggling, so the same tap does not reopen the bar.
     */
    private boolean isToolPetClick;

    /**
     * Stores the play mode under "mode"; initView reads it back into playMode, which later
     * recording and screenshot calls pass to the presenter.
     */
    public static PreviewToolFragment newInstance(int playMode) {
        Bundle args = new Bundle();
        args.putInt("mode", playMode);
        PreviewToolFragment fragment = new PreviewToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_preview_2, container, false);
        ButterKnife.bind(this, view);
        // Uses the host activity as contract and presenter source only when no presenter was
        // injected beforehand; an existing presenter is kept.
        if (getPlayPresenter() == null && getActivity() instanceof SingleVideoPlayContract.View) {
            setViewContract((SingleVideoPlayContract.View) getActivity());
            setPlayPresenter(getViewContract().getPresenter());
        }
        // Casts the host to SingleVideoPlayActivity, so this fragment only works inside that
        // activity.
        modeView = ((SingleVideoPlayActivity) getActivity()).getModeView();
        modeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's mode view opens the popup with the drop-down layout and toggles
                // it. The other mode labels use the one-argument variant instead.
                onShowVideoTypePopClick(modeView, R.layout.pop_video_type_down_1);
            }
        });
        // Feeder controls need both conditions: the camera allows control and its getPet value is
        // positive.
        if (getPlayPresenter().getCameraInfo().isAllowControl() && getPlayPresenter().getCameraInfo().getPet() > 0) {
            isFeedView = true;
        }
        // Order matters: initData fills mVideoTypeLists and mVideoType, and initView immediately
        // resolves that id against the list.
        initData();
        initView();
        return view;
    }

    private void initView() {
        playMode = getArguments().getInt("mode");
        // Both helpers apply the same entry. The second also writes the matched id back to
        // mVideoType. For example, a saved "3" missing from the list falls back to the first
        // entry, and mVideoType becomes that entry's id.
        initVideoType(mVideoType);
        initPlayVideoType(mVideoType);
        // Recording, talk, snapshot, PTZ, unlock and talk-toggle buttons start disabled;
        // activationView enables them later.
        showRecordView(false, false);
        initVoiceTalkView(false, false);
        iv_snap_l.setEnabled(false);
        iv_cloud_l.setEnabled(false);
        iv_record_l.setEnabled(false);
        iv_unlock_l.setEnabled(false);
        iv_pronunciation_l.setEnabled(false);

        if (isFeedView) {
            iv_pronunciation_l_new.setEnabled(false);
            // The call button is shown only for a positive getPms value and only in the feeder
            // layout.
            if (getPlayPresenter().getCameraInfo().getPms() > 0) {

                iv_feed_call_new.setVisibility(View.VISIBLE);
            } else {
                iv_feed_call_new.setVisibility(View.GONE);
            }
        }
        //判断是否支持云台(是否支持上下左右转动)
        if (!FenrofenDeviceUtil.isSupportPtz(getPlayPresenter().getCameraInfo())) {
            //不支持隐藏ptz
            iv_cloud_l.setVisibility(View.GONE);
        } else {
            iv_cloud_l.setVisibility(View.VISIBLE);
        }

        //判断是否支持开锁
        if (getPlayPresenter().getCameraInfo().getRel() <= 0) {
            iv_unlock_l.setVisibility(View.GONE);
        }

        if (getPlayPresenter().getCameraInfo() != null){
            // A getVst value of 1 forces "HD" and hides all three mode selectors. This runs after
            // the labels were filled, so only mVideoType changes here.
            if(getPlayPresenter().getCameraInfo().getVst() == 1) {
                mVideoType = "HD";
                tv_mode.setVisibility(View.GONE);
                tv_mode_l.setVisibility(View.GONE);
                modeView.setVisibility(View.GONE);
            }
        }

        //判断是否支持声音
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 ||
                getPlayPresenter().getCameraInfo().getVtk() == 1) {
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
            iv_voice_l_new.setVisibility(View.GONE);
        }
        //判断是否支持全双工、单向
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 ||
                getPlayPresenter().getCameraInfo().getVtk() == 2) {
            iv_pronunciation_l.setVisibility(View.GONE);
            if (isFeedView) {
                iv_pronunciation_l_new.setVisibility(View.GONE);
            }
        }

        // Tapping the feeder landscape bar hides it and raises isToolPetClick, so the following
        // dealToolsView call does not show it again.
        ll_tool_l_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_tool_l_new.getVisibility() == View.VISIBLE) {
                    ll_tool_l_new.setVisibility(View.GONE);
                    isToolPetClick = true;
                }
            }
        });

        //设置喂食长按效果
        soundPool = new SoundPool.Builder().build();
        // SoundPool.load is asynchronous, so a press right after creation may play nothing if the
        // sample has not finished loading.
        longPressSoundId = soundPool.load(requireContext(), R.raw.longpress, 1);
        // One set is created per view and captured by the touch listener below; every press
        // restarts the same set.
        AnimatorSet animatorSet = new AnimatorSet();

        // Two stages run one after the other. paopao shrinks iv_food from 1.0 to 0.7 over 1000 ms,
        // and paopaozhushi goes from 0.7 to 0.5 over 2000 ms.
        ValueAnimator paopao = ValueAnimator.ofFloat(1f, 0.7f).setDuration(1000);
        ValueAnimator paopaozhushi = ValueAnimator.ofFloat(0.7f, 0.5f).setDuration(2000);


        paopao.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                iv_food.setScaleX(value);
                iv_food.setScaleY(value);
                // Progress is (1 - scale) * 200. It rises from 0 to 60 in the first second (0.3 *
                // 200) and reaches 100 at scale 0.5 (0.5 * 200).
                progress_pet_food.setProgress((int) ((1 - value) * 200));
            }
        });

        paopao.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Turns the ring red when the first stage ends, about when a hold passes the 1000
                // ms feed threshold. ACTION_DOWN resets the colour for the next press.
                progress_pet_food.setprogressColor(ContextCompat.getColor(requireContext(), R.color.red));
            }
        });

        paopaozhushi.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                iv_food.setScaleX(value);
                iv_food.setScaleY(value);
                progress_pet_food.setProgress((int) ((1 - value) * 200));
            }
        });

        paopaozhushi.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Vibrates for 250 ms only if the press has already lasted over one second when
                // the second stage starts.
                if (System.currentTimeMillis() - downtime > 1000) {
                    Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(250);
                    }
                }
            }
        });


        animatorSet.playSequentially(paopao, paopaozhushi);
        animatorSet.setInterpolator(new LinearInterpolator());


        // Returns true for every event so rl_feed keeps getting events after ACTION_DOWN and sees
        // the matching UP or CANCEL.
        rl_feed.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downtime = System.currentTimeMillis();
                    progress_pet_food.setVisibility(View.VISIBLE);
                    progress_pet_food.setprogressColor(ContextCompat.getColor(requireContext(), R.color.progressbsr_rc));
                    animatorSet.start();
                    // Plays the loaded sample once at full volume on both channels, with no loop
                    // and normal rate.
                    longPressStreamID = soundPool.play(longPressSoundId, 1, 1, 0, 0, 1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    progress_pet_food.setVisibility(View.GONE);
                    progress_pet_food.setProgress(0);
                    // end() jumps the running set to its final values. The scale reset below comes
                    // after it, so iv_food is not left at the animator's end scale.
                    if (animatorSet.isRunning()) {
                        animatorSet.end();
                    }

                    // Feeding happens on release, not on a timer. For example, a release at 800 ms
                    // sends nothing, while a release at 1200 ms calls sendPetFeed.
                    if (System.currentTimeMillis() - downtime > 1000) {
                        sendPetFeed();
                    }
                    soundPool.stop(longPressStreamID);
                    iv_food.setScaleX(1.0f);
                    iv_food.setScaleY(1.0f);
                    break;
            }
            return true;
        });

        //设置ptz监听
        iv_ptz_left.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((SingleVideoPlayActivity) getActivity()).onPtzClickLeftDown();
                    iv_ptz_left.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_left_d_pressed));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((SingleVideoPlayActivity) getActivity()).onPtzClickLeftUp();
                    iv_ptz_left.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_left_down));
                    break;
            }
            return true;
        });
        // Same press-and-release pattern as the left button, for the right direction.
        iv_ptz_right.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((SingleVideoPlayActivity) getActivity()).onPtzClickRightDown();
                    iv_ptz_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_right_d_pressed));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((SingleVideoPlayActivity) getActivity()).onPtzClickRightUp();
                    iv_ptz_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_right_down));
                    break;
            }
            return true;
        });

    }

    /**
     * Sends the feed command through the SDK user singleton. Both result callbacks are empty, so
     * neither outcome changes the UI.
     */
    public void sendPetFeed() {
        FenrofenUser.getInstance().setPetFeed(new ISetDeviceParamsCallback() {
            @Override
            public void onFailed(int errorno, String msg) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Sets the idle talk look, then wires the input mode. A getVtk value of 4 uses tap-to-toggle
     * two-way talk; any other value uses hold-to-talk one-way.
     */
    private void initVoiceTalkView(boolean enabled, boolean status) {
        setVoiceTalkView(enabled, status);
        if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
            iv_pronunciation_l.setOnClickListener(v -> onVoiceTalkClick());
            if (isFeedView) {
                iv_pronunciation_l_new.setOnClickListener(v -> onVoiceTalkClick());
            }
        } else {
            if (isFeedView) {
                iv_pronunciation_l_new.setOnLongClickListener(v -> onVoiceTalkLongClick());
                // In hold-to-talk, the long click starts one-way talk and the touch listener stops
                // it on release. The touch handler returns false so long-click detection still
                // runs.
                iv_pronunciation_l_new.setOnTouchListener((view, event) -> onVoiceTouchClick(view, event));
            }
            iv_pronunciation_l.setOnLongClickListener(v -> onVoiceTalkLongClick());
            iv_pronunciation_l.setOnTouchListener((view, event) -> onVoiceTouchClick(view, event));
        }
    }

    @Override
    public void setVoiceTalkView(boolean enabled, boolean status) {
        if (!enabled) {
            iv_pronunciation_l.setEnabled(false);
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_d);
            iv_pronunciation_l.setTag(false);
            if (isFeedView) {
                iv_pronunciation_l_new.setEnabled(false);
                iv_pronunciation_l_new.setImageResource(R.drawable.ic_intercom_unenabled);
                iv_pronunciation_l_new.setTag(false);
            }
        } else {
            iv_pronunciation_l.setEnabled(true);
            if (status) {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_p);
                iv_pronunciation_l.setTag(true);
                if (isFeedView) {
                    iv_pronunciation_l_new.setImageResource(R.drawable.ic_intercom_pressed);
                    iv_pronunciation_l_new.setTag(true);
                }
            } else {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_n);
                iv_pronunciation_l.setTag(false);
                if (isFeedView) {
                    iv_pronunciation_l_new.setImageResource(R.drawable.ic_intercom);
                    iv_pronunciation_l_new.setTag(false);
                }
            }
        }
    }

    @Override
    public void setPreviewToolViewStatus(boolean enable) {
        if (isFeedView) {
            iv_ptz_left.setEnabled(enable);
            iv_ptz_right.setEnabled(enable);
            rl_feed.setEnabled(enable);
            iv_feed_call_new.setEnabled(enable);
        }
    }

    /**
     * 处理控制栏显示
     */
    @Override
    public void dealToolsView() {
        // In landscape this toggles the landscape bar in use together with the full-screen back
        // view and keeps ll_tool hidden. In portrait it hides the back view and landscape bars and
        // toggles ll_tool.
        if (((SingleVideoPlayActivity) getActivity()).getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (isFeedView) {
                // Consumes the flag from the bar's own tap listener and skips this round, so one
                // tap does not hide and re-show the bar.
                if (isToolPetClick){
                    isToolPetClick=false;
                    return;
                }
                
                if (ll_tool_l_new.getVisibility() == View.VISIBLE) {
                    ll_tool_l_new.setVisibility(View.GONE);
                    //show/hide full screen back view
                    getViewContract().showBackView(false);
                } else {
                    ll_tool_l_new.setVisibility(View.VISIBLE);
                    //show/hide full screen back view
                    getViewContract().showBackView(true);
                }

            } else {
                if (ll_tool_l.getVisibility() == View.VISIBLE) {
                    ll_tool_l.setVisibility(View.GONE);
                    //show/hide full screen back view
                    getViewContract().showBackView(false);
                } else {
                    ll_tool_l.setVisibility(View.VISIBLE);
                    //show/hide full screen back view
                    getViewContract().showBackView(true);
                }
            }

            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            }
        } else {
            // 竖屏
            getViewContract().showBackView(false);
            if (isFeedView) {
                if (ll_tool_l_new.getVisibility() == View.VISIBLE) {
                    ll_tool_l_new.setVisibility(View.GONE);
                }
            } else {
                if (ll_tool_l.getVisibility() == View.VISIBLE) {
                    ll_tool_l.setVisibility(View.GONE);
                }
            }
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            } else {
                ll_tool.setVisibility(View.VISIBLE);
            }
        }

        //控制栏显示时自动隐藏
        if (isFeedView) {
            // Whenever a bar is now visible, the popup flag is cleared so the contract's auto-hide
            // can reach hideToolView.
            if (ll_tool_l_new.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
                isShowMode = false;
                getViewContract().autoHideToolView();
            }
        } else {
            if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
                isShowMode = false;
                getViewContract().autoHideToolView();
            }
        }
    }

    /**
     * 隐藏控制栏
     */
    @Override
    public void hideToolView() {
        // Leaves everything visible while the stream popup is open; changeVideoType, the drop-down
        // toggle and dealToolsView clear this flag.
        if (isShowMode) return;
        ll_tool_l.setVisibility(View.GONE);
        ll_tool_l_new.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);
        getViewContract().showBackView(false);
        getViewContract().showPauseView(false);
        if (mVideoTypePop != null && mVideoTypePop.isShowing()) {
            mVideoTypePop.dismiss();
        }
    }

    @Override
    public boolean isRecording() {
        // Unboxes the tag that showRecordView sets. initView sets it during creation, so this must
        // not be called before onCreateView.
        return (boolean) iv_record_l.getTag();
    }

    @Override
    public int getCurVideoId() {
        // Reads the VideoTypeInfo tag from the mode view and parses its stream id. For example, id
        // "2" gives 2; no tag gives 0; a non-numeric id throws NumberFormatException.
        VideoTypeInfo typeInfo = (VideoTypeInfo) modeView.getTag();
        if (typeInfo == null) {
            return 0;
        }
        return Integer.parseInt(typeInfo.getStreamId());
    }

    //激活控制栏的View
    @Override
    public void activationView() {
        // Acts as the activated flag: an enabled snapshot button means activation already ran.
        // setScreenshotView(true) beforehand therefore also makes this return early.
        if (iv_snap_l.isEnabled()) return;
        tv_mode.setEnabled(true);
        tv_mode_l.setEnabled(true);
        modeView.setEnabled(true);
        modeView.setVisibility(View.VISIBLE);
        showRecordView(true, false);
        iv_snap_l.setEnabled(true);
        setVoiceTalkView(true, false);
        iv_cloud_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
        iv_voice_l.setEnabled(true);
        iv_voice_l_new.setEnabled(true);
        iv_voice.setEnabled(true);
        iv_record_l.setEnabled(true);
        iv_pronunciation_l.setEnabled(true);
        iv_pronunciation_l_new.setEnabled(true);
        iv_unlock_l.setEnabled(true);
        // Restores the idle unlock icon, the same one the unlock confirmation puts back 500 ms
        // after a press.
        iv_unlock_l.setImageResource(R.drawable.ic_unlock_n);
    }

    /**
     * Tap-to-toggle talk, gated by setVoiceDialog. The icon flips first; if audio permission is
     * missing it is set back to idle before the request, so the tag never says talking without a
     * session.
     */
    private void onVoiceTalkClick() {
        if (setVoiceDialog()) {
            boolean status = (boolean) iv_pronunciation_l.getTag();
            setVoiceTalkView(true, status ? false : true);
            if (!status) {
                //判断是否已获取录音权限，没有则动态申请
                if (!getViewContract().onCheckAudioPermissionClick()) {
                    setVoiceTalkView(true, false);
                    getViewContract().requestAudioPermissionClick();
                    return;
                } else {
                    if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                        // With bottom-placed play controls, the contract also shows its bottom
                        // call indicator before two-way talk starts.
                        if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                            getViewContract().showBottomCall(true);
                        }
                        getPlayPresenter().startTwoWayIntercom();
                    } else {
                        getPlayPresenter().startOneWayIntercom();
                    }
                }
            } else {
                // Stopping picks the two-way or one-way call by the same getVtk check used to
                // start, so the pair matches.
                if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                    getPlayPresenter().stopTwoWayIntercom();
                } else {
                    getPlayPresenter().stopOneWayIntercom();
                }
            }
        }
    }

    /**
     * Returns false and shows a dialog when the camera's getMen is positive and the microphone
     * param is 0, or its getSen is positive and the speaker param is 0. && binds tighter than ||.
     * Missing cached params or camera info give true.
     */
    public boolean setVoiceDialog() {
        DeviceParams cachedDeviceParams = getPlayPresenter().getCachedDeviceParams();
        CameraInfo cameraInfo = getPlayPresenter().getCameraInfo();
        if (cachedDeviceParams != null && cameraInfo != null) {
            if (cameraInfo.getMen() > 0 && cachedDeviceParams.getMicrophone() == 0 ||
                    (cameraInfo.getSen() > 0) && cachedDeviceParams.getSpeaker() == 0) {
                CommonUtils.showDlg(getPlayPresenter().getContext(),
                        getPlayPresenter().getContext().getString(R.string.alert_tips),
                        getPlayPresenter().getContext().getString(R.string.alert_device_cant_speak),
                        getPlayPresenter().getContext().getString(R.string.com_ok),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // Confirming opens the sound settings screen with the SDK user
                            // singleton's current CameraInfo under the key "cameraInfo".
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(getPlayPresenter().getContext(), SoundSettingActivity.class);
                            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                            intent.putExtras(bundle);
                            getPlayPresenter().getContext().startActivity(intent);
                        },
                        getPlayPresenter().getContext().getString(R.string.com_cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                        }, false);
                return false;
            }
        }
        return true;
    }

    /**
     * Hold-to-talk release handler: UP and CANCEL both reset the icon, close the speed dialog and
     * stop one-way talk. It returns false so the long-click listener still gets the press.
     */
    private boolean onVoiceTouchClick(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                //让取消的逻辑和松开的逻辑保持一致
            case MotionEvent.ACTION_CANCEL:
                setVoiceTalkView(true, false);
                getViewContract().showSpeedDialog(false);
                getPlayPresenter().stopOneWayIntercom();
                break;
        }
        return false;
    }

    private void initData() {
        if (getActivity() != null) {//获取自定义UI类型，用于显示对应的icon
            // uiType selects an alternate icon set in setVoiceView when it equals 2.
            uiType = CustomUiManager.getCustomUiType(getActivity());
        }
        // The list must be filled before getDefaultStreamId, and both before initView resolves the
        // id against the list.
        initVideoList();//获取设备支持的码流列表
        getDefaultStreamId();//获取用户默认设置码流
        boolean isEnable = false;
        if (getPlayPresenter() != null) {
            isEnable = getPlayPresenter().isEnableSound();
        }
        if (isEnable) {//是否开启了声音
            if (isFeedView) {
                iv_voice_l_new.setImageResource(R.drawable.ic_voice_l_d_new2);
            } else {
                iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            }
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            if (isFeedView) {
                iv_voice_l_new.setImageResource(R.drawable.ic_voice_l_n_new2);
            } else {
                iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            }
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        }
        if (isFeedView) {
            // Seeds the Boolean tag that onVoiceClick and setVoiceView rely on; unboxing an unset
            // tag would throw.
            iv_voice_l_new.setTag(isEnable);
        } else {
            iv_voice_l.setTag(isEnable);
        }
        iv_voice.setTag(isEnable);
    }

    private void getDefaultStreamId() {
        //获取用户是默认设置
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences(
                    "videoType_Preference", Context.MODE_PRIVATE);
            if (sp != null) {
                // Concatenating "" turns the numeric stream id from CommonUtils into the string
                // form compared against getStreamId.
                mVideoType = CommonUtils.getCurrentStreamId(sp, getPlayPresenter().getCameraInfo()) + "";
            }
        }
    }

    private void initVideoList() {
        //根据设备支持码流保存码流列表
        mVideoTypeLists = new ArrayList<>();
        if (getActivity() != null && getPlayPresenter() != null) {
            //获取设备支持的标识项
            mVideoTypeLists = CommonUtils.getVideoTypeList(getActivity(), getPlayPresenter().getCameraInfo());
        }
    }

    /**
     * 码流设置系列方法
     * 初始化预览码流
     *
     * @param currentVideoType 当前设置的码流
     */
    private void initVideoType(String currentVideoType) {
        // Sets text and tag on all three mode views so getCurVideoId and later label reads agree.
        VideoTypeInfo currentVideoTypeInfo = getVideoTypeByStreamId(currentVideoType);
        if (currentVideoTypeInfo == null) return;
        tv_mode.setText(currentVideoTypeInfo.getVideoTypeName());
        tv_mode.setTag(currentVideoTypeInfo);
        tv_mode_l.setText(currentVideoTypeInfo.getVideoTypeName());
        tv_mode_l.setTag(currentVideoTypeInfo);
        modeView.setText(currentVideoTypeInfo.getVideoTypeName());
        modeView.setTag(currentVideoTypeInfo);
    }

    /**
     * 根据码流标识设置当前播放码流并刷新显示
     *
     * @param currentVideoType 当前设置的码流
     */
    private void initPlayVideoType(String currentVideoType) {
        VideoTypeInfo currentVideoTypeInfo = getVideoTypeByStreamId(currentVideoType);
        if (currentVideoTypeInfo == null){
            return;
        }
        mVideoType = currentVideoTypeInfo.getStreamId();
        tv_mode_l.setText(currentVideoTypeInfo.getVideoTypeName());
        tv_mode_l.setTag(currentVideoTypeInfo);
        tv_mode.setText(currentVideoTypeInfo.getVideoTypeName());
        tv_mode.setTag(currentVideoTypeInfo);
        modeView.setText(currentVideoTypeInfo.getVideoTypeName());
        modeView.setTag(currentVideoTypeInfo);
    }

    /**
     * Linear search by exact string id. With no match it falls back to the first entry; an empty
     * list throws IndexOutOfBoundsException.
     */
    private VideoTypeInfo getVideoTypeByStreamId(String currentVideoType) {
        for (VideoTypeInfo videoTypeInfo : mVideoTypeLists) {
            if (videoTypeInfo.getStreamId().equals(currentVideoType)) {
                return videoTypeInfo;
            }
        }
        return mVideoTypeLists.get(0);
    }

    /**
     * ButterKnife binds one click handler for all listed ids, one given as a raw resource number.
     * The switch routes paired portrait and landscape buttons to the same action.
     */
    @OnClick({R.id.tv_mode, R.id.tv_mode_l, R.id.iv_snap_l, R.id.iv_snap_l_new, R.id.iv_record_l, R.id.iv_record_l_new,
            R.id.iv_voice_l, R.id.iv_voice_l_new, R.id.iv_voice, R.id.iv_full_screen, R.id.iv_cloud_l, 2131298276,
            R.id.iv_feed_call_new, R.id.iv_unlock_l})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_record_l_new:
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_snap_l:
            case R.id.iv_snap_l_new:
                onSnapClick();
                break;
            case R.id.tv_mode_l:
            case R.id.tv_mode:
                onShowVideoTypePopClick(v);
                break;
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
            case R.id.iv_voice_l_new:
                onVoiceClick();
                break;
            case R.id.iv_cloud_l:
                ((SingleVideoPlayActivity) getActivity()).onCloudClick();
                break;
            case R.id.iv_unlock_l:
                //解锁
                onUnlockClick();
                break;
            case R.id.iv_feed_call_new: {
                // The call button starts the presenter's pet call; it is visible only when getPms
                // is positive.
                getPlayPresenter().startCallPet();
                break;
            }
        }
    }

    private void onUnlockClick() {
        if (getPlayPresenter() != null) {
            // The door opens only after confirmation. On OK the icon switches to the pressed lock,
            // the presenter opens the door, and a post on the button restores the idle icon after
            // 500 ms.
            CommonUtils.getDlg(getContext(),
                    getString(R.string.alert_tips),
                    getString(R.string.source_38_activate_device),
                    getString(R.string.com_ok),
                    (dialog, which) -> {
                        //点击按钮切换图片
                        iv_unlock_l.setImageResource(R.drawable.ic_lock_p);
                        getPlayPresenter().openTheDoor();
                        dialog.dismiss();
                        iv_unlock_l.postDelayed(() -> iv_unlock_l.setImageResource(R.drawable.ic_unlock_n), 500);
                    },
                    getString(R.string.com_cancel),
                    (dialog, which) -> dialog.dismiss(), true).show();
        }
    }

    /**
     * 设置是否显示开锁按钮
     */
    public void setRelayEnable(boolean unlock) {
        if (unlock) {
            iv_unlock_l.setVisibility(View.VISIBLE);
        } else {
            iv_unlock_l.setVisibility(View.GONE);
        }
    }

    private void onChangeScreenClick() {
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
        }
    }

    /**
     * Toggles preview sound unless the camera's getMen is positive and the cached microphone param
     * is 0; then it shows a dialog pointing to sound settings. Missing params or camera info skip
     * that check.
     */
    @Override
    public void onVoiceClick() {
        DeviceParams cachedDeviceParams = getPlayPresenter().getCachedDeviceParams();
        CameraInfo cameraInfo = getPlayPresenter().getCameraInfo();
        if (cachedDeviceParams != null && cameraInfo != null) {
            if (cameraInfo.getMen() > 0 && cachedDeviceParams.getMicrophone() == 0) {
                CommonUtils.showDlg(getContext(),
                        getContext().getString(R.string.alert_tips),
                        getContext().getString(R.string.alert_device_cant_mic),
                        getContext().getString(R.string.com_ok),
                        (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(getContext(), SoundSettingActivity.class);
                            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        },
                        getString(R.string.com_cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                        }, false);
            } else {
                Logger.d("sound----", "3");
                // The iv_voice tag is the current sound state. Icons, presenter and contract all
                // get its inverse, so the three stay in step.
                boolean isEnable = (boolean) iv_voice.getTag();
                setVoiceView(true, isEnable ? false : true);
                getPlayPresenter().setEnableSound(isEnable ? false : true);
                getViewContract().setVoiceView(0, isEnable ? false : true);
            }
        } else {
            Logger.d("sound----", "4");
            boolean isEnable = (boolean) iv_voice.getTag();
            setVoiceView(true, isEnable ? false : true);
            getPlayPresenter().setEnableSound(isEnable ? false : true);
            getViewContract().setVoiceView(0, isEnable ? false : true);
        }
    }

    /**
     * The iv_record_l tag decides start or stop. Starting updates the UI before the presenter;
     * stopping calls the presenter first and then the UI.
     */
    private void onRecordVideoClick() {
        boolean isStartRecord = (boolean) iv_record_l.getTag();
        if (isStartRecord) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(false);
            }
            getViewContract().showPlayRecordView(playMode, true, false);
        } else {
            getViewContract().showRecordView(true);
            if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                getViewContract().showBottomRecord(true);
            }
            getViewContract().showPlayRecordView(playMode, true, true);
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    /**
     * Icons follow enableSound only. uiType 2 swaps iv_voice to its alternate set, and the tags
     * are written last so the next toggle reads the new state.
     */
    public void setVoiceView(boolean enable, boolean enableSound) {
        if (!enableSound) {
            if (isFeedView) {
                iv_voice_l_new.setImageResource(R.drawable.ic_voice_l_n_new2);
            } else {
                iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            }
            if (uiType == 2) {
                iv_voice.setImageResource(R.drawable.ic_voice_close_n_2_new);
            } else {
                iv_voice.setImageResource(R.drawable.ic_voice_close_n);
            }
        } else {
            if (isFeedView) {
                iv_voice_l_new.setImageResource(R.drawable.ic_voice_l_d_new2);
            } else {
                iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            }
            if (uiType == 2) {
                iv_voice.setImageResource(R.drawable.ic_voice_open_n_2_new);
            } else {
                iv_voice.setImageResource(R.drawable.ic_voice_open_n);
            }
        }
        iv_voice.setTag(enableSound);
        if (isFeedView) {
            iv_voice_l_new.setTag(enableSound);
        } else {
            iv_voice_l.setTag(enableSound);
        }
    }

    // 录制按钮的状态，tag记录是否正在录制
    @Override
    public void showRecordView(boolean enabled, boolean isStartRecord) {
        if (isFeedView) {
            iv_record_l_new.setEnabled(enabled);
            iv_record_l_new.setTag(isStartRecord);
        }
        iv_record_l.setEnabled(enabled);
        iv_record_l.setTag(isStartRecord);
        if (enabled) {
            if (isStartRecord) {
                if (isFeedView) {
                    iv_record_l_new.setImageResource(R.drawable.ic_rec_video_new_p);
                }
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            } else {
                if (isFeedView) {
                    iv_record_l_new.setImageResource(R.drawable.ic_rec_video_new);
                }
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        } else {
            if (isFeedView) {
                iv_record_l_new.setImageResource(R.drawable.ic_rec_video_new);
            }
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    private void onSnapClick() {
        if (getPlayPresenter() != null) {
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    /**
     * 弹出码流选择列表
     *
     * @param view view
     */
    private void onShowVideoTypePopClick(View view) {
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(),
                    getPlayPresenter().getCameraInfo(), this, R.layout.pop_video_type);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }
        if (!mVideoTypePop.isShowing()) {
            mVideoTypePop.show(view);
            isShowMode = true;
        }
    }

    /**
     * Toggles the shared popup by isShowMode rather than isShowing, using the drop-down position.
     */
    private void onShowVideoTypePopClick(View view, int layout) {
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(),
                    getPlayPresenter().getCameraInfo(), this, layout);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }
        if (isShowMode) {
            mVideoTypePop.dismiss();
            isShowMode = false;
        } else {
            if (!mVideoTypePop.isShowing()) {
                mVideoTypePop.showDown(view);
                isShowMode = true;
            }
        }
    }

    /**
     * Starts one-way talk on long press if the device check and audio permission pass. It returns
     * false in every path.
     */
    public boolean onVoiceTalkLongClick() {
        if (setVoiceDialog()) {
            //判断是否已获取录音权限，没有则动态申请
            if (!getViewContract().onCheckAudioPermissionClick()) {
                getViewContract().requestAudioPermissionClick();
                return false;
            }
            getPlayPresenter().startOneWayIntercom();
        }
        return false;
    }

    /**
     * Runs when a stream is picked. Recording is stopped first so it does not run across the
     * stream switch, then the preview is switched by the parsed stream id.
     */
    @Override
    public void changeVideoType(VideoTypeInfo videoTypeInfo) {
        //停止录像并切换码流
        if (getPlayPresenter() == null) return;
        isShowMode = false;
        if ((boolean) iv_record_l.getTag()) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            getViewContract().showPlayRecordView(playMode, true, false);
        }
        getViewContract().videoViewStatus(0);
        getViewContract().autoHideToolView();
        // Integer.parseInt needs a numeric stream id and throws otherwise, the same rule as
        // getCurVideoId.
        getViewContract().changePreviewVideo(Integer.parseInt(videoTypeInfo.getStreamId()));
        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());
        // Rewriting the tags makes getCurVideoId return the new stream id.
        tv_mode.setTag(videoTypeInfo);
        tv_mode_l.setTag(videoTypeInfo);
        modeView.setText(videoTypeInfo.getVideoTypeName());
        modeView.setTag(videoTypeInfo);
    }

    /**
     * Unlike dealToolsView, rotation shows the bar for the new orientation instead of toggling it,
     * then schedules auto-hide. isShowMode is left as it is here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            }
            if (isFeedView) {
                ll_tool_l_new.setVisibility(View.VISIBLE);
            } else {
                ll_tool_l.setVisibility(View.VISIBLE);
            }
        } else {
            // 竖屏
            if (isFeedView) {
                if (ll_tool_l_new.getVisibility() == View.VISIBLE) {
                    ll_tool_l_new.setVisibility(View.GONE);
                }
            } else {
                if (ll_tool_l.getVisibility() == View.VISIBLE) {
                    ll_tool_l.setVisibility(View.GONE);
                }
            }
            ll_tool.setVisibility(View.VISIBLE);
        }
        //控制栏显示时自动隐藏
        if (isFeedView) {
            if (ll_tool_l_new.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
                getViewContract().autoHideToolView();
            }
        } else {
            if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
                getViewContract().autoHideToolView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets an enabled record button to idle on return, and resyncs the voice icons with the
        // presenter's sound flag.
        if (iv_record_l.isEnabled()) {
            showRecordView(true, false);
        }
        boolean flag = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        setVoiceView(true, flag);
    }

    /**
     * When sound is off but the camera's getMen is positive and the microphone param is 0, this
     * turns sound on in the icons, presenter and contract before the final icon update.
     */
    public void setVoiceIcon() {
        boolean flag = getPlayPresenter() != null && getPlayPresenter().isEnableSound();
        if (!flag) {
            DeviceParams cachedDeviceParams = getPlayPresenter().getCachedDeviceParams();
            CameraInfo cameraInfo = getPlayPresenter().getCameraInfo();
            if (cachedDeviceParams != null && cameraInfo != null) {
                if (cameraInfo.getMen() > 0 && cachedDeviceParams.getMicrophone() == 0) {
                    Logger.d("sound----", "5");
                    setVoiceView(true, true);
                    getPlayPresenter().setEnableSound(true);
                    getViewContract().setVoiceView(0, true);
                    flag = true;
                }
            }
        }
        setVoiceView(true, flag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (soundPool != null) {
            // Releases the native sound resources with the view. Nulling the field lets a repeated
            // call skip the release.
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void setScreenshotView(boolean enable) {
        // Enabling the snapshot button here also makes activationView treat the toolbar as already
        // activated.
        if (iv_snap_l != null) {
            iv_snap_l.setEnabled(enable);
        }
    }
}
