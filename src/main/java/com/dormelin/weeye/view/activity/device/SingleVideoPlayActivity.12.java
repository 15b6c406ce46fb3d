package com.dormelin.weeye.view.activity.device;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.widget.MyFrameLayout;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.InputPwdDialog;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PetFoodFragment;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.view.pop.VideoSpeedPopupWindow;
import com.dormelin.weeye.widget.media.IjkVideoView;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Play screen for a single device, with one page per play mode, picked by getCurrentPosition();
 * position 1 is device playback and 2 is cloud playback. It also hosts the pet feeding controls
 * and the video password prompts.
 */
public class SingleVideoPlayActivity extends BaseActivity implements SingleVideoPlayContract.View, ScaleRulePop.ScaleCallback {

    @Inject
    SingleVideoPlayPresenter presenter;

    private TextView leftTv;
    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;
    private Dialog pwdDialog;

    private PetFoodFragment petFoodFragment;

    private boolean petBellIntercomViewEnable;
    private ImageView iv_pet_speaker;

    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    @BindView(R.id.ll_preview)
    MyFrameLayout ll_preview;
    private boolean isToast;

    private boolean isEnableUpdateRulerView;
    private boolean isAppEnableRotateScreen;
    private boolean isInEditCloudState;
    private VideoSpeedPopupWindow videoPlaySpeed;

    @BindView(R.id.video_view)
    IjkVideoView video_view;

