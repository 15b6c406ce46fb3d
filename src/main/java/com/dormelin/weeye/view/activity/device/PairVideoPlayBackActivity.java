/*
 * Shows paged playback content with a row of tabs above it that stays in step with the pages.
 * onCreate sets window flags and the layout, picks the bundle to use in initData, then builds the
 * pager and tabs in initView. The pager and the tab bar both take their titles from the same
 * string array, so there is one tab for each page, and changes flow both ways: tapping a tab moves
 * the pager, and ViewPagerHelper makes a pager change select the tab. The top-right button is set
 * up to show a settings icon.
 */
package com.dormelin.weeye.view.activity.device;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.NoScrollViewPager;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.PairPlayBackAdapter;
import com.dormelin.weeye.view.adapter.PlayBackNavigationAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PairVideoPlayBackActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_pair_play_back)
    NoScrollViewPager mViewPager;
    @BindView(R.id.iv_submit)
    ImageView ivSubmit;
    private Bundle bundle;
    private PairPlayBackAdapter playBackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan moves the window up when the keyboard opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Keep-screen-on stops the display from sleeping while this window is visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        setContentView(R.layout.activity_pair_video_play_back);
        StatusBarUtils.initStatusBar(PairVideoPlayBackActivity.this, toolbarLayout, R.color.white, false);
        // initData runs before initView, and initView uses the bound views, so it must come after
        // setContentView.
        initData(savedInstanceState);
        initView();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Saved state takes precedence over the launch intent; if both are null, the method
        // returns before building the adapter.
        if (bundle != null) {
            this.bundle = bundle;
        } else {
            this.bundle = getIntent().getExtras();
        }
        if (this.bundle == null) {
            return;
        }
        playBackAdapter = new PairPlayBackAdapter(getSupportFragmentManager(), getTitleArray(PairVideoPlayBackActivity.this));
    }

    @Override
    public void initView() {
        super.initView();
        initSetView(true);
        initViewPager();
        initMagicIndicator();
    }

    /**
     * The settings icon replaces the image in ivSubmit, and a tap only shows a short toast.
     */
    public void initSetView(boolean isSetting) {
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        ivSubmit.setOnClickListener(view -> {
            ToastUtils.getInstance().showToast("设置");
        });
    }

    /**
     * Both the pager adapter and the tab adapter call this method, so the page count and the tab
     * count come from the same array.
     */
    public String[] getTitleArray(Context context) {
        String[] titleArray = context.getResources().getStringArray(R.array.play_mode_pair);
        return titleArray;
    }

    private void initMagicIndicator() {
        //MagicIndicator样式
        CommonNavigator commonNavigator = new CommonNavigator(this);
        final PlayBackNavigationAdapter playBackNavigationAdapter = new PlayBackNavigationAdapter(getTitleArray(PairVideoPlayBackActivity.this));
        commonNavigator.setAdapter(playBackNavigationAdapter);
        // Adjust mode spreads the tabs across the full width of the navigator instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        //指示器点击后viewPager切换
        playBackNavigationAdapter.setOnTitleClickListener((index) -> {
            mViewPager.setCurrentItem(index);
        });
    }

    /**
     * The pager gets its own adapter, built with the same fragment manager and titles as the one
     * in initData.
     */
    private void initViewPager() {
        PairPlayBackAdapter playBackAdapter = new PairPlayBackAdapter(getSupportFragmentManager(), getTitleArray(PairVideoPlayBackActivity.this));
        mViewPager.setAdapter(playBackAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With a limit of 1, one page on each side of the current page stays created while the
        // user moves between tabs.
        mViewPager.setOffscreenPageLimit(1);
        //viewPager切换魔盾指示器tab选中
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
