/*
 * A device sound-settings screen with a microphone switch, a sound switch and a speaker volume
 * slider. onResume asks the device controller for parameters with "0", keeps them in dpInfo and
 * sends message 100 so mHandler fills the switches, label and slider. User changes go straight to
 * FenrofenUser setters. The switch callbacks post back through handler and set the switch to the
 * sent state on success, or to its opposite on failure. The other setters report through numbered
 * mHandler messages whose show methods dismiss loading, show a toast and redraw from the cached
 * device parameters.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

public class HuntSoundSetActivity extends BaseActivity {
    private RelativeLayout mLayoutSpeakerVolume;//扬声器音量
    private LinearLayout mGroup1;

    private RelativeLayout mLayoutMicroPhone;//麦克风
    SwitchButton mSwitchMicroPhone;
    private RelativeLayout mLayoutSpeakSound;//说话声音
    private SwitchButton mSwitchSpeakSound;
    private RelativeLayout mLayoutSoundSpeaker;//声音开关
    private SwitchButton mSwitchSoundSpeaker;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private LinearLayout mGroup2;
    private SeekBar sbVolume;//扬声器滚动条
    private TextView tvVolume; //扬声器大小
    /**
     * Message codes for mHandler. Each success/failure pair maps to one show method with true or
     * false; the literal 100 means fresh parameters are waiting in dpInfo.
     */
    private final int MSG_SWITCH_Micro_SUCCESS = 10001;
    private final int MSG_SWITCH_Micro_FAILED = 10002;
    private final int MSG_SWITCH_REC_SUCCESS = 10003;
    private final int MSG_SWITCH_REC_FAILED = 10004;
    private final int MSG_SWITCH_SEN_SUCCESS = 10005;
    private final int MSG_SWITCH_SEN_FAILED = 10006;
    private final int MSG_SET_SPEAK_VOLUME_SUCCESS = 10007;
    private final int MSG_SET_SPEAK_VOLUME_FAILED = 10008;
    /**
     * Last parameters fetched in onResume. It is read only by the message 100 branch, so it must
     * be set before that message is sent.
     */
    private DeviceParams dpInfo;

    /**
     * Parameters are fetched again on every resume. With no device controller the method returns
     * before anything is enabled or filled. Otherwise the sound switch is enabled first, because
     * its listener forwards changes only while the switch is enabled.
     */
    protected void onResume() {
        super.onResume();
        if (null == FenrofenUser.getInstance().getPrtpDeviceController()) {
            return;
        }
        mSwitchSoundSpeaker.setEnabled(true);
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams dp) {
                if (null == dp) {
                    return;
                }
                // Stored before message 100 goes out, since the handler reads dpInfo rather than
                // anything carried in the message.
                dpInfo = dp;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(dp));
                if (null == mHandler) {
                    return;
                }
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure only msg is shown; the switches and slider keep whatever state they
                // already had.
                showToast(msg);
            }
        });
    }

    /**
     * Runs on the thread that created the activity, so view updates from SDK callbacks are
     * funnelled through here. Any message that arrives after isViewClose() reports true is dropped
     * before the switch. Every branch returns false.
     */
    Handler mHandler = new Handler((Handler.Callback) msg -> {
        if (isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SWITCH_Micro_SUCCESS:
                showSwitchMicro(true);
                break;
            case MSG_SWITCH_Micro_FAILED:
                showSwitchMicro(false);
                break;
            case MSG_SWITCH_REC_SUCCESS:
                showAudio(true);
                break;
            case MSG_SWITCH_REC_FAILED:
                showAudio(false);
                break;
            case MSG_SWITCH_SEN_SUCCESS:
                showSpeaker(true);
                break;
            case MSG_SWITCH_SEN_FAILED:
                showSpeaker(false);
                break;
            case MSG_SET_SPEAK_VOLUME_SUCCESS:
                showSetBellVolume(true);
                break;
            case MSG_SET_SPEAK_VOLUME_FAILED:
                showSetBellVolume(false);
                break;
            case 100: {
                // Each switch is enabled before its value is set, because both listeners act only
                // on enabled switches.
                mSwitchMicroPhone.setEnabled(true);
                /*  麦克风 0关，1开 */
                int micSwitch = dpInfo.getMicrophone();
                setSwitch(mSwitchMicroPhone, micSwitch == 1);

                mSwitchSoundSpeaker.setEnabled(true);
                boolean soundSwitch = dpInfo.isSoundSwitch();
                setSwitch(mSwitchSoundSpeaker, soundSwitch);
                // One value drives both the number label and the slider. For example, 7 shows "7"
                // and moves the thumb to 7; when that differs from the current progress,
                // onProgressChanged fires and writes the same label again.
                int soundSwitchData = dpInfo.getSoundSwitchData();
                tvVolume.setText(String.valueOf(soundSwitchData));
                sbVolume.setProgress(soundSwitchData);
                break;
            }
            default:
                break;
        }
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_hunt_sound_set);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.com_device_sound_settings));
        mLayoutSpeakerVolume = findViewById(R.id.layout_speaker_volume);
        mGroup1 = findViewById(R.id.group1);
        mLayoutMicroPhone = findViewById(R.id.layout_microPhone);
        mSwitchMicroPhone = findViewById(R.id.switch_microPhone);
        mLayoutSpeakSound = findViewById(R.id.layout_speak_sound);
        mSwitchSpeakSound = findViewById(R.id.switch_speak_sound);
        mLayoutSoundSpeaker = findViewById(R.id.layout_sound_speaker);
        mSwitchSoundSpeaker = findViewById(R.id.switch_sound_speaker);
        mTv1 = findViewById(R.id.tv_1);
        mTv2 = findViewById(R.id.tv_2);
        mTv3 = findViewById(R.id.tv_3);

        mGroup2 = findViewById(R.id.group2);
        sbVolume = findViewById(R.id.sb_volume);
        tvVolume = findViewById(R.id.tv_volume);

        // mTv1 is hidden at start and nothing here shows it again.
        mTv1.setVisibility(View.GONE);
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider while it is dragged; the device is not contacted
                // until the thumb is released.
                tvVolume.setText(String.valueOf(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only on release is the final progress sent, with 0 as the second argument. The
                // loading indicator shown here is dismissed from the callbacks, and the failure
                // path shows errorMsg.
                showLoading();
                FenrofenUser.getInstance().setSoundDate(seekBar.getProgress(), 0,new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {

                        if (null == handler) {
                            return;
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                        if (null != handler) {
                            dismissLoading();
                        }
                        showToast(errorMsg);

                    }
                });
            }
        });


        // A change is forwarded only while the switch is enabled. The result is posted through
        // handler, so the switch update and toast run on that handler's thread.
        mSwitchMicroPhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(buttonView.isEnabled()){
                FenrofenUser.getInstance().setMicSwitch(isChecked, 0,new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        if (null == handler) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSwitch(mSwitchMicroPhone, isChecked);
                            }
                        });
                    }
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        if (null == handler) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failure reverses the attempted change. For example, turning the
                                // switch on and getting a failure sets it back off and shows
                                // errorMsg.
                                setSwitch(mSwitchMicroPhone, !isChecked);
                                showToast(errorMsg);
                            }
                        });
                    }
                });
            }
        });

        // Same pattern as the microphone switch, but the state goes through setSoundSwitch with 0
        // as the second argument.
        mSwitchSoundSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mSwitchSoundSpeaker.isEnabled()){
                    FenrofenUser.getInstance().setSoundSwitch(isChecked, 0,new ISetDeviceParamsCallback() {
                        @Override
                        public void onSuccess() {
                            if (null == handler) {
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setSwitch(mSwitchSoundSpeaker, isChecked);
                                }
                            });
                        }
                        @Override
                        public void onFailed(int code, String errorMsg) {
                            if (null == handler) {
                                return;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setSwitch(mSwitchSoundSpeaker, !isChecked);
                                    showToast(errorMsg);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends on_off to setMicroPhone. The outcome comes back as the MSG_SWITCH_Micro pair, which
     * leads to showSwitchMicro. Nothing is posted once the view is closed.
     */
    public void switchMicroPhone(final int on_off) {
        FenrofenUser.getInstance().setMicroPhone(on_off, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_Micro_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_Micro_FAILED);
                }
            }
        });
    }

    /**
     * Sends on_off through setRae. The outcome comes back as the MSG_SWITCH_REC pair, which ends
     * in showAudio's toast.
     */
    public void setRae(final int on_off) {
        FenrofenUser.getInstance().setRae(on_off, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_REC_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_REC_FAILED);
                }
            }
        });
    }


    /**
     * On success the microphone state is redrawn from the cache. On failure a toast is shown and
     * setSwitchBack is applied to the microphone switch.
     */
    private void showSwitchMicro(boolean success) {
        dismissLoading();
        if (success) {
            initMicroPhoneStatus();
        } else {
            showToast(R.string.toast_setting_fail);
            setSwitchBack(mSwitchMicroPhone);
        }
    }

    private void showAudio(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * The speak-sound switch is touched only when the camera info's getRae() is above 0. In that
     * case microphone 0 disables and unchecks it, and any other value enables it. The microphone
     * switch is then set on only when the cached microphone value is 1.
     */
    public void initMicroPhoneStatus() {
        DeviceParams dp = FenrofenUser.getInstance().getCachedDeviceParams();
        if (null == dp) {
            return;
        }
        int recAudioEn = FenrofenUser.getInstance().getCameraInfo().getRae();
        if (recAudioEn > 0) {
            if (dp.getMicrophone() == 0) {
                mSwitchSpeakSound.setEnabled(false);
                mSwitchSpeakSound.setChecked(false);
            } else {

                mSwitchSpeakSound.setEnabled(true);
            }
        }
        setSwitch(mSwitchMicroPhone, dp.getMicrophone() == 1);
    }

    /**
     * The speak-sound switch follows rec_audio_en only while the microphone is 1; otherwise it is
     * disabled and unchecked. If rec_audio_en is still 1 in that case, setRae(0) is sent. For
     * example, microphone 0 with rec_audio_en 1 ends in a MSG_SWITCH_REC toast.
     */
    public void initSpeakStatus() {
        DeviceParams dp = FenrofenUser.getInstance().getCachedDeviceParams();
        if (null == dp) {
            return;
        }
        if (dp.getMicrophone() == 1) {
            setSwitch(mSwitchSpeakSound, dp.getRec_audio_en() == 1);
        } else {
            mSwitchSpeakSound.setEnabled(false);
            mSwitchSpeakSound.setChecked(false);
            Logger.i("iiii---", dp.getRec_audio_en() + "");
            if (dp.getRec_audio_en() == 1) {
                Logger.i("iiii---", "2");
                setRae(0);
            }
        }
    }

    /**
     * Sends on_off through setSpeaker. The outcome comes back as the MSG_SWITCH_SEN pair, which
     * leads to showSpeaker.
     */
    public void setSen(final int on_off) {
        FenrofenUser.getInstance().setSpeaker(on_off, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_SEN_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_SEN_FAILED);
                }
            }
        });

    }

    /**
     * A toast is shown either way, then the sound switch is redrawn from the cache. After a
     * failure it therefore returns to the last cached speaker value.
     */
    private void showSpeaker(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initSenStatus();
    }

    /**
     * With no cached parameters the switch is left as it is. Otherwise it is on only when the
     * cached speaker value is 1.
     */
    public void initSenStatus() {
        DeviceParams dp = FenrofenUser.getInstance().getCachedDeviceParams();
        if (null == dp) {
            return;
        }

        setSwitch(mSwitchSoundSpeaker, dp.getSpeaker() == 1);
    }

    /**
     * Sends volume through setSpeakVolume. The outcome comes back as the MSG_SET_SPEAK_VOLUME
     * pair, which leads to showSetBellVolume.
     */
    public void setBellVolume(final int volume) {
        FenrofenUser.getInstance().setSpeakVolume(volume,new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SET_SPEAK_VOLUME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != mHandler && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SET_SPEAK_VOLUME_FAILED);
                }
            }
        });
    }

    /**
     * A toast is shown either way, then initStatus resets the slider and label from the cached
     * parameters.
     */
    public void showSetBellVolume(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        initStatus();
    }

    /**
     * Label and slider both take speakVolume from the cached parameters; with no cache nothing
     * changes.
     */
    private void initStatus() {
        DeviceParams dp = FenrofenUser.getInstance().getCachedDeviceParams();
        if (null == dp) {
            return;
        }
        int speakVolume = dp.getSpeakVolume();
        tvVolume.setText(String.valueOf(speakVolume));
        sbVolume.setProgress(speakVolume);
    }
}
