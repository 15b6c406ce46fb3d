/*
 * Builds the playback control buttons for a camera screen and switches them between active and
 * greyed-out states. A public entry method picks a feature-name array from the device type or the
 * pair play type, then getControlView or getPairControlView turns each name into a
 * BasePlayControlView, in array order. Most buttons are added only when the CameraInfo capability
 * fields allow them. All views share the one PlayControlImp they are given. After building,
 * callers use activationCommonView, activationAllView or invalidAllView to enable or grey the
 * list, and getFeaturesViewByTag to find a single button by its tag.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.common.PairPlayType;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairAlarmEventView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairCalendarView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairDownloadRecordView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairIntercomView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairPlaySpeedView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PairSoundTouchView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.PlayBackView;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.SplitScreenView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayControlViewUtil {
    /**
     * 可用的摄像机直播功能按钮
     */
    private static final String[] cameraLiveFeatures = {
            "OpenDoor", "LIGHT_SWITCH_433", "OPEN_DOOR_LOCK_433",
            "ScreenshotView", "IntercomView", "BellIntercomView", "SoundTouchView", "RecordVideoView",
            "PetCallView", "PetFoodControlView", "PetFoodSetControlView",
            "MotionAlarmView", "PirAlarmView", "PtzControlView",
            "CloseCamera",
            "HumitureView",
            "PetBarkAlarmView",
            "MusicPlayView",
            "MultiView",
            "TamperAlarmView",
            "LightSwitchView",
            "SirenView","SoundLightAlarmView","NightColorSwitchView","DegreeTour","PictureVideoView",
    };


    /**
     * 可用的摄像机回放功能按钮
     */
    private static final String[] cameraPlaybackFeatures = {
            "CalendarOpenView", "AlarmView", "ScreenshotView", "RecordVideoView",
            "DownloadSdRecordView", "DeleteSdRecordView","PictureVideoView",
    };

    /**
     * Cloud playback gets only the screenshot, recording and picture-video buttons, with no SD
     * download or delete buttons.
     */
    private static final String[] cameraPlaybackCloudFeatures = {
            "ScreenshotView", "RecordVideoView","PictureVideoView",
    };
    /**
     * 可用的狩猎相机直播功能按钮
     */
    private static final String[] huntingFeatures = {
            "ScreenshotView", "RecordVideoView","PictureVideoView",
            "PirSetView", "BellIntercomView",
    };
    /**
     * 通用功能按钮
     */
    private static final String[] commonFeatures = {
            "ScreenshotView", "IntercomView", "RecordVideoView","PtzControlView",
            "AlarmView", "PirSetView", "BellIntercomView", "SoundTouchView",
            "HumitureView", "LightScheduleView", "LightBrightnessView",
            "MusicPlayView",
            "MultiView",
            "TamperAlarmView",
            "PirAlarmView",
            "PetBarkAlarmView",
            "PictureVideoView",
            "DeleteVideo",
            "SirenView",
            "SwitchCloudVersionView",
            "DownloadSdRecordView", "DeleteSdRecordView",
    };

    /**
     * 门铃的功能按钮
     */
    private static final String[] bellFeatures = {
            "OpenDoor", "LIGHT_SWITCH_433", "OPEN_DOOR_LOCK_433",
            "ScreenshotView", "IntercomView", "BellIntercomView", "SoundTouchView", "RecordVideoView",
            "MotionAlarmView", "PirAlarmView",
            "PtzControlView",
            "CloseCamera","relayOnView","PetBarkAlarmView",
            "MultiView",
            "TamperAlarmView","HumitureView","MusicPlayView",
            "SirenView",
            "LightSwitchView",
            "SoundLightAlarmView","NightColorSwitchView","DegreeTour","PictureVideoView",
    };

    /**
     * 电池摄像机的功能按钮
     */
    private static final String[] batteryFeatures = {
            "OpenDoor", "LIGHT_SWITCH_433", "OPEN_DOOR_LOCK_433",
            "ScreenshotView", "IntercomView",  "BellIntercomView", "SoundTouchView", "RecordVideoView",
            "PetCallView", "PetFoodControlView", "PetFoodSetControlView",
            "MotionAlarmView", "PirAlarmView",
            "PtzControlView",
            "CloseCamera",
            "PetBarkAlarmView",
            "MultiView",
            "LightSwitchView",
            "TamperAlarmView",
            "LightScheduleView",
            "LightBrightnessView",
            "SirenView","SoundLightAlarmView","NightColorSwitchView","DegreeTour","PictureVideoView",

    };

    /**
     * 婴儿monitor相机的功能按钮
     */
    private static final String[] babyFeatures = {
            "ScreenshotView", "IntercomView", "BellIntercomView", "SoundTouchView", "RecordVideoView",
            "PetCallView", "PetFoodControlView", "PetFoodSetControlView",
            "HumitureView",
            "MotionAlarmView", "PirAlarmView",
            "PtzControlView",
            "MusicPlayView",
            "MultiView",
            "TamperAlarmView",
            "RgbLightSwitchView",
            "CloseCamera",
            "PetBarkAlarmView",
            "LightSwitchView","SoundLightAlarmView","NightColorSwitchView","DegreeTour","PictureVideoView",
    };

    /**
     * 可视对讲门铃的功能按钮
     */
    private static final String[] voiceBellFeatures = {
            "voiceRecord", "voiceMicrophone", "voiceChanger",
            "charmView", "voiceHangUp",
            "SoundLightAlarmView","NightColorSwitchView"
    };

    /**
     * 灯泡相机的功能按钮
     */
    private static final String[] lightFeatures = {
            "OpenDoor", "LIGHT_SWITCH_433", "OPEN_DOOR_LOCK_433",
            "ScreenshotView", "IntercomView", "BellIntercomView", "SoundTouchView", "RecordVideoView",
            "MotionAlarmView", "PirAlarmView",
            "PtzControlView",
            "CloseCamera",
            "LightSwitchView",
            "TamperAlarmView",
            "LightScheduleView",
            "LightBrightnessView",
            "SirenView","SoundLightAlarmView","NightColorSwitchView","DegreeTour","PictureVideoView",
    };

    /**
     * 双屏预览的按钮
     */
    private static final String[] pairPreviewFeatures = {
            "play_back", "IntercomView", "SoundTouchView", "split_screen", "MotionAlarmView",
    };
    /**
     * SD双屏回放的按钮
     */
    private static final String[] pairPlayBackSdFeatures = {
            "CalendarOpenView", "split_screen", "play_speed", "AlarmView", "DownloadSdRecordView"
    };

    /**
     * get control view of pair
     */
    public static List<BasePlayControlView> getPairPlayControlView(Context context, CameraInfo cameraInfo
                                                                 , PairPlayType pairPlayType, PlayControlImp imp){
        // This stays null for any PairPlayType other than PREVIEW and PLAY_BACK_SD.
        // getPairControlView then returns null, so callers must handle a null list.
        String[] fts = null;
        switch (pairPlayType){
            case PREVIEW:
                fts = pairPreviewFeatures;
                break;
            case PLAY_BACK_SD:
                fts = pairPlayBackSdFeatures;
                break;
        }
        // Pair views are always built in NORMAL style. Capability fields are not checked, so every
        // known name in the array becomes a button.
        return PlayControlViewUtil.getPairControlView(context, cameraInfo, fts, imp);
    }
    /**
     * 根据不同的设备类型获取相应功能的按钮
     */
    public static List<BasePlayControlView> getPlayLiveControlView(Context context, CameraInfo cameraInfo, PlayControlImp imp) {
        String[] fts = null;
        int devTypeID = cameraInfo.getDevTypeID();
        // Types 2 and 7 share the plain camera list. Any type not listed also falls through to
        // that list, so fts is never null here.
        switch (devTypeID) {
            case 2:
            case 7:
                fts = cameraLiveFeatures;
                break;
            case 4: // 门铃
                fts = bellFeatures;
                break;
            case 6: // 可视对讲门铃
                fts = voiceBellFeatures;
                break;
            case 3: // 婴儿monitor
                fts = babyFeatures;
                break;
            case 5: // 电池摄像机
                fts = batteryFeatures;
                break;
            case 8: // 灯泡
                fts = lightFeatures;
                break;
            case 16: //狩猎相机
                fts = huntingFeatures;
                break;

            default:
                fts = cameraLiveFeatures;
                break;
        }
        return PlayControlViewUtil.getControlView(context, cameraInfo, fts, imp);
    }

    /**
     * 获取SD卡录像回放的按钮
     */
    public static List<BasePlayControlView> getPlaybackControlView(Context context, CameraInfo cameraInfo,PlayControlImp imp){
        // Every device type gets the same SD playback list. The case for type 2 assigns the value
        // that is already set.
        String[] fts = cameraPlaybackFeatures;
        int devTypeID = cameraInfo.getDevTypeID();
        switch (devTypeID) {
            case 2:
                fts = cameraPlaybackFeatures;
                break;
        }
        return PlayControlViewUtil.getControlView(context, cameraInfo, fts, imp);
    }

    public static List<BasePlayControlView> getPlaybackCloudControlView(Context context, CameraInfo cameraInfo,PlayControlImp imp){
        // The cloud list is likewise the same for every type.
        String[] fts = cameraPlaybackCloudFeatures;
        int devTypeID = cameraInfo.getDevTypeID();
        switch (devTypeID) {
            case 2:
                fts = cameraPlaybackCloudFeatures;
                break;
        }
        return PlayControlViewUtil.getControlView(context, cameraInfo, fts, imp);
    }

    /**
     * 根据不同的功能类型，返回可用的按钮集合
     *
     */
    private static List<BasePlayControlView> getPairControlView(Context context, CameraInfo cameraInfo, String[] fts, PlayControlImp imp) {
        List<BasePlayControlView> controlViews = new ArrayList<>();
        // A null feature array gives null rather than an empty list.
        if (fts == null) {
            return null;
        }
        BasePlayControlView.ViewStyle viewStyle = BasePlayControlView.ViewStyle.NORMAL;

        // Names with no case here, such as "MotionAlarmView" in the preview array, are skipped
        // silently. So the preview pair list holds at most four buttons.
        for (String ft : fts) {
            switch (ft) {
                case "play_back":
                    controlViews.add(new PlayBackView(context, viewStyle, imp));
                    break;
                case "IntercomView":
                    controlViews.add(new PairIntercomView(context, viewStyle, imp));
                    break;
                case "SoundTouchView":
                    controlViews.add(new PairSoundTouchView(context, viewStyle, imp));
                    break;
                case "split_screen":
                    controlViews.add(new SplitScreenView(context, viewStyle, imp));
                    break;
                case "AlarmView":
                    controlViews.add(new PairAlarmEventView(context, viewStyle, imp));
                    break;
                case "CalendarOpenView":
                    controlViews.add(new PairCalendarView(context, viewStyle, imp));
                    break;
                case "play_speed":
                    controlViews.add(new PairPlaySpeedView(context, viewStyle, imp));
                    break;
                case "DownloadSdRecordView":
                    controlViews.add(new PairDownloadRecordView(context, viewStyle, imp));
                    break;
            }
        }
        return controlViews;
    }

    /**
     * 根据不同的功能类型，返回可用的按钮集合
     *
     */
    private static List<BasePlayControlView> getControlView(Context context, CameraInfo cameraInfo, String[] fts, PlayControlImp imp) {
        List<BasePlayControlView> controlViews = new ArrayList<>();
        // fts is only null when a caller passes null. Both live and playback paths always supply
        // an array, so they always get a non-null list.
        if (fts == null) {
            return null;
        }
        BasePlayControlView.ViewStyle viewStyle = BasePlayControlView.ViewStyle.NORMAL;
        int devTypeID = cameraInfo.getDevTypeID();
        // Device type 3 is the only one that gets the BABY_MONITOR style. Every view built in this
        // call shares that style.
        if (devTypeID == 3) {
            viewStyle = BasePlayControlView.ViewStyle.BABY_MONITOR;
        }

        // Most cases below need cameraInfo.isAllowControl() plus a capability field greater than
        // zero. When a device lacks a capability, its button is left out of the list entirely
        // rather than shown greyed out.
        for (String ft : fts) {
            switch (ft) {
                case "ScreenshotView":
                    controlViews.add(new ScreenshotView(context, viewStyle, imp));
                    break;
                case "IntercomView":
                    // The plain intercom button appears only when vtk is exactly 3. When vtk is 4,
                    // the BellIntercomView case adds the bell intercom button instead.
                    if (cameraInfo.getVtk()==3){
                        controlViews.add(new IntercomView(context, viewStyle, imp));
                    }
                    break;
                case "RecordVideoView":
                    controlViews.add(new RecordVideoView(context, viewStyle, imp));
                    break;
                case "AlarmView":
                    controlViews.add(new AlarmEventView(context, viewStyle, imp));
                    break;
                case "MotionAlarmView":
                    if (cameraInfo.isAllowControl() &&
                            FenrofenDeviceUtil.isSupportMotion(cameraInfo)) {
                        controlViews.add(new MotionAlarmView(context, viewStyle, imp));
                    }
                    break;
                case "PirAlarmView":
                    if (cameraInfo.isAllowControl() &&
                            FenrofenDeviceUtil.isSupportPir(cameraInfo)) {
                        controlViews.add(new PirAlarmView(context, viewStyle, imp));
                    }
                    break;
                case "PetBarkAlarmView":
                    if (cameraInfo.isAllowControl() &&
                            cameraInfo.getDbd() > 0) {
                        controlViews.add(new PetBarkAlarmView(context, viewStyle, imp));
                    }
                    break;
                case "TamperAlarmView":
                    if(cameraInfo.isAllowControl() &&
                            FenrofenDeviceUtil.isSupportTamperAlarm(cameraInfo)){
                        controlViews.add(new TamperAlarmView(context, viewStyle, imp));
                    }
                    break;
                case "CalendarOpenView":
                    controlViews.add(new CalendarOpenView(context, viewStyle, imp));
                    break;
                case "PtzControlView":
                    if (FenrofenDeviceUtil.isSupportPtz(cameraInfo)) {
                        controlViews.add(new PtzControlView(context, viewStyle, imp));
                    }
                    break;
                case "LightSwitchView":
                    // Firmware version 56 and above reports light support in lgl or lgh. Older
                    // versions use flt. For example, ver 55 with flt 1 adds the button, while ver
                    // 56 with flt 1 but lgl 0 and lgh 0 does not.
                    if (cameraInfo.getVer()>=56){
                        if (cameraInfo.isAllowControl() && (cameraInfo.getLgl()>0 || cameraInfo.getLgh()>0)){
                            controlViews.add(new LightSwitchView(context, viewStyle, imp));
                        }
                    }else {
                        if (cameraInfo.isAllowControl() && cameraInfo.getFlt()>0){
                            controlViews.add(new LightSwitchView(context, viewStyle, imp));
                        }
                    }
                    break;
                case "RgbLightSwitchView":
                    // Below version 49 the RGB light button is never added, whatever rgb holds.
                    if (cameraInfo.getVer()>=49){
                        if (cameraInfo.getRgb()>0){
                            controlViews.add(new RgbLightSwitchView(context, viewStyle, imp));
                        }
                    }
                    break;
                case "HumitureView":
                    if (cameraInfo.getTmpr() > 0 || cameraInfo.getHmd() > 0) {
                        controlViews.add(new HumitureView(context, viewStyle, imp));
                    }
                    break;
                case "LightScheduleView":
                    if (cameraInfo.isAllowControl() && cameraInfo.getFlt() > 0) {
                        controlViews.add(new LightScheduleView(context, viewStyle, imp));
                    }
                    break;
                case "LightBrightnessView":
                    if (cameraInfo.isAllowControl() && FenrofenDeviceUtil.isSupportLightBrightness(cameraInfo)) {
                        controlViews.add(new LightBrightnessView(context, viewStyle, imp));
                    }
                    break;
                case "PetCallView":
                    if (cameraInfo.isAllowControl() && cameraInfo.getPms() > 0) {
                        controlViews.add(new PetCallView(context, viewStyle, imp));
                    }
                    break;
                case "PetFoodControlView":
                    if (cameraInfo.isAllowControl() && cameraInfo.getPtf()>0) {
                        controlViews.add(new PetFoodControlView(context, viewStyle, imp));
                    }
                    break;
                case "PetFoodSetControlView":
                    if (cameraInfo.isAllowControl() && cameraInfo.getPfp()>0) {
                        controlViews.add(new PetFeedSetView(context, viewStyle, imp));
                    }
                    break;
                case "MusicPlayView":
                    if (cameraInfo.isAllowControl()) {
                        // From version 28 the mpc field decides. On older firmware, only device
                        // type 3 gets the music button.
                        if (cameraInfo.getVer()>=28){
                            if (cameraInfo.getMpc()>0){
                                controlViews.add(new MusicPlayView(context, viewStyle, imp));
                            }
                        }else {
                            if (cameraInfo.getDevTypeID() == 3){
                                controlViews.add(new MusicPlayView(context, viewStyle, imp));
                            }
                        }
                    }
                    break;
                case "BellIntercomView":
                    // Device type 16 always gets the bell intercom button, with no vtk check.
                    if(cameraInfo.getDevTypeID() == 16){
                        controlViews.add(new BellIntercomView(context, viewStyle, imp));
                    }
                    else{
                        // This is the only place a SoundTouchView is created, because
                        // "SoundTouchView" has no case of its own. So a voice-changer button
                        // appears only beside a bell intercom button when vtk is 4.
                        if (cameraInfo.getVtk() == 4) {
                            controlViews.add(new BellIntercomView(context, viewStyle, imp));
                            controlViews.add(new SoundTouchView(context, viewStyle, imp));
                        }
                    }
                    break;
                case "voiceRecord":
                    controlViews.add(new RecordVoiceView(context, viewStyle, imp));
                    break;
                case "PirSetView":
                    controlViews.add(new PirSetView(context, viewStyle, imp));
                    break;
                case "voiceMicrophone":
                    controlViews.add(new MicrophoneView(context, viewStyle, imp));
                    break;
                case "voiceChanger":
                    controlViews.add(new VoiceChangerView(context, viewStyle, imp));
                    break;
                case "voiceHangUp":
                    controlViews.add(new HangUpView(context, viewStyle, imp));
                    break;
                case "charmView":
                    // Both 0 and -1 in rng mean there is no chime button. Any other value,
                    // negative ones included, adds it when control is allowed.
                    if(cameraInfo.isAllowControl() && cameraInfo.getRng()!=0 && cameraInfo.getRng()!=-1){
                        controlViews.add(new ChimeReminderView(context, viewStyle, imp));
                    }
                    break;
                case "PictureVideoView":
                    controlViews.add(new PictureVideoView(context, viewStyle, imp));
                    break;
                case "DownloadSdRecordView":
                    if (FenrofenDeviceUtil.isSupportDownloadSdRecord(cameraInfo)) {
                        controlViews.add(new DownloadSdRecordView(context, viewStyle, imp));
                    }
                    break;
                case "DeleteSdRecordView":
                    if (FenrofenDeviceUtil.isSupportDeleteSdRecord(cameraInfo)) {
                        controlViews.add(new DeleteSdRecordView(context, viewStyle, imp));
                    }
                    break;
                case "SirenView":
                    // As with the light switch, version 56 and above uses the sir field, while
                    // older firmware reuses flt.
                    if (cameraInfo.getVer()>=56){
                        if (cameraInfo.isAllowControl() && cameraInfo.getSir()>0){
                            controlViews.add(new SirenView(context, viewStyle, imp,R.layout.layout_siren_item));
                        }
                    }else {
                        if (cameraInfo.isAllowControl() && cameraInfo.getFlt()>0){
                            controlViews.add(new SirenView(context, viewStyle, imp,R.layout.layout_siren_item));
                        }
                    }
                    break;
                //门铃继电器
                case "relayOnView":
                    if (cameraInfo.getRel()>0){
                        controlViews.add(new RelayOnView(context, viewStyle, imp));
                    }
                    break;
                case "CloseCamera":
                    if(cameraInfo.isAllowControl() && cameraInfo.getSlp()>0){
                        controlViews.add(new CloseCamera(context, viewStyle, imp));
                    }
                    break;
                // 声光报警
                case "SoundLightAlarmView":
                    if (cameraInfo.isAllowControl() && cameraInfo.getSla()>0){
                        controlViews.add(new SoundLightAlarmSwitchView(context, viewStyle, imp));
                    }
                    break;
                case "NightColorSwitchView":
                    if(cameraInfo.isAllowControl()){
                        // A positive dnm2 is treated as a bit mask and fully replaces the dnm
                        // check. For example, dnm2 = 6 sets bit 2, so the button is added. dnm2 =
                        // 1 sets neither bit 2 nor bit 4, so no button is added, and dnm is not
                        // consulted.
                        if(cameraInfo.getDnm2()>0){
                            int dnm2=cameraInfo.getDnm2();
                            if(2==(dnm2&2)||4==(dnm2&4)){
                                controlViews.add(new NightColorSwitchView(context, viewStyle, imp));
                            }
                        }else{
                            // With dnm2 at zero or below, only dnm values 2 and 3 add the night
                            // color button.
                            if(cameraInfo.getDnm()==2 || cameraInfo.getDnm()==3){
                                controlViews.add(new NightColorSwitchView(context, viewStyle, imp));
                            }
                        }
                    }
                    break;
                //巡航
                case "DegreeTour":
                    if(cameraInfo.isAllowControl() && cameraInfo.getPcr()>0){
                        controlViews.add(new TourView(context, viewStyle, imp));
                    }
                    break;

            }
        }
        return controlViews;
    }

    /**
     * 激活功能按钮(普通)
     */
    public static void activationCommonView(List<BasePlayControlView> controlViews,CameraInfo cameraInfo) {
        // The outer loop runs over features and the inner loop over views. Each view whose tag is
        // in commonFeatures is enabled, and all other views keep their current state. The list has
        // no duplicate names, so each matching view is activated once. getFeaturesTag must not
        // return null, or equals throws.
        String[] features = getButtonFeatures(cameraInfo);
        if (features != null && controlViews != null) {
            for (String feature : features) {
                for (BasePlayControlView controlView : controlViews) {
                    if (controlView.getFeaturesTag().equals(feature)) {
                        // A RelayOnView is configured through setRelayOnView(true, false) instead
                        // of the generic activationView.
                        if(controlView instanceof RelayOnView){
                            //继电器配置
                            ((RelayOnView)controlView).setRelayOnView(true,false);
                        }else {
                            controlView.activationView();
                        }
                    }
                }
            }
        }
    }

    /**
     * 激活所有的功能按钮
     */
    public static void activationAllView(List<BasePlayControlView> controlViews) {
        // controlViews must be non-null here, unlike in activationCommonView and
        // getFeaturesViewByTag, which check for null.
        for (BasePlayControlView controlView : controlViews) {
            controlView.activationView();
        }
    }

    /**
     * 置灰所有的功能按钮
     */
    public static void invalidAllView(List<BasePlayControlView> controlViews) {
        // Greys out every view with no tag filtering. A null list throws.
        for (BasePlayControlView controlView : controlViews) {
            controlView.invalidView();
        }
    }

    private static String[] getButtonFeatures(CameraInfo cameraInfo){
        int devTypeID = cameraInfo.getDevTypeID();
        // The switch leaves fts unchanged, so every device type gets commonFeatures.
        String[] fts = commonFeatures;
        switch (devTypeID) {
            case 2:
                break;
        }
        return fts;
    }

    /**
     * Returns the first view whose tag equals tag. It returns null when the list is null or
     * nothing matches.
     */
    public static BasePlayControlView getFeaturesViewByTag(List<BasePlayControlView> controlViews,String tag){
        if(controlViews==null){
            return null;
        }
        for (BasePlayControlView controlView : controlViews) {
            if (controlView.getFeaturesTag().equals(tag)) {
                return controlView;
            }
        }

        return null;
    }
}
