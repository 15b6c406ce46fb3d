package com.dormelin.weeye.view.fragment;

import android.os.Bundle;

import com.dormelin.weeye.R;

/**
 * Playback tool bar of the baby monitor (device type 3): the same tools in the baby monitor look.
 */
public class BabyPlaybackToolFragment extends PlaybackToolFragment {

    public static BabyPlaybackToolFragment newInstance(int playMode) {
        BabyPlaybackToolFragment fragment = new BabyPlaybackToolFragment();
        Bundle args = new Bundle();
        args.putInt("mode", playMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tools_playback_baby;
    }
}