    @Override
    public void showPetFoodControlView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pet_food_pop, null, false);
        PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout popRoot = view.findViewById(R.id.rl_pop);
        RelativeLayout feedLayout = view.findViewById(R.id.rl_feed);
        View v_2 = view.findViewById(R.id.v_2);
        View v_1 = view.findViewById(R.id.v_1);
        ImageView iv_food = view.findViewById(R.id.iv_food);
        ImageView closeBtn = view.findViewById(R.id.iv_close);
        ImageView ptzLeftBtn = view.findViewById(R.id.iv_ptz_left);
        ImageView ptzRightBtn = view.findViewById(R.id.iv_ptz_right);
        ImageView petCallBtn = view.findViewById(R.id.iv_pet_call);
        iv_pet_speaker = view.findViewById(R.id.iv_pet_speaker);
        // Starts from the last state given to updatePopVoiceView. Later updates reach the button
        // through this field.
        iv_pet_speaker.setEnabled(petBellIntercomViewEnable);
        // The PTZ arrows are hidden when the camera info reports no PTZ support.
        if (!FenrofenDeviceUtil.isSupportPtz(presenter.getCameraInfo()))
        {
            ptzLeftBtn.setVisibility(View.GONE);
            ptzRightBtn.setVisibility(View.GONE);
        }

        // The speaker button is kept only when getVtk() is 4, and the call button only when
        // getPms() is above 0.
        if(presenter.getCameraInfo().getVtk() != 4 )
            iv_pet_speaker.setVisibility(View.GONE);

        if(presenter.getCameraInfo().getPms() <= 0 )
            petCallBtn.setVisibility(View.GONE);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        // Pressing shrinks the food icon over 3000 ms. Release or cancel restores it in 100 ms and
        // sends one feed command, so a cancelled touch also feeds. Returning true keeps the up and
        // cancel events coming.
        feedLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v_1.animate().scaleX(0.6f).scaleY(0.6f).setDuration(3000).start();
                        v_2.animate().scaleX(0.6f).scaleY(0.6f).setDuration(3000).start();
                        iv_food.animate().scaleX(0.6f).scaleY(0.6f).setDuration(3000).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v_1.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        v_2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        iv_food.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        sendPetFeed();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Captured once when the popup opens. If the page changes while the popup is open, the
        // speaker and call buttons still act on this fragment.
        final BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());

        iv_pet_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtil.isDoubleClick())
                    return;
                if (fragment instanceof LiveFragment) {
                    //set voice talk
                    ((LiveFragment) fragment).setVoiceTalk();
                }
            }
        });

        petCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtil.isDoubleClick())
                    return;
                if (fragment instanceof LiveFragment) {
                    //start pet call
                    ((LiveFragment) fragment).startPetCall();
                }
            }
        });

        // Holding a button moves the camera and releasing stops it. Both directions stop through
        // ptzUp().
        ptzLeftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onPtzClickLeftDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onPtzClickLeftUp();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        ptzRightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onPtzClickRightDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onPtzClickRightUp();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        // The popup is anchored below the preview.
        popupwindow.showAsDropDown(ll_preview);
    }

    @BindView(R.id.view_pet)
    View view_pet;
    @BindView(R.id.img_playback_cloud_pet)
    ImageView img_playback_cloud_pet;
    @BindView(R.id.tv_playback_cloud_pet)
    TextView tv_playback_cloud_pet;

    @Override
    public void showPetControlView() {
        findViewById(R.id.rl_camera_tools).setVisibility(View.GONE);
        findViewById(R.id.ll_camera_info).setVisibility(View.GONE);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator4);
        magicIndicator.setVisibility(View.GONE);
        // With fewer than three pages, the cloud playback entry for pets is hidden.
        if(!(presenter.getPlayModeAdapter().getCount() >= 3)){
            img_playback_cloud_pet.setVisibility(View.GONE);
            tv_playback_cloud_pet.setVisibility(View.GONE);
            view_pet.setVisibility(View.GONE);
        }
        petFoodFragment = PetFoodFragment.newInstance(presenter,0);
        // Page 0 is replaced by the pet feeding page.
        presenter.getPlayModeAdapter().setFragments(0, petFoodFragment);
        // When another page is current, the pet tab row is updated to match it.
        if(getCurrentPosition() != 0 ){
            setLinNtvPet(getCurrentPosition());
        }
    }



    @Override
    public void onPtzClickLeftDown() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzLeftDown();
        }
    }

    @Override
    public void onPtzClickLeftUp() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzUp();
        }
    }

    @Override
    public void onPtzClickRightDown() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzRightDown();
        }
    }

    @Override
    public void onPtzClickRightUp() {
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof LiveFragment) {
            ((LiveFragment) fragment).ptzUp();
        }
    }

    @Override
    public void updatePopVoiceView(boolean bellIntercomViewEnable, boolean speaker_on) {
        this.petBellIntercomViewEnable = bellIntercomViewEnable;
        // Stays null until the pet food popup has been opened once. Until then only the enabled
        // flag is kept for the next popup.
        if (iv_pet_speaker != null) {
            iv_pet_speaker.setEnabled(petBellIntercomViewEnable);
            if(speaker_on)
                iv_pet_speaker.setImageResource(R.drawable.ic_pet_speaker);
            else {
                iv_pet_speaker.setImageResource(R.drawable.ic_pet_speaker_d_d);
            }
        }
    }

    public void sendPetFeed() {
        // The feed result is not reported to the user on either path.
        FenrofenUser.getInstance().setPetFeed(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int errCode, String msg) {
            }
        });
    }

    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        // A null listener opens a modal dialog. Otherwise the inline input row is shown and the
        // listener is told the attempt failed.
        if (listener == null) {
            pwdDialog = new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_video_pwd, null);
            TextView negativeBtn = view.findViewById(R.id.negativeButton);
            TextView positiveBtn = view.findViewById(R.id.positiveButton);
            EditText etPassword = view.findViewById(R.id.et_password);

            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String password = etPassword.getText().toString().trim();
                    // The input is trimmed first, so an empty or blank password only shows a toast
                    // and the dialog stays open.
                    if (!AppUtil.isNull2(password)) {
                        // The password is kept under the prefix plus the device serial, and also
                        // saved for cloud decryption. The key-change event goes out before
                        // reconnecting.
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), password);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), password);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PlayVideoMode mode = presenter.getCurPlayMode(getCurrentPosition());
                        // With no mode for the current page, the password is still stored and the
                        // dialog closes, but nothing reconnects.
                        if (mode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onSuccess(password);
                            } else {
                                mode.connectDevice(presenter.getCameraInfo(), getPlayMode(getCurrentPosition()), true);
                            }
                        }
                        CommonUtils.hideKeyBoard(SingleVideoPlayActivity.this, etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }
                    // Returning false leaves the editor action unconsumed, so its default handling
                    // still runs.
                    return false;
                }
            });

            // 设置对话框按钮的点击事件
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    CommonUtils.hideKeyBoard(SingleVideoPlayActivity.this, etPassword);
                    isToast = false;
                    pwdDialog.dismiss();
                }
            });

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(password)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), password);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), password);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PlayVideoMode mode = presenter.getCurPlayMode(getCurrentPosition());
                        if (mode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onSuccess(password);
                            } else {
                                mode.connectDevice(presenter.getCameraInfo(), getPlayMode(getCurrentPosition()), true);
                            }
                        }
                        CommonUtils.hideKeyBoard(SingleVideoPlayActivity.this, etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }

                }
            });

            // Focus and the forced keyboard are requested 200 ms later, after show() below has
            // run.
            etPassword.postDelayed(() -> {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPassword, InputMethodManager.SHOW_FORCED);
            },200);




            // Back and outside touches cannot close the dialog; only the two buttons or the editor
            // action dismiss it.
            pwdDialog.setCancelable(false);
            Window window = pwdDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            pwdDialog.setContentView(view);
            pwdDialog.show();
        } else {
            ll_input_pwd.setVisibility(View.VISIBLE);
            // The wrong-password toast appears at most once per set of isToast, because the flag
            // is cleared right after it. Cancelling the dialog also clears it.
            if (isToast) {
                showToast(getString(R.string.device_setting_video_encryption_wrong_pwd));
                isToast = false;
            }
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    @Override
    public void showHideCloudVideoEncrypted(boolean isShow) {
        // Only the page at position 2 reacts. When showing the notice, the video view is first
        // covered with a black foreground.
        if (getCurrentPosition() != 2) {
            return;
        }

        if(isShow){
            video_view.setForeground(new ColorDrawable(Color.BLACK));
        }
        cloudEncryptedLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener listener){
        // Only the cloud playback page prompts for the cloud password.
        if (getCurrentPosition() != 2) {
            return;
        }
        InputPwdDialog inputPwdDialog = new InputPwdDialog(this, listener);
        inputPwdDialog.show();
    }


    @Override
    public void refreshAlarmMsgList() {
        // Only the cloud playback page keeps an alarm message list.
        if (getCurrentPosition() != 2) {
            return;
        }
        BasePlayFragment fragment = presenter.getPlayModeAdapter().getItem(getCurrentPosition());
        if (fragment instanceof PlaybackCloudFragmentNew) {
            // The refresh runs on the UI thread whatever thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlaybackCloudFragmentNew) fragment).refreshAlarmMsgList();
                }
            });
        }
    }

    private void showVideoSpeedWindow(int playMode, View clickView) {
        // 2: cloud playback, 1: device playback
        if (playMode == 2) {
            PlayVideoMode mode = presenter.getPlayVideoMode(playMode);
            // Cloud playback always offers 1x, 2x and 4x. Device playback takes its list from the
            // camera info.
            double speeds[] = {1.0f, 2.0f, 4.0f};

            videoPlaySpeed = new VideoSpeedPopupWindow(this, speeds, mode.getVideoSpeed(), new VideoSpeedPopupWindow.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(double speed) {
                    // If the mode rejects the speed, the tool bar keeps showing the old speed.
                    if (!mode.setVideoSpeed(speed)) {
                        Logger.e("videoPlay", "TYPE_PLAYBACK_CLOUD set speed err!");
                        return;
                    }
                    BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(playMode);
                    toolFragment.updateSpeedView(speed);
                }
            });
            videoPlaySpeed.show(clickView);
        } else if (playMode == 1) {
            PlayVideoMode mode = presenter.getPlayVideoMode(playMode);
            double speeds[] = FenrofenDeviceUtil.getSupportPlaybackSpeed(presenter.getCameraInfo());
            videoPlaySpeed = new VideoSpeedPopupWindow(this, speeds, mode.getVideoSpeed(), new VideoSpeedPopupWindow.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(double speed) {
                    if (!mode.setVideoSpeed(speed)) {
                        Logger.e("videoPlay", "TYPE_PLAYBACK set speed err!");
                        return;
                    }
                    BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(playMode);
                    toolFragment.updateSpeedView(speed);
                }
            });
            videoPlaySpeed.show(clickView);
        }
    }

    /**
     * Returns true only when an open window was dismissed by this call.
     */
    private boolean hideVideoSpeedWindow() {
        if (videoPlaySpeed != null && videoPlaySpeed.isShowing()) {
            videoPlaySpeed.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onSpeedClick(View clickView, int playMode) {
        // Clicks from a tool bar whose mode is not the current page are ignored. A click while the
        // speed window is open only closes it, so each click toggles the window.
        if (playMode != getCurrentPosition()) {
            return;
        }
        if (!hideVideoSpeedWindow()) {
            showVideoSpeedWindow(playMode, clickView);
        }
    }

    /**
     * Enters cloud edit mode, which turns off screen rotation and ruler updates. The back and
     * submit icons are swapped for a cancel label.
     */
    public void showEdit() {
        isInEditCloudState = true;
        isAppEnableRotateScreen = false;
        isEnableUpdateRulerView = false;

        // The cancel label is bound only once. Its click leaves edit mode and posts EditCancel(0).
        if (leftTv == null) {
            leftTv = this.findViewById(R.id.tv_left);
            leftTv.setText(R.string.com_cancel);
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEdit();
                    RxBus.getInstance().post(new RxEvent.EditCancel(0));
                }
            });
        }
        ivBack.setVisibility(View.GONE);
        ivSubmit.setVisibility(View.GONE);
        leftTv.setVisibility(View.VISIBLE);

        BasePlayToolFragment toolFragment = getCurrentPlayToolFragment(2);
        // There may be no tool fragment for position 2, so it is checked for null.
        if (toolFragment != null) {
            toolFragment.showHideChangeScreenBtn(false);
        }

    }
}
