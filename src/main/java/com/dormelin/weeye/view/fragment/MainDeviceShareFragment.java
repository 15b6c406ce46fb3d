/*
 * Hosts a two-page ViewPager with a tab strip above it, and an int argument picks which pair of
 * child fragments fills the pages. newInstance stores that value in the arguments, onCreateView
 * inflates the layout and binds the views, and onViewCreated reads the value back and calls
 * initView. initView builds the page adapter, then initMagic builds the two tab titles and the
 * line indicator and links the strip to the pager. initMagic runs after the adapter is set, so its
 * setCurrentItem call targets pages that already exist.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.DisplayUtil;
import com.next.easynavigation.adapter.ViewPagerAdapter;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class MainDeviceShareFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the page-set selector and onViewCreated reads it back.
     */
    private static final String BUNDLE_KEY_TYPE = "type";
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page-set selector: 0 picks the home share pages, any other value the device share and accept
     * pages; it stays 0 when the fragment has no arguments.
     */
    private int curType;

    /**
     * The type goes into the arguments Bundle rather than a field so the value is still there when
     * the system recreates the fragment.
     */
    public static MainDeviceShareFragment newInstance(int type) {
        MainDeviceShareFragment fragment = new MainDeviceShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_main, container, false);
        // Binding fills magicIndicator and viewPager here, before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A Bundle without the key also yields 0, so it selects the home share pages.
            curType = bundle.getInt(BUNDLE_KEY_TYPE, 0);
        }
        initView();
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        // For example, newInstance(0) gives HomeShareFragment and HomeShareMsgFragment, while
        // newInstance(1) or any nonzero value gives DeviceShareFragment and DeviceAcceptFragment.
        if (curType == 0) {
            fragments.add(HomeShareFragment.newInstance());
            fragments.add(HomeShareMsgFragment.newInstance(false));
        } else {
            fragments.add(new DeviceShareFragment());
            fragments.add(new DeviceAcceptFragment());
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.toast_request_share));
        titles.add(getString(R.string.com_accept));
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment's own.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // The pager always opens on the first page.
        initMagic(0);
    }

    private void initMagic(int currentPosition) {
        // The tab count comes from this list, so it must match the number of pages, two here.
        List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add(getString(R.string.toast_request_share));
        mTitleDataList.add(getString(R.string.com_accept));
        int txtSelectedColor = ResourcesCompat.getColor(getResources(), R.color.font_white, null);
        int txtNormalColor = ResourcesCompat.getColor(getResources(), R.color.font_new_medium, null);
        int mainColor = ResourcesCompat.getColor(getResources(), R.color.color_main, null);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                ColorBgPagerTitleView simplePagerTitleView = new ColorBgPagerTitleView(context);
                simplePagerTitleView.setNormalColor(txtNormalColor);
                simplePagerTitleView.setSelectedColor(txtSelectedColor);
                simplePagerTitleView.setNormalSpSize(16);
                simplePagerTitleView.setSelectedSpSize(16);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setPadding(80, 0, 80, 0);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and page changes flow back to the strip
                        // through the ViewPagerHelper.bind call below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed setLineWidth width, here 12dp converted
                // to pixels, instead of spanning the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(mainColor);
                indicator.setRoundRadius(DisplayUtil.dip2px(context, 1.5f));
                indicator.setLineWidth(DisplayUtil.dip2px(context, 12.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(currentPosition);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // getChildAt(1) is the second tab, so this needs at least two titles; with only one it
        // returns null and this line throws. The 30 is in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getChildAt(1).getLayoutParams();
        layoutParams.leftMargin = 30;//设置指示器与指示器之间的宽度
        titleContainer.getChildAt(1).setLayoutParams(layoutParams);
    }
}
