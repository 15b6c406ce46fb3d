/*
 * Provides the control strip for live preview. It builds its feature buttons for
 * PairPlayType.PREVIEW and passes playback and split-screen requests to the host through
 * viewCallback. It borrows the host's presenter in onAttach, so viewCallback must be set before
 * the fragment attaches.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenrofen.base.common.PairPlayType;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;

import java.util.List;

public class PairPreviewControlFragment extends BasePairControlFragment<PairVideoPlayPresenter, PairVideoPlayContract.View> {

    public static PairPreviewControlFragment newInstance() {
        Bundle bundle = new Bundle();
        PairPreviewControlFragment fragment = new PairPreviewControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        presenter = viewCallback.getPresenter();

    }

    @Override
    protected List<BasePlayControlView> getFeaturesViews() {
        return PlayControlViewUtil.getPairPlayControlView(getContext(),
                presenter.getCameraInfo(), PairPlayType.PREVIEW, this);
    }

    @Override
    public void playBack() {
        // Runs the base handling first, then asks the host to switch to playback.
        super.playBack();
        viewCallback.playBack();
    }

    @Override
    public void splitSwitch() {
        super.splitSwitch();

        // Requests the opposite of the presenter's vertical flag: when isVertical() is true,
        // splitScreen(false) is sent.
        viewCallback.splitScreen(!presenter.isVertical());
    }

    @Override
    protected void setTwoWayIntercomParameter(int soundTouchType) {
        // Stores the type only; applying it to the presenter is left to setSoundTouch.
        currentSoundTouchType = soundTouchType;
    }

    @Override
    protected void setSoundTouch(int soundTouchType) {
        presenter.setSoundTouch(soundTouchType);
    }
}
