/*
 * Drives a live-view control panel for a pet camera: moving the camera, long-press feeding, a
 * sound-call picker, toggles for bark and motion or PIR alerts, and screenshots, recording,
 * intercom and resolution. onCreateView binds the views, builds a SoundPool and then the
 * animators, so their listeners can play and stop its sounds. A hold on the feed button runs a
 * three-stage progress animation, and a release after more than one second sends the feed command
 * and throws a bone or burger image. The voice list is fetched on each resume, and results and
 * play timeouts reach the sound dialog through mHandler. invalidAllView and activationCommonView,
 * together with the set...View overrides, decide which controls are enabled.
 */
package com.dormelin.weeye.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.dialog.BottomDialogView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.VoicePetMailInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.PetCircularProgressBar;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedSoundActivity;
import com.dormelin.weeye.view.adapter.PetSoundListSelectAdapter;
import com.dormelin.weeye.view.pop.PetResolutionBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PetFoodFragment extends LiveFragment {

    private TextView tv_pet_bitrate;
    private TextView txt_screenshots,txt_record,txt_pet_call,txt_pet_timing_feed,txt_pet_call_setting,txt_pet_touch_feed,img_resolution;
    private ImageView img_ptz_left,img_ptz_right,img_feed,img_bone,img_burger,img_sheet_control,img_screenshots,img_record,img_Intercom,img_pet_timing_feed,
            img_pet_call_setting,img_pet_motion_detection,img_pet_bark,img_pet_call,img_pet_device_album,img_playback;
    private PetCircularProgressBar progress_pet_food;
    /**
     * Base stroke width for the progress ring's pulse; initview replaces the 20 with the ring's
     * real width, and animator3 scales it by 1.0 to 1.2.
     */
    private float StrokeWidth = 20;
    private PetResolutionBottomSheetDialog petResolutionBottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;
    private String strResolution;
    /**
     * Time in ms of the last ACTION_DOWN on img_feed. Release compares against it for the
     * one-second hold rule, and so does animator2 when it starts.
     */
    private long downtime;
    private TextView txt_pet_motion_detection,txt_pet_bark;
    private View ll_pet_bark;
    private boolean isRecording=false;
    private BottomDialogView petSoundListDialogView;
    private PetSoundListSelectAdapter petSoundListSelectAdapter;
    /**
     * Filled only by a getVoiceList response that has at least one entry, so an empty reply keeps
     * the previous list. The item click reads an entry by the adapter position.
     */
    private List<VoicePetMailInfo.VoiceMailsDTO> totalVoiceList = new ArrayList<>();
    /**
     * Set while a chosen sound is being sent or played, so a second tap is ignored. It is cleared
     * by GET_VOICE_LIST_PLAY (a 10 s timeout or an error) or when the dialog is dismissed.
     */
    private boolean isPlaying = false;
    /**
     * The Message.what codes handled by mHandler: 1001 refreshes the shown list, and 1002 ends the
     * playing state.
     */
    private final int GET_VOICE_LIST_SUCCESS = 1001;
    private final int GET_VOICE_LIST_PLAY = 1002;

    /**
     * The presenter is set directly on the instance, not put into the arguments. playMode is
     * stored as a boxed Integer under "type", which lets onCreateView read it back with getInt.
     */
    public static PetFoodFragment newInstance(SingleVideoPlayPresenter presenter,int playMode) {
        PetFoodFragment petFoodFragment = new PetFoodFragment();
        petFoodFragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", playMode);
        petFoodFragment.setArguments(bundle);
        return petFoodFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pet_food, container, false);
        fragmentView = view;
        // Falls back to 0 when "type" is absent. getArguments() must be non-null, which holds for
        // instances built by newInstance.
        playMode = getArguments().getInt("type", 0);
        // Requires the host to be SingleVideoPlayActivity, or the cast throws. The label currently
        // shown by its mode view becomes the initial resolution text here and in the dialog.
        strResolution = (String) ((SingleVideoPlayActivity) getActivity()).getModeView().getText();
        // The chosen row index is mapped back by building the video type list again from the same
        // camera info. So the list must keep the same order as the one given to the dialog.
        petResolutionBottomSheetDialog = new PetResolutionBottomSheetDialog(requireContext(),CommonUtils.getVideoTypeList(getActivity(), presenter.getCameraInfo()),strResolution, (parent, view1, position, id) -> {
            List<VideoTypeInfo> informationList = CommonUtils.getVideoTypeList(getActivity(), presenter.getCameraInfo());
            VideoTypeInfo mInfo = informationList.get(position);
            SharedPreferences preferences = requireContext().getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The stream id is saved per channel under the key channel SN + "extend" in the
            // private "videoType_Preference" file. apply() writes it asynchronously.
            editor.putString(CommonUtils.getChannelSn(presenter.getCameraInfo()) + "extend", String.valueOf(mInfo.getStreamId()));
            editor.apply();
            getViewCallback().videoViewStatus(0);
            getViewCallback().autoHideToolView();
            // getStreamId must hold decimal text, since parseInt throws NumberFormatException
            // otherwise. The parsed number selects the preview stream.
            getViewCallback().changePreviewVideo(Integer.parseInt(mInfo.getStreamId()));
            petResolutionBottomSheetDialog.setStrResolution(mInfo.getVideoTypeName());
            img_resolution.setText(mInfo.getVideoTypeName());
            petResolutionBottomSheetDialog.dismiss();
        });
        tv_pet_bitrate = view.findViewById(R.id.tv_pet_bitrate);
        txt_screenshots = view.findViewById(R.id.txt_screenshots);
        txt_record = view.findViewById(R.id.txt_record);
        txt_pet_call = view.findViewById(R.id.txt_pet_call);
        txt_pet_timing_feed = view.findViewById(R.id.txt_pet_timing_feed);
        txt_pet_call_setting = view.findViewById(R.id.txt_pet_call_setting);
        txt_pet_touch_feed = view.findViewById(R.id.txt_pet_touch_feed);
        img_ptz_left = view.findViewById(R.id.img_ptz_left);
        img_ptz_right = view.findViewById(R.id.img_ptz_right);
        img_feed = view.findViewById(R.id.img_feed);
        progress_pet_food = view.findViewById(R.id.progress_pet_food);
        img_bone = view.findViewById(R.id.img_bone);
        img_burger = view.findViewById(R.id.img_burger);
        img_sheet_control = view.findViewById(R.id.img_sheet_control);
        img_screenshots = view.findViewById(R.id.img_screenshots);
        img_record = view.findViewById(R.id.img_record);
        img_Intercom = view.findViewById(R.id.img_Intercom);
        img_resolution = view.findViewById(R.id.img_resolution);
        img_pet_timing_feed = view.findViewById(R.id.img_pet_timing_feed);
        img_pet_call_setting = view.findViewById(R.id.img_pet_call_setting);
        img_pet_motion_detection = view.findViewById(R.id.img_pet_motion_detection);
        img_pet_bark = view.findViewById(R.id.img_pet_bark);
        img_pet_call = view.findViewById(R.id.img_pet_call);
        img_pet_device_album = view.findViewById(R.id.img_pet_device_album);
        img_playback= view.findViewById(R.id.img_playback);
        txt_pet_motion_detection = view.findViewById(R.id.txt_pet_motion_detection);
        txt_pet_bark = view.findViewById(R.id.txt_pet_bark);
        ll_pet_bark = view.findViewById(R.id.ll_pet_bark);
        View bottomSheet = view.findViewById(R.id.lin_pet_control);
        // Controls whether the lin_pet_control sheet is expanded or collapsed; the
        // img_sheet_control branch of onClick toggles it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Every click below goes to this fragment's onClick, which branches on the view id. The
        // PTZ and feed buttons use touch listeners instead.
        img_sheet_control.setOnClickListener(this);
        img_screenshots.setOnClickListener(this);
        img_record.setOnClickListener(this);
        img_resolution.setOnClickListener(this);
        img_Intercom.setOnClickListener(this);
        img_pet_timing_feed.setOnClickListener(this);
        img_pet_call_setting.setOnClickListener(this);
        img_pet_motion_detection.setOnClickListener(this);
        img_pet_bark.setOnClickListener(this);
        img_pet_call.setOnClickListener(this);
        img_pet_device_album.setOnClickListener(this);
        img_playback.setOnClickListener(this);
        img_resolution.setText(strResolution);
        // The pool has to exist before initview, because the animator listeners and the feed touch
        // handler created there call soundPool.play and stop.
        initSoundPool();
        initview();
        return view;
    }

    /**
     * Ids returned by play(). The two throw animations share throwBoneStreamID, so the most recent
     * start decides which stream a later end stops.
     */
    private int longPressStreamID,throwBoneStreamID;
    private SoundPool soundPool;
    private int longPressSoundId,throwBoneSoundId;
    private void initSoundPool() {
        // Releasing any earlier pool first means a repeated call does not leave the old native
        // pool allocated.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool.Builder().setMaxStreams(2).build(); // 最多同时允许2个音频流
        // load() is asynchronous. A play() issued before loading finishes returns 0 and makes no
        // sound.
        longPressSoundId = soundPool.load(requireContext(), R.raw.longpress, 1);
        throwBoneSoundId = soundPool.load(requireContext(), R.raw.throw_bone, 1);
    }

    private void initview(){
        progress_pet_food.setProgress(0);
        // featuresViews is an inherited field. It is filled from the camera info with this
        // fragment as the click handler.
        featuresViews = PlayControlViewUtil.getPlayLiveControlView(requireContext(), presenter.getCameraInfo(), this);
        // A press swaps in the pressed drawable and starts panning left; release or cancel
        // restores the drawable and calls ptzUp. Returning true consumes the whole gesture, so the
        // UP or CANCEL always reaches this listener.
        img_ptz_left.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    img_ptz_left.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_left_down));
                    ptzLeftDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    img_ptz_left.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_left2));
                    ptzUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
            return true;
        });
        img_ptz_right.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    img_ptz_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_right_down));
                    ptzRightDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    img_ptz_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_ptz_right2));
                    ptzUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
            return true;
        });
        // The bark row is shown only when getDbd() is above 0. The img_pet_bark click applies the
        // same check before it toggles anything.
        if(presenter.getCameraInfo().getDbd()>0)
            ll_pet_bark.setVisibility(View.VISIBLE);
        else
            ll_pet_bark.setVisibility(View.GONE);

        // Read after inflation so that the pulse in animator3 uses the ring's real stroke width
        // and not the default.
        StrokeWidth = progress_pet_food.getStrokeWidth();
        initAnimator();
    }
    /*
        骨头升空撤退动画
     */
    private void initAnimator(){

       // Bone throw, 1000 ms in all: it rises from 0 to -700 px in 500 ms, then moves on to -900
       // px while shrinking from scale 1 to 0 in the next 500 ms. It stays at scale 0 afterwards,
       // which hides it until the next restart.
       ObjectAnimator boneUp= ObjectAnimator.ofFloat(img_bone,"translationY",0,-700);
       boneUp.setDuration(500);
       PropertyValuesHolder translationY= PropertyValuesHolder.ofFloat("translationY",-700,-900);
       PropertyValuesHolder alpha=PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f);
       PropertyValuesHolder alphaY=PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f);
       ObjectAnimator boneDown=ObjectAnimator.ofPropertyValuesHolder(img_bone,translationY,alpha,alphaY);
       boneDown.setDuration(500);
       AnimatorSet boneAnimatorSet=new AnimatorSet();
       boneAnimatorSet.setInterpolator(new LinearInterpolator());
       boneAnimatorSet.playSequentially(boneUp,boneDown);
       boneAnimatorSet.addListener(new Animator.AnimatorListener() {
           @Override
           public void onAnimationStart(@NonNull Animator animation) {
               // Each throw plays the throw sound once, at full volume and with no loop, and
               // onAnimationEnd stops it when the 1000 ms flight ends.
               throwBoneStreamID = soundPool.play(throwBoneSoundId, 1, 1, 0, 0, 1);
           }

           @Override
           public void onAnimationEnd(@NonNull Animator animation) {
               soundPool.stop(throwBoneStreamID);

           }

           @Override
           public void onAnimationCancel(@NonNull Animator animation) {

           }

           @Override
           public void onAnimationRepeat(@NonNull Animator animation) {

           }
       });

        // The burger uses the same two-step path and timing as the bone. Only one of the two is
        // started per feed.
        ObjectAnimator burgerUp= ObjectAnimator.ofFloat(img_burger,"translationY",0,-700);
        burgerUp.setDuration(500);
        PropertyValuesHolder btranslationY= PropertyValuesHolder.ofFloat("translationY",-700,-900);
        PropertyValuesHolder balpha=PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f);
        PropertyValuesHolder balphaY=PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f);
        ObjectAnimator burgerDown=ObjectAnimator.ofPropertyValuesHolder(img_burger,btranslationY,balpha,balphaY);
        burgerDown.setDuration(500);
        AnimatorSet burgerAnimatorSet=new AnimatorSet();
        burgerAnimatorSet.setInterpolator(new LinearInterpolator());
        burgerAnimatorSet.playSequentially(burgerUp,burgerDown);
        burgerAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                throwBoneStreamID = soundPool.play(throwBoneSoundId, 1, 1, 0, 0, 1);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                soundPool.stop(throwBoneStreamID);

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        // The feed ring fills in three stages that play one after another. For 1000 ms the button
        // shrinks from 1.0 to 0.7, for 2000 ms it shrinks from 0.7 to 0.5, and for the last 1000
        // ms the ring's stroke pulses twice.
        ValueAnimator animator1 = ValueAnimator.ofFloat(1.0f, 0.7f).setDuration(1000);
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.7f, 0.5f).setDuration(2000);
        ValueAnimator animator3 = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f, 1.2f, 1.0f).setDuration(1000);

        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                img_feed.setScaleX(value);
                img_feed.setScaleY(value);
                // Progress comes from the scale: 200 * (1 - value). At scale 0.7 this gives about
                // 60, and the (int) cast truncates. animator2 carries it on to 100 at scale 0.5,
                // so a full hold reaches 100 after 3 s.
                progress_pet_food.setProgress((int) (200* (1.0f-value)));

            }
        });

        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // The ring turns red when the first 1000 ms stage ends, which is also the point
                // past which a release counts as a feed.
                progress_pet_food.setprogressColor(ContextCompat.getColor(PetFoodFragment.this.requireContext(), R.color.red));
            }
        });

        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                img_feed.setScaleX(value);
                img_feed.setScaleY(value);
                progress_pet_food.setProgress((int) (200* (1.0f-value)));
            }
        });
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

                // Vibrates for 250 ms only when more than 1000 ms have passed since the press. The
                // check runs when animator2 starts, not on release.
                if(System.currentTimeMillis()-downtime>1000) {
                    Vibrator vibrator = (Vibrator) PetFoodFragment.this.requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(250); // 震动持续时间为 250 毫秒
                    }
                }


            }
        });
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Scales the stroke by the pulse values. For example, with a width of 20 it goes
                // 20, 24, 20, 24, 20.
                progress_pet_food.setmStrokeWidthScale(StrokeWidth * value);
            }
        });

        // Sequential play with a linear interpolator keeps progress proportional to time held, for
        // example 1.5 s held gives a scale of about 0.65 and progress of about 70.
        animatorSet.playSequentially(animator1, animator2, animator3);
        animatorSet.setInterpolator(new LinearInterpolator());


        img_feed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // The hint and the PTZ buttons are hidden while the ring is shown. The
                        // colour is reset on each press because an earlier hold may have left the
                        // ring red.
                        downtime = System.currentTimeMillis();
                        txt_pet_touch_feed.setVisibility(View.GONE);
                        img_ptz_left.setVisibility(View.GONE);
                        img_ptz_right.setVisibility(View.GONE);
                        progress_pet_food.setVisibility(View.VISIBLE);
                        progress_pet_food.setprogressColor(ContextCompat.getColor(PetFoodFragment.this.requireContext(), R.color.progressbsr_rc));
                        animatorSet.start();
                        longPressStreamID = soundPool.play(longPressSoundId, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Only a real ACTION_UP on Android 8.0 (API 26) or later can feed or show
                        // the "too short" toast. A CANCEL, or any release on older versions, only
                        // resets the views.
                        if (event.getAction() == MotionEvent.ACTION_UP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if(System.currentTimeMillis()-downtime>1000) {

                                // (int)(random * 100) gives 0 to 99. The 50 even values pick the
                                // burger and the 50 odd values pick the bone.
                                if(((int)(Math.random()*100))%2==0){


                                    img_burger.setVisibility(View.VISIBLE);
                                    // Rewinding to play time 0 before start puts the image back at
                                    // translation 0 and scale 1 after the previous throw left it
                                    // shrunk to 0.
                                    burgerAnimatorSet.setCurrentPlayTime(0);
                                    burgerAnimatorSet.start();

                                }else{
                                    img_bone.setVisibility(View.VISIBLE);
                                    boneAnimatorSet.setCurrentPlayTime(0);
                                    boneAnimatorSet.start();
                                }
                                // The feed command is sent once per long release. Both callbacks
                                // are empty, so the UI does not react to whether it succeeds or
                                // fails.
                                FenrofenUser.getInstance().setPetFeed(new ISetDeviceParamsCallback() {
                                    @Override
                                    public void onFailed(int i, String s) {

                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                            }else{
                                // For example, a 0.8 s hold reaches this branch, while a 1.5 s
                                // hold feeds.
                                ToastUtils.getInstance().showCustomImgToast(getString(R.string.toast_hold_time_short),R.drawable.ic_toast_alaret);
                            }
                        }
                        // Ending the set stops the ring animation at once, whether or not the hold
                        // ran the full 4 s.
                        if(animatorSet.isRunning()){
                            animatorSet.end();
                        }

                        progress_pet_food.setVisibility(View.GONE);
                        txt_pet_touch_feed.setVisibility(View.VISIBLE);
                        img_ptz_left.setVisibility(View.VISIBLE);
                        img_ptz_right.setVisibility(View.VISIBLE);
                        // Stops the long-press sound started on ACTION_DOWN. The throw sound runs
                        // on its own stream under the two-stream limit.
                        soundPool.stop(longPressStreamID);
                        // The scale is reset by hand because ending the animators can leave the
                        // button at any scale between 1.0 and 0.5.
                        img_feed.setScaleX(1.0f);
                        img_feed.setScaleY(1.0f);
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Shows the bit-rate text given by the caller as it stands.
     */
    public void setBitRateView(String bitRate) {
        tv_pet_bitrate.setText(bitRate);
    }
    @Override
    public void invalidAllView(){
        setScreenshotsEnabled(false);
        setRecordEnabled(false);
        setPetCallView(false);
        setPetFeedSetView(false);
        setPetBarkAlarmView(false,false);
        setVoiceTalkView(false,false);
        if (FenrofenDeviceUtil.isSupportPir(presenter.getCameraInfo()))
            setPirAlarmView(false,false);
        else if (FenrofenDeviceUtil.isSupportMotion(presenter.getCameraInfo()))
            setMotionView(false, false);
    }

    @Override
    public void activationCommonView(){
        setScreenshotsEnabled(true);
        setRecordEnabled(true);
        setVoiceTalkView(true,false);
    }

    private void setScreenshotsEnabled(boolean enabled) {
        img_screenshots.setEnabled(enabled);
        txt_screenshots.setEnabled(enabled);
    }
    private void setRecordEnabled(boolean enabled) {
        // The icon and text colour show the state, while only the image view's enabled flag
        // changes.
        if (enabled) {
            img_record.setImageDrawable(getResources().getDrawable(R.drawable.ic_record));
            txt_record.setTextColor(getResources().getColor(R.color.font_new_medium));
        } else {
            img_record.setImageDrawable(getResources().getDrawable(R.drawable.ic_record_unenabled));
            txt_record.setTextColor(getResources().getColor(R.color.font_new_medium_translucent));
        }
        img_record.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // autoPause stops any active streams before the sounds are unloaded and the pool is
        // released.
        if(soundPool!=null){
            soundPool.autoPause();
            soundPool.unload(longPressSoundId);
            soundPool.unload(throwBoneSoundId);
            soundPool.release();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_sheet_control) {
            // Any state other than EXPANDED, such as collapsed or dragging, is treated as closed,
            // so a tap expands the sheet. The arrow icon points the way the next tap will move it.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                img_sheet_control.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pull_up));
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                img_sheet_control.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pull_down));
            }
        } else if (id == R.id.img_screenshots) {
            startScreenshot();
        } else if (id == R.id.img_record) {
            // isRecording() comes from the base fragment. The icon and colour change here, before
            // the recording call is made.
            if (isRecording()) {
                img_record.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_record));
                txt_record.setTextColor(getResources().getColor(R.color.font_new_medium));
                stopRecordVideo();
            } else {
                img_record.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_record_pressed));
                txt_record.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                startRecordVideo();
            }
        } else if (id == R.id.img_Intercom) {
            // NoDoubleClickUtil drops a tap that follows too closely after the previous one, so
            // intercom is not toggled twice.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                setVoiceTalk();
            }
        } else if (id == R.id.img_playback) {
            ((SingleVideoPlayActivity) getActivity()).setLinNtvPet(1);
        } else if (id == R.id.img_resolution) {
            if (petResolutionBottomSheetDialog != null)
                petResolutionBottomSheetDialog.show();
        } else if(id==R.id.img_pet_timing_feed){
            startPetFeedSet();
        } else if (id==R.id.img_pet_call_setting){
            startActivity(PetFeedSoundActivity.class);
        } else if (id==R.id.img_pet_motion_detection){
            if (FenrofenDeviceUtil.isSupportPir(presenter.getCameraInfo()))
                sendPirAlarmData(false);
            else if (FenrofenDeviceUtil.isSupportMotion(presenter.getCameraInfo()))
                setMotionAlarm(false);
        } else if (id==R.id.img_pet_bark) {
            if(presenter.getCameraInfo().getDbd()>0){
                // The current state is taken from the cached device params, where 1 means on. The
                // inverse is sent, and the view is updated at once without waiting for the device
                // to answer.
                boolean isChecked =presenter.getCachedDeviceParams().getPetDogAlarm()==1;
                sendPetBarkAlarmData(!isChecked);
                setPetBarkAlarmView(true,!isChecked);
            }
        }else if (id==R.id.img_pet_call){
            showSoundListDialog();
        }else if(id==R.id.img_pet_device_album){
            onPictureVideoViewClick();
        }
    }
    public void showSoundListDialog() {
        // The dialog, list and adapter are built once and reused. After that, each call only
        // refreshes the data and shows it again.
        if(petSoundListDialogView==null){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_pet_sound_list,null,false);
            petSoundListDialogView = new BottomDialogView(getContext(), view, true);
            RecyclerView rv_pet_sound_list =view.findViewById(R.id.list_pet_sound);
            TextView txt_cancel = view.findViewById(R.id.txt_pet_sound_cancel);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (petSoundListDialogView != null && petSoundListDialogView.isShowing()) {
                        petSoundListDialogView.dismiss();
                    }
                }
            });

            petSoundListSelectAdapter=new PetSoundListSelectAdapter(R.layout.item_setting_sound2);
            rv_pet_sound_list.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_pet_sound_list.setAdapter(petSoundListSelectAdapter);
            petSoundListSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onClick(int pos) {
                    // While a sound is playing, further taps are ignored until the timeout, an
                    // error or dismissal clears isPlaying.
                    if (isPlaying) {
                        return;
                    }
                    isPlaying = true;
                    petSoundListSelectAdapter.setIndex(pos,isPlaying);
                    setVoiceSet(totalVoiceList.get(pos).getUrl());
                    // If no error arrives first, the play state is cleared 10 s after the tap.
                    mHandler.sendEmptyMessageDelayed(GET_VOICE_LIST_PLAY,10000);
                }
            });

            // On dismissal the pending timeout is removed and isPlaying is reset, so a reopened
            // dialog accepts taps straight away.
            petSoundListDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mHandler.removeMessages(GET_VOICE_LIST_PLAY);
                    isPlaying =false;

                }
            });
        }
        // A cached list is shown at once. Otherwise a progress dialog covers the fetch, and the
        // GET_VOICE_LIST_SUCCESS message fills the list if the dialog is still showing.
        if (totalVoiceList != null && totalVoiceList.size() > 0) {
            petSoundListSelectAdapter.setData(totalVoiceList,-1);
        } else {
            startProgressDialog();
            getVoiceList();
        }
        petSoundListDialogView.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so sounds changed in PetFeedSoundActivity
        // appear when the user returns.
        getVoiceList();
        // Every control is disabled on resume until other calls enable them again.
        invalidAllView();
    }
    private void getVoiceList(){
        FenrofenUser.getInstance().getVoicePetMailList(presenter.getCameraInfo().getDeviceID(),this,new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                stopProgressDialog();
                // Parsing is skipped when the fragment is detached or the reply is empty. The
                // progress dialog is stopped in every case.
                if (mHandler != null && isAdded() && !TextUtils.isEmpty(s)) {
                    VoicePetMailInfo voicePetMailInfo = GsonUtil.fromJson(s, VoicePetMailInfo.class);

                    if (voicePetMailInfo.getVoiceMails().size() > 0) {
                        totalVoiceList = voicePetMailInfo.getVoiceMails();
                        // The adapter is updated through the handler rather than in this callback,
                        // so the update runs on the handler's looper thread.
                        mHandler.sendEmptyMessage(GET_VOICE_LIST_SUCCESS);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                stopProgressDialog();
            }
        });
    }

    private void setVoiceSet(String url) {
        FenrofenUser.getInstance().setVoiceSetting(url, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {

                if (mHandler == null) {
                    return;
                }
                startPetCall();
            }

            @Override
            public void onError(int i, String s) {
                if (mHandler == null) {
                    return;
                }
                // An error cancels the 10 s timeout and sends the reset at once, so the item stops
                // showing as playing. The toast is posted to the handler with the error text.
                mHandler.removeMessages(GET_VOICE_LIST_PLAY);
                mHandler.sendEmptyMessage(GET_VOICE_LIST_PLAY);
                mHandler.post(() -> ToastUtils.getInstance().showCustomImgToast(s, R.drawable.ic_toast_alaret));
            }
        });
    }

    @Override
    public void setMotionView(boolean enabled, boolean isChecked) {
        // The view changes only on devices that support motion detection, so the PIR path and the
        // motion path cannot both restyle the shared button. There are three looks: disabled,
        // enabled and off, and enabled and on.
        if (FenrofenDeviceUtil.isSupportMotion(presenter.getCameraInfo())) {
            img_pet_motion_detection.setEnabled(enabled);
            txt_pet_motion_detection.setEnabled(enabled);
            if (enabled) {
                if (isChecked){
                    img_pet_motion_detection.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_motion_detection_pressed));
                    txt_pet_motion_detection.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                }  else {
                    img_pet_motion_detection.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_motion_detection));
                    txt_pet_motion_detection.setTextColor(getResources().getColor(R.color.font_new_medium));
                }
            } else {
                img_pet_motion_detection.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_motion_detection_unenabled));
                txt_pet_motion_detection.setTextColor(getResources().getColor(R.color.font_new_medium_translucent));
            }
        }
    }
    @Override
    public void setPirAlarmView(boolean enabled,boolean isChecked) {
        // Same three looks as setMotionView, but applied only when PIR is supported.
        if (FenrofenDeviceUtil.isSupportPir(presenter.getCameraInfo())){
            img_pet_motion_detection.setEnabled(enabled);
            txt_pet_motion_detection.setEnabled(enabled);
            if (enabled) {
                if (isChecked){
                    img_pet_motion_detection.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_motion_detection_pressed));
                    txt_pet_motion_detection.setTextColor(getResources().getColor(R.color.btm_txt_checked));
                }  else {
                    img_pet_motion_detection.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_motion_detection));
                    txt_pet_motion_detection.setTextColor(getResources().getColor(R.color.font_new_medium));
                }
            } else {
                img_pet_motion_detection.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_motion_detection_unenabled));
                txt_pet_motion_detection.setTextColor(getResources().getColor(R.color.font_new_medium_translucent));
            }
        }
    }
    @Override
    public void setPetBarkAlarmView(boolean enabled,boolean isChecked) {
        // Resets to the normal look first. Each branch below then sets the final drawable and
        // colour: _p when checked, _n when not, _d when disabled.
        img_pet_bark.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_bark_n));
        txt_pet_bark.setTextColor(getResources().getColor(R.color.font_new_medium));
        img_pet_bark.setEnabled(enabled);
        txt_pet_bark.setEnabled(enabled);
        if (enabled) {
            if (isChecked) {
                img_pet_bark.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_bark_p));
                txt_pet_bark.setTextColor(getResources().getColor(R.color.btm_txt_checked));
            }else {
                img_pet_bark.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_bark_n));
                txt_pet_bark.setTextColor(getResources().getColor(R.color.font_new_medium));
            }
        }else {
            img_pet_bark.setImageDrawable(getResources().getDrawable(R.drawable.ic_pet_bark_d));
            txt_pet_bark.setTextColor(getResources().getColor(R.color.font_new_medium_translucent));
        }
    }
    @Override
    public void setPetCallView(boolean isEnabled) {
        // One flag gates calling, call settings, feeding and both PTZ buttons.
        img_pet_call.setEnabled(isEnabled);
        txt_pet_call.setEnabled(isEnabled);

        img_pet_call_setting.setEnabled(isEnabled);
        txt_pet_call_setting.setEnabled(isEnabled);
        // A disabled view does not pass touches to its OnTouchListener, so this blocks both the
        // feed hold and the PTZ moves.
        img_feed.setEnabled(isEnabled);
        img_ptz_left.setEnabled(isEnabled);
        img_ptz_right.setEnabled(isEnabled);
    }
    @Override
    public void setVoiceTalkView(boolean isChecked,boolean isTalking) {
        // The base class gets the state first, and then the intercom icon is picked: unenabled,
        // idle or pressed when talking.
        super.setVoiceTalkView(isChecked,isTalking);
        img_Intercom.setEnabled(isChecked);
        if (isChecked) {
            if (isTalking) {
                img_Intercom.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_intercom_pressed));
            } else {
                img_Intercom.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_intercom));
            }
        } else {
            img_Intercom.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_intercom_unenabled));
        }
    }
    @Override
    public void setPetFeedSetView(boolean isEnabled) {
        img_pet_timing_feed.setEnabled(isEnabled);
        txt_pet_timing_feed.setEnabled(isEnabled);
    }
    /**
     * Created with no Looper argument, so messages are handled on the thread that built the
     * fragment.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case GET_VOICE_LIST_SUCCESS:
                    if (totalVoiceList != null && totalVoiceList.size() > 0) {
                        // The adapter and the dialog are always created together, so a non-null
                        // adapter means the dialog exists. The list is refreshed only while the
                        // dialog is visible.
                        if (petSoundListSelectAdapter != null && petSoundListDialogView.isShowing()) {
                            petSoundListSelectAdapter.setData(totalVoiceList,-1);

                        }
                    }
                    break;
                case GET_VOICE_LIST_PLAY:
                    // When the dialog is already closed, the dismiss listener has already reset
                    // isPlaying, so nothing is done here.
                    if (petSoundListSelectAdapter != null && petSoundListDialogView.isShowing()) {
                        isPlaying =false;
                        petSoundListSelectAdapter.setPlayStatus(isPlaying);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });
}
