/*
 * Base for the buttons on a playback control bar. Each is a RelativeLayout that inflates one
 * layout, finds its tv_play_control label and keeps a feature tag, a view style and the
 * PlayControlImp callback that subclasses call on taps. The layout is chosen in initRealView
 * during construction, and an explicit layout id wins over the style. Subclasses run their own
 * setup after super returns, since the label exists only once inflation is done. activationView,
 * invalidView and setName act on that one label only.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.R;

public abstract class BasePlayControlView extends RelativeLayout {

    /**
     * Feature tags. The concrete views shown pass one of these as featuresTag, and getFeaturesTag
     * hands it back so callers can tell the controls apart. Values mix naming styles (for example
     * "play_speed" and "PtzControlView"), so matching should go through these constants and not
     * through assumed spellings.
     */
    public static final String OPEN_DOOR_LOCK_433 = "OPEN_DOOR_LOCK_433";
    public static final String LIGHT_SWITCH_433 = "LIGHT_SWITCH_433";
    //云台控制
    public static final String PTZ_CONTROL = "PtzControlView";

    //静音
    public static final String VOICE = "VOICE";

    //播放速度
    public static final String PLAY_SPEED = "play_speed";
    public static final String PLAY_BACK = "play_back";

    public static final String FULLSCREEN = "fullScreen";
    public static final String SPLIT_SCREEN = "split_screen";

    public static final String MULTI_VIEW = "MultiView";

    //切换成云版本
    public static final String SWITCH_CLOUD_VERSION = "SwitchCloudVersionView";
    //删除
    public static final String DELETE_SD_RECORD = "DeleteSdRecordView";
    public static final String SCREEN_SHOT = "ScreenshotView";

    public static final String RECORD_VIDEO = "RecordVideoView";
    public static final String HUMITURE = "HumitureView";
    public static final String SIREN_VIEW = "SirenView";

    //门铃
    public static final String BELL_INTERCOM = "BellIntercomView";
    public static final String BELL_INTERCOM_SOUND_TOUCH = "SoundTouchView";

    //音乐
    public static final String MUSIC_PLAY = "MusicPlayView";

    public static final String OPEN_DOOR = "OpenDoor";

    public static final String  PICTURE_VIDEO_VIEW = "PictureVideoView";

    //夜视彩色开关
    public static final String FULL_COLOR_MODE = "NightColorSwitchView";

    //周期 云台控制
    public static final String DEGREE_TORU = "DegreeTour";

    public static final String ALARM_EVENT = "AlarmView";
    //移动侦测
    public static final String MOTION_ALARM = "MotionAlarmView";

    public static final String LIGHT_BRIGHTNESS = "LightBrightnessView";

    public static final String CLOSE_CAMERA = "CloseCamera";


    //台灯
    public static final String LIGHT_SWITCH = "LightSwitchView";
    public static final String RGB_LIGHT_SWITCH = "RgbLightSwitchView";

    //SD录像下载
    public static final String DOWNLOAD_SD_RECORD = "DownloadSdRecordView";

    //对讲
    public static final String INTERCOM = "IntercomView";

    //月历
    public static final String CALENDAR = "CalendarOpenView";
    //PIR
    public static final String PIR_SET = "PirSetView";
    public static final String PIR_ALARM = "PirAlarmView";
    //语音识别
    public static final String VOICE_RECORD = "voiceRecord";
    public static final String VOICE_MICROPHONE = "voiceMicrophone";
    public static final String VOICE_CHANGER = "voiceChanger";
    public static final String VOICE_HANG_UP = "voiceHangUp";
    public static final String PET_FEED = "PetFoodControlView";
    public static final String PET_FEED_SET = "PetFoodSetControlView";
    public static final String PET_CALL = "PetCallView";
    public static final String PET_BARK = "PetBarkAlarmView";

    public  static final String CHIME_REMINDER="charmView";
    public  static final String RELAY_ON="relayOnView";

    /** 声光报警 **/
    public static final String SOUND_LIGHT_ALARM="SoundLightAlarmView";
    public static final String TAMPER_ALARM="TamperAlarmView";

    /**
     * Set by initRealView from R.id.tv_play_control in whichever layout was inflated. It is public
     * so that subclasses style it directly.
     */
    public TextView tvPlayControl;
    private PlayControlImp playControlImp;
    private ViewStyle viewStyleType;
    private String featuresTag;

    /**
     * Same as the other constructor with a layout id of -1, which lets the view style choose the
     * layout.
     */
    public BasePlayControlView(Context context, String featuresTag, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context);
        this.featuresTag = featuresTag;
        this.viewStyleType = viewStyle;
        // initRealView runs before playControlImp is assigned, so an override of it would see
        // getPlayControlImp() return null. Subclass fields are not initialised yet at this point
        // either.
        initRealView(-1);
        this.playControlImp = playControlImp;
    }

    public BasePlayControlView(Context context, String featuresTag, ViewStyle viewStyle, PlayControlImp playControlImp, int layoutId) {
        super(context);
        this.featuresTag = featuresTag;
        this.viewStyleType = viewStyle;
        initRealView(layoutId);
        this.playControlImp = playControlImp;
    }

    /**
     * A negative id means the layout is picked by style: NORMAL, MUTABLE and BABY_MONITOR each map
     * to their own layout, and EVENT or a null style falls through to item_play_control_event. Any
     * id of zero or more is inflated as given and attached to this view.
     */
    protected void initRealView(int layoutId) {
        if (layoutId < 0) {
            if (viewStyleType == ViewStyle.NORMAL) {
                LayoutInflater.from(getContext()).inflate(R.layout.item_play_control, this);
            } else if (viewStyleType == ViewStyle.MUTABLE) {
                LayoutInflater.from(getContext()).inflate(R.layout.item_play_control_mutable, this);
            }else if (viewStyleType == ViewStyle.BABY_MONITOR) {
                LayoutInflater.from(getContext()).inflate(R.layout.item_play_baby_control, this);
            }
            else {
                LayoutInflater.from(getContext()).inflate(R.layout.item_play_control_event, this);
            }
        }else{
            LayoutInflater.from(getContext()).inflate(layoutId, this);
        }

        tvPlayControl = (TextView) findViewById(R.id.tv_play_control);
    }


    public ViewStyle getViewStyleType() {
        return viewStyleType;
    }

    public PlayControlImp getPlayControlImp() {
        return playControlImp;
    }

    public String getFeaturesTag() {
        return featuresTag;
    }

    /**
     * Toggles enabled on tvPlayControl only. Buttons a subclass looks up itself, such as the left
     * and right buttons of LightSwitchProtocolView, are not touched.
     */
    public void activationView() {
        tvPlayControl.setEnabled(true);
    }

    public void invalidView() {
        tvPlayControl.setEnabled(false);
    }

    /**
     * Replaces the label text. LightSwitchView rewrites its text on every setLightSwitchView call,
     * so a name set here lasts only until the next such call.
     */
    public void setName(String name) {
        tvPlayControl.setText(name);
    }

    /**
     * Drives the layout only when no layout id is given. It stays readable through
     * getViewStyleType, which OpenDoorView and OpenDoorLockView check.
     */
    public enum ViewStyle {
        NORMAL,
        BABY_MONITOR,
        EVENT,
        MUTABLE
    }


}
