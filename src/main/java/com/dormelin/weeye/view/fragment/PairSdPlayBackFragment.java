/*
 * Provides the SD-card playback screen. initView places a PairPlayBackToolFragment in fl_tools_sd
 * and a PairPlayBackControlFragment in fl_sd_play_back_control, each with a separate commit on the
 * activity's fragment manager. Both children are given this fragment as their contract or callback
 * before their commit, because each reads the presenter from it when attaching. Playback is
 * resumed through the presenter on every onResume.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormelin.weeye.R;

/**
 * sd卡回放
 */
public class PairSdPlayBackFragment extends BasePlayBackFragment {

    private PairPlayBackToolFragment mPlayBackToolFragment;
    private PairPlayBackControlFragment mPairPlayBackControlFragment;

    public static PairSdPlayBackFragment newInstance() {
        Bundle bundle = new Bundle();
        PairSdPlayBackFragment fragment = new PairSdPlayBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        initToolsView();
        initControlView();
    }

    private void initToolsView() {
        // Skipped while detached; initControlView checks the same, so neither child is placed
        // then.
        if (getActivity() == null) return;
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Created once per instance and reused; replace clears what the container held before.
        if (mPlayBackToolFragment == null) {
            mPlayBackToolFragment = PairPlayBackToolFragment.newInstance();
        }
        mPlayBackToolFragment.setViewContract(this);
        fragmentTransaction.replace(R.id.fl_tools_sd, mPlayBackToolFragment);
        fragmentTransaction.commit();
    }

    private void initControlView() {
        if (getActivity() == null) return;
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (mPairPlayBackControlFragment == null) {
            mPairPlayBackControlFragment = PairPlayBackControlFragment.newInstance();
        }
        // Must come before commit, because the control fragment's onAttach reads the presenter
        // through this callback.
        mPairPlayBackControlFragment.setViewCallback(this);
        fragmentTransaction.replace(R.id.fl_sd_play_back_control, mPairPlayBackControlFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, not just the first, passing 0 to the presenter.
        presenter.onResumePlayBack(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pair_sd_play_back;
    }

    @Override
    public void initData(Context context, Bundle bundle) {

    }
}
