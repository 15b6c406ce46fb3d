/*
 * Builds a three-page ViewPager2 with tabs and steers it from the event bus. A sticky SelectTab
 * event from RxBus either moves to one of the pages or, for index 3, opens the customer message
 * screen. The subscription is made in onCreateView and disposed in onDestroyView, so it lives only
 * as long as the view.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.message.CustomerMessageActivity;
import com.dormelin.weeye.view.adapter.ViewPagerAdapter;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Message tab with the messages shown in place: pages Alarm, Share and System. A sticky
 * RxEvent.SelectTab picks the page; index 3 (feedback / customer service) opens the customer
 * message screen.
 */
public class MessageSquareFragment extends BaseFragment {
    private ViewPager2 viewPager2;
    private Disposable selectTabDisposable;

    public static MessageSquareFragment newInstance() {
        return new MessageSquareFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_square, container, false);
        viewPager2 = view.findViewById(R.id.view_pager_2);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MainMsgAlarmFragment_1.newInstance());
        fragments.add(MainMsgShareFragment_1.newInstance());
        fragments.add(MainMsgSystemFragment.newInstance());
        // Titles follow the fragment order, and TabLayoutMediator reads titles[position], so both
        // lists must keep the same length and order.
        int[] titles = {R.string.msg_alarm, R.string.msg_share, R.string.user_msg_system};
        viewPager2.setAdapter(new ViewPagerAdapter(requireActivity(), fragments));
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(titles[position])).attach();
        // observeOn(mainThread) is needed because the handler touches viewPager2 and starts an
        // activity; the Disposable is kept so onDestroyView can stop it.
        selectTabDisposable = RxBus.getInstance().toObservableSticky(RxEvent.SelectTab.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectTab -> {
                    // Indexes below the page count select a page; for example, index 2 shows the
                    // System page and also posts RefreshSystemMsg so that list reloads.
                    if (selectTab.index < fragments.size()) {
                        viewPager2.setCurrentItem(selectTab.index);
                        if (selectTab.index == 2) {
                            RxBus.getInstance().post(new RxEvent.RefreshSystemMsg());
                        }
                    } else if (selectTab.index == 3) {
                        // Removing the sticky event here keeps a rebuilt view from opening the
                        // customer screen again when it subscribes; the page cases leave the event
                        // in place.
                        RxBus.getInstance().removeStickyEvent(RxEvent.SelectTab.class);
                        startActivity(new Intent(getContext(), CustomerMessageActivity.class));
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null when onCreateView never ran.
        if (selectTabDisposable != null) {
            selectTabDisposable.dispose();
        }
        super.onDestroyView();
    }
}
