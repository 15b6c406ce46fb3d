package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ViewPagerAdapter;
import com.dormelin.weeye.view.fragment.ScreenShotsFragment;
import com.dormelin.weeye.view.fragment.SdShotsFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Album of a trail camera (extra "deviceID"): the pictures saved on the phone and the files on the
 * camera's SD card.
 */
public class ScreenShotsHuntActivity extends BaseActivity {
    private boolean isEdit;
    private io.reactivex.disposables.Disposable editDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        setTitle(getString(R.string.user_album));
        Bundle extras = getIntent().getExtras();
        String deviceId = extras == null ? "" : extras.getString("deviceID", "");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ScreenShotsFragment.newInstance(0, deviceId));
        fragments.add(SdShotsFragment.newInstance(0, deviceId));
        int[] titles = {R.string.user_album, R.string.user_sd_card};
        ViewPager2 pager = findViewById(R.id.view_pager_2);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        pager.setAdapter(new ViewPagerAdapter(this, fragments));
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(titles[position])).attach();
        // The title-bar button toggles the edit mode (select, download, delete) of both pages.
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.user_edit);
            rightText.setOnClickListener(v -> RxBus.getInstance().post(new RxEvent.EditState(!isEdit, 1)));
        }
        editDisposable = RxBus.getInstance().toObservable(RxEvent.EditState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    isEdit = state.isShow;
                    if (rightText != null) {
                        rightText.setText(isEdit ? R.string.user_cancel : R.string.user_edit);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (editDisposable != null) {
            editDisposable.dispose();
        }
        super.onDestroy();
    }
}
