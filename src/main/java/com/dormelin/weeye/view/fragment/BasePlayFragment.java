/*
 * Base for live-play fragments that implement PlayControlImp with callbacks that do nothing, so
 * subclasses override only the ones they need. The recording state and the record button are
 * reached through featuresViews by the tag RecordVideoView. That control may be a plain
 * RecordVideoView or a cloud control implementing IPlayCloudExtraControl, and each is handled in
 * its own way. When neither is found, the methods return false or do nothing.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.RecordVideoView;
import com.dormelin.weeye.view.playcontrol.IPlayCloudExtraControl;
import com.dormelin.weeye.view.playcontrol.RecordVideoPlayCloudControlView;

import java.util.List;

public abstract class  BasePlayFragment extends BaseFragment implements PlayControlImp {
    /**
     * Not read in this class.
     */
    public List<View> views;

    /**
     * isRecording and showRecordView search this list for the record control by its tag.
     */
    public List<BasePlayControlView> featuresViews;



    @Override
    public void showCalendarView() {

    }

    @Override
    public void showLightBrightnessView() {

    }

    @Override
    public void closeCamera(boolean isClose) {

    }

    @Override
    public void onCloseSirenClick() {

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
    public void showPtzControlView() {

    }

    @Override
    public void pirSetClick() {

    }

    @Override
    public boolean startTwoWayIntercom() {
        return false;
    }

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

    public abstract void activationAllView();

    public abstract void invalidAllView();

    /**
     * Returns false when no control carries the tag, or when the control is of neither known type.
     */
    public boolean isRecording() {
        BasePlayControlView pcv = PlayControlViewUtil.getFeaturesViewByTag(featuresViews,"RecordVideoView");
        if(pcv instanceof RecordVideoView){
            return ((RecordVideoView)pcv).isRecording();
        }else if(pcv instanceof IPlayCloudExtraControl){
            IPlayCloudExtraControl pipc = (IPlayCloudExtraControl) pcv;
            // 0：查询录像状态
            boolean isRecording = (boolean) pipc.control(new RecordVideoPlayCloudControlView.RecordViewData(0));
            return isRecording;
        }
        return false;
    }

    public abstract void activationCommonView();

    /**
     * Uses the same lookup as isRecording. Both flags go unchanged to either control type, with
     * code 1 for the cloud control. When no matching control exists, nothing is updated.
     */
    public void showRecordView(boolean isPz, boolean noSkill) {
        BasePlayControlView pcv = PlayControlViewUtil.getFeaturesViewByTag(featuresViews,"RecordVideoView");
        if(pcv instanceof RecordVideoView){
            ((RecordVideoView) pcv).showCheckView(isPz,noSkill);
        }else if(pcv instanceof IPlayCloudExtraControl){
            IPlayCloudExtraControl pipc = (IPlayCloudExtraControl) pcv;
            // 1：更新录像显示
            pipc.control(new RecordVideoPlayCloudControlView.RecordViewData(1,isPz,noSkill));
        }
    }
}
