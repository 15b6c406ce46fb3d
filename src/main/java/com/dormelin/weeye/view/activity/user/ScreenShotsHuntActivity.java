package com.dormelin.weeye.view.activity.user;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ViewPagerAdapter;
import com.dormelin.weeye.view.fragment.ScreenShotsFragment;
import com.dormelin.weeye.view.fragment.SdShotsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * Album of a trail camera (extra "deviceID"): the pictures saved on the phone and the files on the
 * camera's SD card, with the album's edit button.
 */
public class ScreenShotsHuntActivity extends ScreenShotsActivity {

    @Override
    protected void showPages(String deviceId) {
        setContentView(R.layout.activity_tab_pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ScreenShotsFragment.newInstance(0, deviceId));
        fragments.add(SdShotsFragment.newInstance(0, deviceId));
        int[] titles = {R.string.user_album, R.string.user_sd_card};
        ViewPager2 pager = findViewById(R.id.view_pager_2);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        pager.setAdapter(new ViewPagerAdapter(this, fragments));
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(titles[position])).attach();
    }
}
