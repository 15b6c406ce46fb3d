/*
 * Provides the cloud playback screen: a BasePlayBackFragment that supplies its own layout and,
 * from initView, places a PairPlayBackToolFragment in the fl_tools_cloud container. The tool
 * fragment gets this fragment as its view contract before the transaction is committed, because it
 * reads the presenter from that contract when it attaches.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormelin.weeye.R;

public class PairCloudPlayBackFragment extends BasePlayBackFragment {

    private PairPlayBackToolFragment mPlayBackToolFragment;

    public static PairCloudPlayBackFragment newInstance() {
        Bundle bundle = new Bundle();
        PairCloudPlayBackFragment fragment = new PairCloudPlayBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        initToolsView();
    }

    private void initToolsView() {
        // Does nothing while detached from an activity, so no tool bar is placed.
        if (getActivity() == null) return;
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The tool fragment is created once per instance and reused; replace clears whatever the
        // container held, so repeated calls do not stack copies.
        if (mPlayBackToolFragment == null) {
            mPlayBackToolFragment = PairPlayBackToolFragment.newInstance();
        }
        mPlayBackToolFragment.setViewContract(this);
        fragmentTransaction.replace(R.id.fl_tools_cloud, mPlayBackToolFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pair_cloud_play_back;
    }

    @Override
    public void initData(Context context, Bundle bundle) {

    }

}
