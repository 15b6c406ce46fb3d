/*
 * Base for the horizontal strip of play controls on a paired-device preview, and for the one-way
 * voice-changer dialog. onCreateView inflates and binds the layout, then asks the subclass for its
 * control views and shows them through PairControlViewAdapter in a horizontal RecyclerView. Apart
 * from showCalendarView, which shows a toast, and setTwoWayIntercomDialog, the PlayControlImp
 * callbacks here do nothing or return false. The dialog reads the current sound type from the
 * SoundTouchView control when one is present. Every change goes through changeSoundTouchType,
 * which keeps the field, the subclass, the control view and the dialog icons in agreement.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.dialog.ButtomFullDialogView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSoundTouchView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.PairControlViewAdapter;

import java.util.List;

public abstract class BasePairControlFragment<P,V> extends BaseFragment implements PlayControlImp {
    /**
     * Filled from getFeaturesViews when the view is created. setTwoWayIntercomDialog looks up the
     * sound-touch control in this list, so it relies on onCreateView having run.
     */
    public List<BasePlayControlView> featuresViews;
    /**
     * Not assigned in this class; left for subclasses.
     */
    protected P presenter;
    /**
     * Set only through setViewCallback; not read in this class.
     */
    protected V viewCallback;

    protected PairControlViewAdapter adapter;

    @BindView(R.id.rl_preview_control)
    RecyclerView recyclerView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment system.
        View root = inflater.inflate(R.layout.fragment_pair_preview_control, null);

        // Binding has to come before initView, because initFeaturesView uses the bound
        // recyclerView.
        ButterKnife.bind(this, root);
        initView(inflater);
        return root;
    }

    private void initView(LayoutInflater inflater) {
        initFeaturesView(inflater);
    }

    /**
     * Protected so subclasses can change how the strip is built. The layout is horizontal and not
     * reversed, and the same list object backs both the field and the adapter.
     */
    protected void initFeaturesView(LayoutInflater inflater) {
        featuresViews = getFeaturesViews();
        adapter = new PairControlViewAdapter(getContext(),featuresViews);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
    }

    public void setViewCallback(V v) {
        viewCallback = v;
    }


    @Override
    public void showCalendarView() {
        ToastUtils.getInstance().showToast("日历");
    }

    @Override
    public void showLightBrightnessView() {

    }

    @Override
    public void closeCamera(boolean isClose) {

    }

    @Override
    public void setRgbLightSwitch(boolean isOpen) {

    }

    @Override
    public void setNightColorSwitchView() {

    }

    @Override
    public void setSoundLightAlarmSwitch(boolean isOpen) {

    }

    @Override
    public void onCloseSirenClick() {

    }

    @Override
    public void onPictureVideoViewClick() {

    }

    @Override
    public boolean setFlightSwitch(boolean isOpen) {
        return false;
    }

    @Override
    public void sendTamperAlarmData(boolean isOpen) {

    }

    @Override
    public void sendChimeReminderData(boolean isOpen) {

    }

    @Override
    public void setMotionAlarm(boolean isOpen) {

    }

    @Override
    public void sendPirAlarmData(boolean isOpen) {

    }

    @Override
    public void updateControlView() {

    }

    @Override
    public void showHumitureView() {

    }

    @Override
    public void showAlarmEventList() {

    }

    @Override
    public void splitSwitch() {

    }

    @Override
    public void showPtzControlView() {

    }

    @Override
    public void pirSetClick() {

    }

    @Override
    public boolean startTwoWayIntercom() {
        return false;
    }

    /**
     * Read by the dialog click handlers so they can ignore a tap on the type that is already
     * active. It is refreshed from the sound-touch control each time the dialog opens.
     */
    protected int currentSoundTouchType = 0;//0：原音  1：大叔  2：气球

    /**
     * Kept as fields so selectSoundTouchUi can recolour them; they are looked up again on every
     * setTwoWayIntercomDialog call.
     */
    private ImageView mIvOriginalSound;
    private TextView mTvOriginalSound;
    private ImageView mIvJokerSound;
    private TextView mTvJokerSound;
    private ImageView mIvUncleSound;
    private TextView mTvUncleSound;

    /**
     * 单向变声对话框
     */
    private ButtomFullDialogView soundTouchDialogView;


    @Override
    public void setTwoWayIntercomDialog() {
        // If the control tagged SoundTouchView is not a PairSoundTouchView, the last stored type
        // is reused, and later changes update only this fragment and the subclass.
        BasePlayControlView temp = PlayControlViewUtil.getFeaturesViewByTag(featuresViews,"SoundTouchView");
        PairSoundTouchView soundTouchView = null;
        if(temp instanceof PairSoundTouchView) {
            soundTouchView = (PairSoundTouchView) temp;
            currentSoundTouchType =  soundTouchView.getSoundType();
        }

        // A new dialog and a new set of views are built on every call.
        View dialogView = LayoutInflater.from(getContext()).inflate(com.dormelin.weeye.R.layout.dialog_single_sound_touch,null);
        soundTouchDialogView = new ButtomFullDialogView(getContext(),dialogView,false);
        RelativeLayout top = (RelativeLayout) dialogView.findViewById(com.dormelin.weeye.R.id.rl_top);
        ImageView tvX = (ImageView) dialogView.findViewById(com.dormelin.weeye.R.id.tv_x);
        LinearLayout llOriginalSound = (LinearLayout) dialogView.findViewById(com.dormelin.weeye.R.id.ll_original);
        mIvOriginalSound = (ImageView) dialogView.findViewById(com.dormelin.weeye.R.id.iv_original_sound);
        LinearLayout llJokerSound = (LinearLayout) dialogView.findViewById(com.dormelin.weeye.R.id.ll_joker);
        mIvJokerSound = (ImageView) dialogView.findViewById(com.dormelin.weeye.R.id.iv_joker_sound);
        LinearLayout llUncleSound = (LinearLayout) dialogView.findViewById(com.dormelin.weeye.R.id.ll_uncle);
        mIvUncleSound = (ImageView) dialogView.findViewById(com.dormelin.weeye.R.id.iv_uncle_sound);
        mTvOriginalSound = (TextView) dialogView.findViewById(com.dormelin.weeye.R.id.tv_original_sound);
        mTvJokerSound = (TextView) dialogView.findViewById(com.dormelin.weeye.R.id.tv_joker_sound);
        mTvUncleSound = (TextView) dialogView.findViewById(com.dormelin.weeye.R.id.tv_uncle_sound);

        // Opening the dialog also pushes the current type to setTwoWayIntercomParameter, not only
        // choosing a new one.
        selectSoundTouchUi(currentSoundTouchType);
        setTwoWayIntercomParameter(currentSoundTouchType);

        top.setOnClickListener(v -> {
            soundTouchDialogView.dismiss();
        });

        tvX.setOnClickListener(v -> {
            soundTouchDialogView.dismiss();
        });

        // Effectively-final copy for the lambdas below; it may be null.
        PairSoundTouchView finalSoundTouchView = soundTouchView;
        llOriginalSound.setOnClickListener(v -> {
            // A tap inside NoDoubleClickUtil's double-click window, or on the type already active,
            // changes nothing and leaves the dialog open.
            if(NoDoubleClickUtil.isDoubleClick() || currentSoundTouchType == 0){
                return;
            }
            changeSoundTouchType(finalSoundTouchView,0);
            soundTouchDialogView.dismiss();
        });

        // The joker row selects type 2 and the uncle row selects type 1, matching the branches in
        // selectSoundTouchUi.
        llJokerSound.setOnClickListener(v -> {
            if(NoDoubleClickUtil.isDoubleClick() || currentSoundTouchType == 2){
                return;
            }
            changeSoundTouchType(finalSoundTouchView,2);
            soundTouchDialogView.dismiss();
        });

        llUncleSound.setOnClickListener(v -> {
            if(NoDoubleClickUtil.isDoubleClick() || currentSoundTouchType == 1){
                return;
            }
            changeSoundTouchType(finalSoundTouchView,1);
            soundTouchDialogView.dismiss();
        });

        soundTouchDialogView.show();
    }

    /**
     * Order: store the type, tell the subclass, update the control view if there is one, set the
     * call parameters, then redraw the dialog. Example: tapping the uncle row while type 0 is
     * active ends with type 1, the uncle icon selected and its text in color_main.
     */
    private void changeSoundTouchType(PairSoundTouchView finalSoundTouchView, int type) {
        currentSoundTouchType = type;
        setSoundTouch(currentSoundTouchType);
        if(finalSoundTouchView != null) {
            finalSoundTouchView.setSoundType(currentSoundTouchType);
        }
        setTwoWayIntercomParameter(currentSoundTouchType);
        selectSoundTouchUi(currentSoundTouchType);
    }

    protected abstract void setSoundTouch(int type);

    /**
     * Any index other than 0 or 2 highlights the uncle option, so 1 and out-of-range values look
     * the same. The dialog view fields must already be set.
     */
    private void selectSoundTouchUi(int index) {
        if(index == 0) { //原音
            mIvOriginalSound.setImageResource(com.dormelin.weeye.R.drawable.ic_original_sound_selected);
            mIvJokerSound.setImageResource(com.dormelin.weeye.R.drawable.ic_joker_unselected);
            mIvUncleSound.setImageResource(com.dormelin.weeye.R.drawable.ic_uncle_unselected);
            mTvOriginalSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.color_main));
            mTvJokerSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.font_des));
            mTvUncleSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.font_des));
        } else if(index == 2) {//气球
            mIvOriginalSound.setImageResource(com.dormelin.weeye.R.drawable.ic_original_sound_unselected);
            mIvJokerSound.setImageResource(com.dormelin.weeye.R.drawable.ic_joker_selected);
            mIvUncleSound.setImageResource(com.dormelin.weeye.R.drawable.ic_uncle_unselected);
            mTvOriginalSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.font_des));
            mTvJokerSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.color_main));
            mTvUncleSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.font_des));

        }else {//大叔
            mIvOriginalSound.setImageResource(com.dormelin.weeye.R.drawable.ic_original_sound_unselected);
            mIvJokerSound.setImageResource(com.dormelin.weeye.R.drawable.ic_joker_unselected);
            mIvUncleSound.setImageResource(com.dormelin.weeye.R.drawable.ic_uncle_selected);
            mTvOriginalSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.font_des));
            mTvJokerSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.font_des));
            mTvUncleSound.setTextColor(getResources().getColor(com.dormelin.weeye.R.color.color_main));
        }
    }

    //设置通话参数
    protected abstract void setTwoWayIntercomParameter(int soundtouchType);

    @Override
    public void setMicrophoneEnable(int position) {

    }

    @Override
    public void stopTwoWayIntercom() {

    }

    @Override
    public void startVoiceChanger() {

    }

    @Override
    public void stopVoiceChanger() {

    }

    @Override
    public void startOneWayIntercom() {

    }

    @Override
    public void stopOneWayIntercom() {

    }

    @Override
    public void startSiren() {

    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void startMusicPlay() {

    }

    @Override
    public void startScreenshot() {

    }

    @Override
    public void startRecordVideo() {

    }

    @Override
    public void stopRecordVideo() {

    }

    @Override
    public void startRecordVoice() {

    }

    @Override
    public void stopRecordVoice() {

    }

    @Override
    public void stopVoiceTalk() {

    }

    /**
     * Called on each onCreateView. The returned list is kept in featuresViews and passed to the
     * adapter as is.
     */
    protected abstract List<BasePlayControlView> getFeaturesViews();

}
