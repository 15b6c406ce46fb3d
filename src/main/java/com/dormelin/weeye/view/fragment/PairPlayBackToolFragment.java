/*
 * Provides the tool bar shown over playback, placed by both the cloud and SD playback fragments.
 * It inflates the playback tool layout, binds it with ButterKnife, and takes its presenter from
 * the view contract the host sets before committing it. Each tool-view callback the base class
 * requires is either empty or returns a fixed value.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

public class PairPlayBackToolFragment extends BasePairToolFragment<PairPlayBackPresenter, PairPlayBackContract.View> {

    public static PairPlayBackToolFragment newInstance() {
        Bundle bundle = new Bundle();
        PairPlayBackToolFragment fragment = new PairPlayBackToolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to the host
        // container itself.
        View v = inflater.inflate(R.layout.fragment_tools_play_back_pair, container, false);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must call setViewContract before committing the transaction, as both playback
        // fragments do. After a restore it is null here; the host then replaces this instance.
        if (getViewContract() != null) {
            setPlayPresenter(getViewContract().getPresenter());
        }
    }

    private void initView() {
    }

    @Override
    public void dealToolsView(int status) {

    }

    @Override
    public boolean isRecording() {
        // Always reports that nothing is being recorded.
        return false;
    }

    @Override
    public void showRecordView(boolean canRecord, boolean showRecord) {

    }

    @Override
    public int getCurVideoId() {
        // Reports 0 as the current video id in every state.
        return 0;
    }

    @Override
    public void hideToolView() {
    }

    @Override
    public void activationView() {
    }

    @Override
    public void setVoiceTalkView(boolean twoWayIntercom, boolean onTalkBack) {
    }

    @Override
    public void onVoiceClick() {
    }


}
