/*
 * Builds the trail camera's live control panel out of the feature views that PlayControlViewUtil
 * makes for the presenter's current camera. It lays them out three per row inside ll_play_control.
 * Button callbacks from those views (screenshot, two-way talk, PIR settings) are passed on to the
 * host activity, which is kept as viewCallback. The music, siren, light and picture callbacks do
 * nothing on this page.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrofen.base.view.CircleProgressView;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.ScaleHumidityView;
import com.fenrofen.base.view.ScaleTemperatureView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BellIntercomView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.HuntingPlayContract;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * Live page of the trail camera: the camera's control buttons (snapshot, talk...) in rows of three.
 * Its host is the HuntingPlayActivity.
 */
public class HuntingLiveFragment extends BasePlayFragment {

    View rl_cloud_control;
    PTZRoundView rv_cloud;
    View layoutLightBrightness;
    CircleProgressView circleProgressView;
    View layoutTempHum;
    ScaleTemperatureView mScaleTemperatureView;
    ScaleHumidityView mScaleHumidityView;

    private int playMode;
    private HuntingPlayContract.View viewCallback;

    /**
     * The play mode is stored under "type", and onCreateView reads it back from that key with a
     * default of 0.
     */
    public static HuntingLiveFragment newInstance(int playMode) {
        HuntingLiveFragment fragment = new HuntingLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", playMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        ButterKnife.bind(this, view);
        playMode = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        if (getActivity() instanceof HuntingPlayContract.View) {
            viewCallback = (HuntingPlayContract.View) getActivity();
        }
        // Both lists are recreated each time the view is built. featuresViews stays empty when
        // there is no host callback or no camera, and in that case no rows are added.
        featuresViews = new ArrayList<>();
        views = new ArrayList<>();
        if (viewCallback != null && viewCallback.getPresenter().getCameraInfo() != null) {
            featuresViews = PlayControlViewUtil.getPlayLiveControlView(getContext(), viewCallback.getPresenter().getCameraInfo(), this);
        }
        LinearLayout container1 = view.findViewById(R.id.ll_play_control);
        LinearLayout row = null;
        // A new horizontal row starts at every index divisible by 3, so row is always set before
        // its first use. For example, 7 views give rows of 3, 3 and 1.
        for (int i = 0; i < featuresViews.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                container1.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                views.add(row);
            }
            // Each view gets width 0 and weight 1, so the views in a row share its width equally,
            // and a lone view in the last row fills the whole row.
            row.addView(featuresViews.get(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }

    /** The talk button follows the talk state. */
    public void setVoiceTalkView(boolean isVideoTalk, boolean isDoubleTalk) {
        // The talk control is found by its tag, and nothing happens if no feature view is a
        // BellIntercomView.
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (view instanceof BellIntercomView) {
            ((BellIntercomView) view).setTalk(isDoubleTalk);
            ((BellIntercomView) view).setBellIntercomView(isVideoTalk, isDoubleTalk);
        }
    }

    @Override
    public void activationAllView() {
        // Each feature view is activated one by one, and activationCommonView below reuses this,
        // so on this page "common" means every view.
        for (BasePlayControlView view : featuresViews) {
            view.activationView();
        }
    }

    @Override
    public void invalidAllView() {
        PlayControlViewUtil.invalidAllView(featuresViews);
    }

    @Override
    public void activationCommonView() {
        activationAllView();
    }

    @Override
    public void startScreenshot() {
        // This uses the same presenter screenshot and snapShotSuccess order as the tool bar's
        // snapshot button.
        if (viewCallback != null) {
            viewCallback.getPresenter().homeItemScreenShot();
            viewCallback.snapShotSuccess(viewCallback.getPresenter().getCurrentPath(), playMode);
        }
    }

    @Override
    public boolean startTwoWayIntercom() {
        // It returns false when the host is missing or the audio permission check fails, and in
        // the second case it asks the host to request the permission first.
        if (viewCallback == null || !viewCallback.onCheckAudioPermissionClick()) {
            if (viewCallback != null) {
                viewCallback.requestAudioPermissionClick();
            }
            return false;
        }
        // The presenter's isRecording flag is set before the talk view switches to active, and the
        // true return value tells the caller that talk has started.
        viewCallback.getPresenter().isRecording = true;
        viewCallback.setVoiceTalkView(true, true);
        return true;
    }

    @Override
    public void stopTwoWayIntercom() {
        if (viewCallback != null) {
            // Stopping talk is left to the presenter, and nothing happens without a host.
            viewCallback.getPresenter().stopTalk();
        }
    }

    @Override
    public void pirSetClick() {
        if (viewCallback != null) {
            viewCallback.pirSetClick();
        }
    }

    @Override
    public void onPictureVideoViewClick() {
    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void startSiren() {
    }

    @Override
    public void setNightColorSwitchView() {
    }

    @Override
    public void setSoundLightAlarmSwitch(boolean open) {
    }

    @Override
    public void setRgbLightSwitch(boolean open) {
    }

    @Override
    public void startLightSchedule() {
    }
}
