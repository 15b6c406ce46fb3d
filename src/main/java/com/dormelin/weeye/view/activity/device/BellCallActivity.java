/*
 * Runs an incoming doorbell call as the view side of BellCallPresenter. onCreate creates the
 * presenter, lets it read the intent extras, then builds the views, and from then on the presenter
 * drives the screen through the contract methods. The ringing layout comes first; accepting swaps
 * to the preview with the video surface, and talking adds the speak panel. Talk and mute are check
 * boxes whose changes go straight to the presenter, which reads their state back through
 * isTalkCheck and isSoundCheck.
 */
package com.dormelin.weeye.view.activity.device;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.LoadingView;
import com.fenrofen.sdk.bean.VoicePetMailInfo;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.BellCallContract;
import com.dormelin.weeye.presenter.device.BellCallPresenter;

import java.io.File;

/**
 * Incoming doorbell call: the ringing screen (bell name, accept / refuse), then the answered call
 * (the doorbell's video, talk and mute switches, hang up).
 */
public class BellCallActivity extends BaseActivity implements BellCallContract.View {

    /**
     * Set in onCreate and cleared in onDestroy; getInstance returns null when no call screen
     * exists.
     */
    private static BellCallActivity instance;

    SimpleDraweeView sdvPreviewImage;
    ImageView ivVoiceBell;
    TextView tvBellName;
    TextView tvBellNameFullScreen;
    TextView tvStatus;
    LinearLayout layoutCalling;
    RelativeLayout layoutPreview;
    RelativeLayout anchorView;
    RelativeLayout layoutPreviewPlay;
    LinearLayout layoutPreviewSurface;
    LoadingView loadingView;
    ImageView ivRefresh;
    LinearLayout layoutStatus;
    TextView tvVoiceStatus;
    LinearLayout layoutSpeak;
    CheckBox cbxTalk;
    CheckBox cbxMute;
    RelativeLayout layoutCallCall;
    ImageView ivCallCall;
    TextView tvCallCall;
    TextView tvSpeakTime;
    ImageView btnMessage;
    View layoutVoiceMail;
    ImageSwitcher snapPlayView;
    View ll_sound_touch;
    View ll_relay;
    ImageView iv_relay;
    LinearLayout mSwitchLayout;
    ImageView mOpenDoorView;
    ImageView mLightOnView;
    ImageView mLightOffView;
    ImageView mOpenDoorLockView;

    /**
     * Created in onCreate before initView, because initView reads the camera info from it.
     */
    private BellCallPresenter presenter;
    private PPSGLSurfaceView videoView;

    public BellCallPresenter getPresenter() {
        return presenter;
    }

