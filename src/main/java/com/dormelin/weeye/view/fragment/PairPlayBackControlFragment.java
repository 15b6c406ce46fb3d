/*
 * Provides the control strip for SD-card playback. It builds its feature buttons through
 * PlayControlViewUtil for PairPlayType.PLAY_BACK_SD and sends voice-change settings to the shared
 * playback presenter. It owns no presenter and copies the host's presenter in onAttach, so
 * getFeaturesViews and setSoundTouch work only after attaching.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenrofen.base.common.PairPlayType;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

import java.util.List;

/**
 * 回放 控制界面
 */
public class PairPlayBackControlFragment extends BasePairControlFragment<PairPlayBackPresenter, PairPlayBackContract.View> {

    public static PairPlayBackControlFragment newInstance() {
        Bundle bundle = new Bundle();
        PairPlayBackControlFragment fragment = new PairPlayBackControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // viewCallback must already be set when the fragment attaches; PairSdPlayBackFragment
        // calls setViewCallback before committing it.
        presenter = viewCallback.getPresenter();
    }


    @Override
    protected List<BasePlayControlView> getFeaturesViews() {
        return PlayControlViewUtil.getPairPlayControlView(getContext(),
                presenter.getCameraInfo(), PairPlayType.PLAY_BACK_SD, this);
    }

    @Override
    protected void setTwoWayIntercomParameter(int soundTouchType) {
        // Only stores the chosen type in the inherited field; the presenter is reached through
        // setSoundTouch instead.
        currentSoundTouchType = soundTouchType;
    }

    @Override
    protected void setSoundTouch(int soundTouchType) {
        presenter.setSoundTouch(soundTouchType);
    }

    @Override
    public void splitSwitch() {
        ToastUtils.getInstance().showToast("回放分屏");
    }

    @Override
    public void playSpeed() {
        ToastUtils.getInstance().showToast("回放倍速");
    }

    @Override
    public void showDownload() {
        ToastUtils.getInstance().showToast("回放下载");
    }

    @Override
    public void showAlarmEventList() {
        ToastUtils.getInstance().showToast("回放报警点");
    }

}
