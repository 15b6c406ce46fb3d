/*
 * Holds two fragments created once in the constructor. The page count is the number of titles
 * clamped to between 1 and 2. For example, no titles shows only the SD page, while three titles
 * show both pages.
 */
package com.dormelin.weeye.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormelin.weeye.view.fragment.PairCloudPlayBackFragment;
import com.dormelin.weeye.view.fragment.PairSdPlayBackFragment;

/**
 * Pages of the dual-lens playback screen: SD card (0) and cloud (1), titled by titles.
 */
public class PairPlayBackAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public PairPlayBackAdapter(FragmentManager fm, String[] titles) {
        // Only the visible page is resumed; the other page goes no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles == null ? new String[0] : titles;
        // The SD page is at index 0 and the cloud page at index 1, both built eagerly.
        this.fragments = new Fragment[]{PairSdPlayBackFragment.newInstance(), PairCloudPlayBackFragment.newInstance()};
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return Math.min(fragments.length, Math.max(titles.length, 1));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page with no matching title gets an empty title.
        return position < titles.length ? titles[position] : "";
    }
}