    public static BellCallActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Keeps the screen on, lets the call show over the lock screen and turns the display on,
        // so a ringing bell is visible on a locked phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_bell_call);
        presenter = new BellCallPresenter(this);
        // initData must run before initView, since initView reads the device name from
        // presenter.getCameraInfo().
        presenter.initData(this, getIntent().getExtras());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        String name = presenter.getCameraInfo().getDeviceName();
        tvBellName.setText(name);
        tvBellNameFullScreen.setText(name);
        videoView = new PPSGLSurfaceView(this, 0, 0);
        // The surface is added with MATCH_PARENT on both sides, so it fills layoutPreviewSurface;
        // getVideoView hands this same object to the presenter.
        layoutPreviewSurface.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Both boxes are checked before their listeners are attached, so these calls do not start
        // talk or change mute through the presenter.
        cbxTalk.setChecked(true);
        cbxMute.setChecked(true);
        cbxTalk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.startTalk();
            } else {
                presenter.stopTalk();
            }
        });
        // Checked means sound on: unchecking calls setMute(true) and checking calls
        // setMute(false).
        cbxMute.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setMute(!isChecked));
        iv_relay.setOnClickListener(v -> presenter.openTheDoor());
        // Each switch sends a type string with an on/off flag. The light has separate on and off
        // buttons, while the gate and the lock only send true.
        mOpenDoorView.setOnClickListener(v -> presenter.setAssociated433withType("gate", true));
        mOpenDoorLockView.setOnClickListener(v -> presenter.setAssociated433withType("doorlock", true));
        mLightOnView.setOnClickListener(v -> presenter.setAssociated433withType("light", true));
        mLightOffView.setOnClickListener(v -> presenter.setAssociated433withType("light", false));
        presenter.getDeviceparams();
    }

    /**
     * Click handler shared by several buttons. Accept and refresh both call accept, so refresh
     * repeats the accept step, while refuse and hang-up both end the call.
     */
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.btn_accept || id == R.id.iv_refresh) {
            presenter.accept();
        } else if (id == R.id.btn_refuse || id == R.id.iv_hangup) {
            presenter.hangUp();
        } else if (id == R.id.layout_call_call) {
            // The talk area toggles from the presenter's own talking state, not from cbxTalk.
            if (presenter.isTalking()) {
                presenter.stopTalk();
            } else {
                presenter.startTalk();
            }
        } else if (id == R.id.btn_message) {
            goVoiceBellTalk();
        }
    }

    @Override
    public void updateSpeakTime(String timeStr) {
        tvSpeakTime.setText(timeStr);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public boolean isTalkCheck() {
        return cbxTalk.isChecked();
    }

    @Override
    public boolean isSoundCheck() {
        return cbxMute.isChecked();
    }

    @Override
    public void showPrepareView(boolean recboot, String intercomphone) {
        layoutCalling.setVisibility(View.VISIBLE);
        layoutPreview.setVisibility(View.GONE);
        layoutSpeak.setVisibility(View.GONE);
    }

    @Override
    public void showAcceptView() {
        layoutCalling.setVisibility(View.GONE);
        layoutPreview.setVisibility(View.VISIBLE);
        ivRefresh.setVisibility(View.GONE);
    }

    @Override
    public void showTalkingView(boolean hasAuth, boolean isSleep) {
        // Without authorisation the talk area is disabled and the status text shows the reject
        // string.
        layoutSpeak.setVisibility(View.VISIBLE);
        layoutCallCall.setEnabled(hasAuth);
        tvStatus.setText(hasAuth ? R.string.com_accept : R.string.com_reject);
    }

    @Override
    public void showRefreshView() {
        ivRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideCallCallView() {
        layoutCallCall.setVisibility(View.GONE);
    }

    @Override
    public void resetCallView() {
        tvSpeakTime.setText("");
    }

    @Override
    public void hideVideoLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showReceiveAgain(BaseJSONObject json) {
        // A repeated call notice puts the screen back on the ringing layout.
        showPrepareView(false, "");
    }

    @Override
    public void setVoiceIcon() {
        // The bell icon is selected while cbxMute is checked, that is, while sound is on.
        ivVoiceBell.setSelected(cbxMute.isChecked());
    }

    /** The panel lists the doorbell's voice messages by name; tapping one has the doorbell play it. */
    @Override
    public void showVoiceView(boolean show) {
        // The cast requires layoutVoiceMail to be a LinearLayout in the layout file.
        LinearLayout list = (LinearLayout) layoutVoiceMail;
        // Rows are rebuilt on every call, so repeated calls never stack duplicates; with show
        // false the panel is left empty and hidden.
        list.removeAllViews();
        if (show) {
            for (VoicePetMailInfo.VoiceMailsDTO mail : presenter.getVoiceMails()) {
                TextView row = new TextView(this);
                row.setText(mail.getName());
                row.setOnClickListener(v -> presenter.playVoiceMail(mail));
                list.addView(row);
            }
        }
        layoutVoiceMail.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
    }

    @Override
    public void showImageContent(String filePath) {
        sdvPreviewImage.setImageURI(Uri.fromFile(new File(filePath)));
    }

    @Override
    public void goVoiceBellTalk() {
        // This only requests the list from the presenter; showVoiceView is what fills and shows
        // the panel.
        presenter.getVoiceMailList();
    }

    @Override
    public PPSGLSurfaceView getVideoView() {
        return videoView;
    }

    @Override
    public void snapPlay(String path) {
        showImageContent(path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Cleared only if it still points to this screen, so a newer call screen created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
