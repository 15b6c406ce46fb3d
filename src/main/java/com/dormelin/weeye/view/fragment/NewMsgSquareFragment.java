/*
 * Hosts up to three message pages (alarm, share, system) in a ViewPager2, with a MagicIndicator
 * tab strip, an edit/complete toggle and an announcement banner. initData builds a list of tab
 * title ids and a list of page fragments, added in step, and reuses fragments the activity already
 * holds. initView then wires edit callbacks, builds the tabs and pager, applies the initial title
 * and swipe state, and starts the RxBus tab-selection and announcement subscriptions. Edit state
 * lives in isInEdit, curIndex and editableSet: pages report through EditableCallback whether they
 * have editable content, and updateEditBtn and showHideEdit read this state. Subscriptions and the
 * minute timer are disposed in onDestroyView.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.fenrofen.base.base.NewBaseFragment;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.utils.FenrofenFragmentFix;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.view.EditableCallback;
import com.dormelin.weeye.view.adapter.ViewPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 消息广场
 */
public class NewMsgSquareFragment extends NewBaseFragment {

    /**
     * Pages shown by the pager. Each is added right after its title id, so a list index is also
     * the tab position used by curIndex, editableSet and SelectTab events.
     */
    private List<Fragment> fragmentList;
    /**
     * String resource ids for the tab titles; its size is the tab count reported to the navigator.
     */
    private List<Integer> titleResList;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_2)
    ViewPager2 viewPager2;
    /**
     * Position of the selected page, updated in onPageSelected; its starting value 0 is passed to
     * initTabLayout as the first page.
     */
    private int curIndex = 0;
    @BindView(R.id.edit_v)
    View editV;
    @BindView(R.id.complete_v)
    View completeV;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * True while the current page is in edit mode. It is toggled by showHideEdit and cleared by an
     * EditState event whose isShow is false.
     */
    private boolean isInEdit = false;
    @BindView(R.id.announcementLayout)
    View announcementLayout;
    @BindView(R.id.announcementTv)
    TextView announcementTv;
    /**
     * Sticky SelectTab subscription; non-null only while auto-select is enabled.
     */
    private Disposable autoSelectTab;
    private Disposable editListener;
    /**
     * Minute timer that keeps the banner in sync with the announcement's time window; at most one
     * runs, because setTimeInterval disposes the old one first.
     */
    private Disposable anDisposable;
    /**
     * Subscription to sticky Announcement events posted on the RxBus.
     */
    private Disposable mqttObservable;
    /**
     * Tab indices whose page reported that it has editable content. As a set, repeated reports of
     * the same index are stored once.
     */
    private HashSet<Integer> editableSet;
    /**
     * Last banner state set by showAnnouncement or hiddenAnnouncement, reapplied when the fragment
     * becomes visible to the user.
     */
    private boolean isAnnouncementShow;


    public NewMsgSquareFragment() {
        // Required empty public constructor
    }

    public static NewMsgSquareFragment newInstance() {
        return new NewMsgSquareFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_msg_square;
    }

    @Override
    protected void initData() {

        titleResList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        editableSet = new HashSet<>(8);
        // Fragments the activity's fragment manager already holds, so addFragment can reuse a page
        // instead of creating a second instance. An empty list is used when there is no activity.
        List<Fragment> currentFragmentList = activity != null ? activity.getSupportFragmentManager().getFragments() : Collections.emptyList();

        // Each title id is added just before its page so both lists share indices. Index 2 is the
        // system page, which is the index that SelectTab handling refreshes.
        titleResList.add(R.string.msg_alarm);
        addFragment(MainMsgAlarmFragment_1.class, currentFragmentList);

        titleResList.add(R.string.msg_share);
        addFragment(MainMsgShareFragment_1.class, currentFragmentList);
        titleResList.add(R.string.user_msg_system);
        addFragment(MainMsgSystemFragment.class, currentFragmentList);
    }

    /**
     * Uses the first fragment whose runtime class is exactly o; a subclass does not match, because
     * classes are compared with ==. Otherwise it calls o's public static no-arg newInstance by
     * reflection, where invoke(null) works because the method is static. If the lookup or the call
     * throws, the stack trace is printed and no page is added.
     */
    private void addFragment(Class<?> o, List<Fragment> activityFragments) {
        Fragment f = null;
        for (Fragment fragment : activityFragments) {
            if (fragment.getClass() == o) {
                f = fragment;
                break;
            }
        }
        if (f == null) {
            try {
                f = (Fragment) o.getMethod("newInstance").invoke(null);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (f != null) {
            fragmentList.add(f);
        }
    }

    @Override
    protected void initView() {
        // 处理在ViewPager中的layout问题
        FenrofenFragmentFix.handleFullScreenFragmentInViewPager(getView());
        // initEdit runs before initTabLayout, so each page's editable callback is registered
        // before the pages are handed to the pager adapter. updateTitle and updateViewPagerScroll
        // then apply the initial non-edit state.
        initEdit();
        initTabLayout(curIndex);
        updateTitle();
        updateViewPagerScroll();
        enableTabAutoSelect(true);
        initAnnouncement();

        setStatusBarHeight();
    }

    /**
     * Applies only to UI types 18 and 19. It looks up a view id named "status_bar" at runtime;
     * getIdentifier returns 0 when the package has no such id, and then nothing is changed.
     */
    private void setStatusBarHeight() {
        if (CustomUiManager.getUIType() == 18 || CustomUiManager.getUIType() == 19) {
            Context context = getContext();
            int statusBarId = context.getResources().getIdentifier("status_bar", "id", context.getPackageName());
            if (statusBarId != 0) {
                StatusBarUtils.setStatusBarHeight2(getView().findViewById(statusBarId));
            }
        }
    }

    /**
     * Requests the current announcement. A version above 1 hides the banner. Inside the time
     * window it shows the banner, starts the minute timer and shows the dialog once per
     * announcement id. A failed request leaves the banner as it is. It also subscribes to
     * Announcement bus events, which only restart the timer.
     */
    private void initAnnouncement() {
        FenrofenUser.getInstance().getCurrentAnnouncement(new IBaseModelCallback<Announcement>() {
            @Override
            public void onSuccess(Announcement announcement) {
                if (announcement == null) return;
                if (1 < announcement.getAppProtocolVersion()) {
                    hiddenAnnouncement();
                    return;
                }
                long curTime = System.currentTimeMillis();
                // Both bounds are exclusive. With start=1000 and end=2000, a curTime of 1500 shows
                // the banner, while 1000 or 2000 hides it.
                if (curTime < announcement.getEnd() && curTime > announcement.getStart()) {
                    showAnnouncement();
                    setTimeInterval(announcement);

                    // The preference flag is keyed by announcement id, so the automatic dialog
                    // (flag true) appears only the first time each announcement is seen. The flag
                    // is set right after showing it.
                    if (!PreferenceUtils.getInstance().getShowAnnouncementDialog(announcement.getAnnouncementId())) {
                        CommonUtils.showAnnouncementDialog(getActivity(), true, announcement.getAnnouncementContent());
                        PreferenceUtils.getInstance().setShowAnnouncementDialog(announcement.getAnnouncementId(), true);
                    }
                    // Tapping the banner reopens the content with the flag false; this runs every
                    // time, not just once.
                    announcementLayout.setOnClickListener((v) -> {
                        CommonUtils.showAnnouncementDialog(getActivity(), false, announcement.getAnnouncementContent());
                    });

                } else {
                    hiddenAnnouncement();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });

        // Because the observable is sticky, the last Announcement posted before this subscription
        // still arrives. It only restarts the timer, with no version check or dialog, and the
        // timer does its own window check on the first tick.
        mqttObservable = RxBus.getInstance().toObservableSticky(Announcement.class).subscribe(announcement -> {
            setTimeInterval(announcement);
        });

    }

    /**
     * Disposes any previous timer, then starts an interval with zero initial delay, so the first
     * tick runs at once and then every minute on the main thread. While inside the window each
     * tick sets the banner text and shows it. The first tick outside the window hides the banner
     * and stops the timer, so the banner text is only ever set here.
     */
    private void setTimeInterval(Announcement announcement) {
        if (anDisposable != null) {
            anDisposable.dispose();
        }
        anDisposable = Observable.interval(0, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
            long time = System.currentTimeMillis();
            if (time < announcement.getEnd() && time > announcement.getStart()) {
                showAnnouncement();
                announcementTv.setText(announcement.getAnnouncementContent());
            } else {
                hiddenAnnouncement();
                anDisposable.dispose();
            }
        });
    }

    private void hiddenAnnouncement() {
        announcementLayout.setVisibility(View.GONE);
        isAnnouncementShow = false;
    }

    private void showAnnouncement() {
        announcementLayout.setVisibility(View.VISIBLE);
        isAnnouncementShow = true;
    }

    /**
     * When on, subscribes to sticky SelectTab events, so a selection posted before this view
     * existed is still applied. An index at or past fragmentList's size is ignored. Index 2 also
     * posts RefreshSystemMsg. When off, disposes the subscription and nulls it so a later enable
     * starts fresh.
     */
    private void enableTabAutoSelect(boolean on) {
        if (on) {
            autoSelectTab = RxBus.getInstance().toObservableSticky(RxEvent.SelectTab.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxEvent.SelectTab>() {
                @Override
                public void accept(RxEvent.SelectTab selectTab) {
                    if (selectTab.index < fragmentList.size()) {
                        viewPager2.setCurrentItem(selectTab.index);
                        if (selectTab.index == 2) {
                            RxBus.getInstance().post(new RxEvent.RefreshSystemMsg());
                        }
                    }
                }
            });
        } else {
            if (autoSelectTab != null) {
                autoSelectTab.dispose();
                autoSelectTab = null;
            }
        }
    }

    private void updateViewPagerScroll() {
        // Swiping is turned off while editing, so the visible page cannot change during an edit
        // session.
        viewPager2.setUserInputEnabled(!isInEdit);
    }

    /**
     * Reacts only to events with isShow false. It leaves edit mode by resetting the flag and UI
     * here, without calling showHideEditUI on the page. The observable is not sticky, so events
     * posted before this subscription are not received.
     */
    private void listenEditShow() {
        editListener = RxBus.getInstance().toObservable(RxEvent.EditState.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent.EditState>() {
                    @Override
                    public void accept(RxEvent.EditState editState) throws Exception {
                        if (!editState.isShow) {
                            isInEdit = false;
                            updateEditBtn();
                            updateTitle();
                            updateViewPagerScroll();
                        }
                    }
                });
    }

    /**
     * Edit and complete buttons call showHideEdit, which acts only on the current page.
     */
    private void initEdit() {
        editV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideEdit(true);
            }
        });

        completeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideEdit(false);
            }
        });
        // Only pages that implement IListEdit get a callback, so other pages never enter
        // editableSet and never show the edit button.
        int size = fragmentList.size();
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof IListEdit) {
                final IListEdit fragment1 = (IListEdit) fragment;
                // Final copy of the loop index captured by the anonymous callback, so each page
                // reports under its own tab position.
                final int tag = i;
                fragment1.setEditableCallback(new EditableCallback() {
                    @Override
                    public void callback(boolean editable) {
                        if (editable) {
                            editableSet.add(tag);
                        } else {
                            editableSet.remove(tag);
                        }
                        updateEditBtn();
                    }
                });
            }
        }

        listenEditShow();
    }

    /**
     * Builds the tab strip: a CommonNavigator whose adapter styles each title by UI type, plus an
     * optional line indicator. The pager's callback forwards scroll events to the MagicIndicator
     * and records the selected page. The pager adapter is set last, and then the pager jumps to
     * currentIndex.
     */
    private void initTabLayout(int currentIndex) {

        // 一些ui类型适配
        if (CustomUiManager.getUIType() != 1) {
            magicIndicator.setBackground(null);
        }

        // The three colours are resolved once here and captured by the adapter's methods.
        int mainColor = ResourcesCompat.getColor(getResources(), R.color.color_main, null);

        int normalColor = ResourcesCompat.getColor(getResources(), R.color.font_new_medium, null);
        int selectedColor = ResourcesCompat.getColor(getResources(), R.color.font_new_dark, null);
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setLeftPadding(UIUtil.dip2px(context, 5));
        commonNavigator.setRightPadding(UIUtil.dip2px(context, 5));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleResList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each branch sets font sizes and normal and selected colours for one UI type. The
                // default branch uses colour resources, 15sp text and horizontal padding.
                final ColorFontPagerTitleView titleView = new ColorFontPagerTitleView(context);
                titleView.setSelectedTxtBold(false);
                if (CustomUiManager.getUIType() == 16) {
                    titleView.setNormalSpSize(20);
                    titleView.setSelectedSpSize(20);
                    titleView.setNormalColor(Color.parseColor("#A0A8B9"));
                    titleView.setSelectedColor(mainColor);
                } else if (CustomUiManager.getUIType() == 17) {
                    titleView.setNormalSpSize(20);
                    titleView.setSelectedSpSize(20);
                    titleView.setNormalColor(Color.parseColor("#A0A8B9"));
                    titleView.setSelectedColor(Color.parseColor("#13141D"));
                } else if (CustomUiManager.getUIType() == 18) {
                    titleView.setNormalSpSize(20);
                    titleView.setSelectedSpSize(20);
                    titleView.setSelectedTxtBold(true);
                    titleView.setNormalColor(Color.parseColor("#838895"));
                    titleView.setSelectedColor(mainColor);
                } else if (CustomUiManager.getUIType() == 19) {
                    titleView.setSelectedTxtBold(true);
                    titleView.setNormalSpSize(18);
                    titleView.setSelectedSpSize(22);
                    titleView.setNormalColor(Color.parseColor("#727272"));
                    titleView.setSelectedColor(Color.parseColor("#141414"));
                } else if (CustomUiManager.getUIType() == 20) {
                    titleView.setNormalSpSize(20);
                    titleView.setSelectedSpSize(20);
                    titleView.setNormalColor(Color.parseColor("#A0A8B9"));
                    titleView.setSelectedColor(Color.parseColor("#13141D"));
                } else {
                    titleView.setNormalColor(normalColor);
                    titleView.setSelectedColor(selectedColor);
                    titleView.setNormalSpSize(15);
                    titleView.setSelectedSpSize(15);
                    // Padding in dp on each side: 40 when the language type is "zh", 30 otherwise.
                    // For example, "zh" gives dip2px(context, 40) at the start and the end.
                    double padding = 30;
                    if ("zh".equals(CommonUtils.getLangType(getContext()))) {
                        padding = 40;
                    }
                    titleView.setPaddingRelative(UIUtil.dip2px(context, padding), 0, UIUtil.dip2px(context, padding), 0);
                }

                titleView.setText(titleResList.get(index));
                // Bold is applied to every title after the per-type styling; setSelectedTxtBold
                // above only controls the selected state inside the custom view.
                titleView.setTypeface(null, Typeface.BOLD);
                // A tap first leaves edit mode on the current page, then switches pages.
                // showHideEdit(false) does nothing when no edit is open.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHideEdit(false);
                        viewPager2.setCurrentItem(index);
                    }
                });
                // Type 20 returns a view inflated from pager_title_layout_bg instead of titleView.
                // Its image is 19sp converted to pixels, is shown only on the selected tab, and
                // switches colour and weight on selection while keeping 20sp text.
                if (CustomUiManager.getUIType() == 20) {
                    final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    View customLayout = LayoutInflater.from(context).inflate(R.layout.pager_title_layout_bg, null);
                    final ImageView titleImg = customLayout.findViewById(R.id.title_img);
                    final TextView titleText = customLayout.findViewById(R.id.title_text);
                    titleImg.setImageResource(R.drawable.shape_oval_title_bg);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleImg.getLayoutParams();
                    // 设置宽高，单位为像素
                    layoutParams.width = DisplayUtil.sp2px(requireContext(), 19f);
                    layoutParams.height = DisplayUtil.sp2px(requireContext(), 19f);
                    // 将设置后的布局参数应用到ImageView
                    titleImg.setLayoutParams(layoutParams);
                    titleText.setText(titleResList.get(index));
                    commonPagerTitleView.setContentView(customLayout);
                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onSelected(int index, int totalCount) {
                            titleText.setTextColor(Color.parseColor("#161521"));
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            titleText.setTypeface(null, Typeface.BOLD);
                            titleImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            titleText.setTextColor(Color.parseColor("#807E87"));
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            titleText.setTypeface(null, Typeface.NORMAL);
                            titleImg.setVisibility(View.GONE);
                        }

                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        }
                    });
                    // Same order as the plain title: close any edit, then change page.
                    commonPagerTitleView.setOnClickListener((v) -> {
                        showHideEdit(false);
                        viewPager2.setCurrentItem(index);
                    });
                    return commonPagerTitleView;
                } else if (CustomUiManager.getUIType() == 16 || CustomUiManager.getUIType() == 17 ||
                        CustomUiManager.getUIType() == 18 || CustomUiManager.getUIType() == 19 || CustomUiManager.getUIType() == 20) {
                    return titleView;
                } else {
                    // Remaining types wrap the title in a group with a selector background. It
                    // fills the width in adjust mode and wraps content otherwise, with 5dp top and
                    // bottom margins set on the same params object passed to addView.
                    titleView.setBackgroundResource(R.drawable.sel_bg_main_msg_navigation_item);
                    ColorFontPagerTitleViewGroup group = new ColorFontPagerTitleViewGroup(context);
                    LinearLayout.LayoutParams lp;
                    if (commonNavigator.isAdjustMode()) {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    group.addView(titleView, lp);
                    int margin = DisplayUtil.dpToPx(context, 5);
                    lp.setMargins(0, margin, 0, margin);
                    return group;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(mainColor);
                if (CustomUiManager.getUIType() == 17) {
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    linePagerIndicator.setLineHeight(DisplayUtil.dip2px(context, 6f));
                    linePagerIndicator.setYOffset(DisplayUtil.dip2px(context, 9f));
                } else if (CustomUiManager.getUIType() == 16) {
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setRoundRadius(DisplayUtil.dip2px(context, 1.5f));
                    linePagerIndicator.setLineWidth(DisplayUtil.dip2px(context, 16f));
                } else {
                    return null;
                }

                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The MagicIndicator is not bound to the pager directly, so each ViewPager2 callback is
        // forwarded to it by hand.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // curIndex must change before updateEditBtn, which reads the new page's editable
                // state.
                curIndex = position;
                updateEditBtn();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // A limit of 5 exceeds the three pages, so pages that have been created stay attached
        // while other tabs are shown.
        viewPager2.setOffscreenPageLimit(5);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), fragmentList);
        viewPager2.setAdapter(adapter);
        viewPager2.setCurrentItem(currentIndex);
    }

    /**
     * Shows edit or complete only when the current page implements IListEdit and is in
     * editableSet; isInEdit picks which button is shown. Otherwise both are hidden, but only if
     * the edit button is visible. For example, with curIndex 1 in the set and isInEdit false, the
     * edit button shows and complete hides.
     */
    private void updateEditBtn() {
        boolean canEdit = false;
        if (fragmentList.get(curIndex) instanceof IListEdit) {
            if (editableSet.contains(curIndex)) {
                canEdit = true;
                if (isInEdit) {
                    completeV.setVisibility(View.VISIBLE);
                    editV.setVisibility(View.GONE);
                } else {
                    completeV.setVisibility(View.GONE);
                    editV.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!canEdit && editV.getVisibility() == View.VISIBLE) {
            completeV.setVisibility(View.GONE);
            editV.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        // The header shows the edit string while editing and the tab title string otherwise.
        if (isInEdit) {
            titleTv.setText(R.string.com_edit);
        } else {
            titleTv.setText(R.string.msg_tab_title);
        }
    }

    /**
     * Does nothing if the current page lacks IListEdit or is already in the requested state.
     * isInEdit is read before it is flipped, so a true value means edit mode is closing, and all
     * items are deselected only in that case.
     */
    private void showHideEdit(boolean show) {
        Fragment fragment = fragmentList.get(curIndex);
        if (!(fragment instanceof IListEdit)) {
            return;
        }
        if (show == isInEdit) {
            return;
        }
        IListEdit listEdit = (IListEdit) fragment;
        listEdit.showHideEditUI(show);
        if (isInEdit) {
            listEdit.selectOrUnselectAll(false, false);
        }
        // The flag flips only after the page UI has changed, then buttons, title and swipe are
        // refreshed from the new value.
        isInEdit = !isInEdit;
        updateEditBtn();
        updateTitle();
        updateViewPagerScroll();
    }

    /**
     * Each time the fragment becomes visible with a live activity, it refreshes the message red
     * dot and reapplies the saved banner visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                Logger.i("tag", "--->getMessageHas--setUserVisibleHint");
                MsgRedDotHelper.getMsgRedDot();

                if (isAnnouncementShow) {
                    showAnnouncement();
                } else {
                    hiddenAnnouncement();
                }
            }
        }
    }

    /**
     * Disposes the timer and the RxBus subscriptions before super, so no callback touches the
     * bound views after they are released. Auto-select is turned off through enableTabAutoSelect,
     * which also clears its field.
     */
    @Override
    public void onDestroyView() {
        if (anDisposable != null) {
            anDisposable.dispose();
        }
        if (mqttObservable != null) {
            mqttObservable.dispose();
        }
        enableTabAutoSelect(false);
        if (editListener != null) {
            editListener.dispose();
        }
        super.onDestroyView();
    }
}
