/*
 * Builds the home tab's pages from the activity-scoped HomeViewModel. buildPages makes one
 * HomeDeviceFragment for all devices plus one per room of the family that roomDevices emits, then
 * links the pager and the tab strip with a fresh TabLayoutMediator. Pages are rebuilt only when
 * the room count differs from the last build. Data is requested once at view creation and again on
 * each RxBus RefreshDevices event, whose subscription lasts until onDestroyView. The list-style
 * switch re-emits the view model's current values with a flag set, so observers can redraw without
 * new data.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.FragmentHomeBinding;
import com.dormelin.weeye.view.adapter.ViewPagerAdapter;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.bean.FenrofenRoom;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Home tab: one page of devices for "all devices" plus one per room of the current family. The
 * list-style button switches all pages between the full and the simplified rows; a device
 * refresh event reloads the list.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Scoped to the activity, so other fragments of the same activity that ask the provider get
     * this same instance.
     */
    private HomeViewModel homeViewModel;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private View redDot;
    /**
     * -1 never equals a list size, so the first buildPages call always builds.
     */
    private int roomCount = -1;
    private Disposable refreshDisposable;
    /**
     * Kept so the next build can detach it before attaching a new one.
     */
    private TabLayoutMediator mediator;
    /** Main-thread handler; device callbacks (PreviewDeviceListener) post the preview start here. */
    final Handler handler = new Handler(Looper.getMainLooper());

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentHomeBinding binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        tabLayout = root.findViewById(R.id.tab_layout_room);
        viewPager = root.findViewById(R.id.view_pager_home);
        redDot = root.findViewById(R.id.v_red_dot);
        ImageView ivSwitchList = root.findViewById(R.id.iv_switch_list);
        ivSwitchList.setOnClickListener(v -> switchListStyle());
        // Reset for each new view: a recreated view has an empty pager, and a count left over from
        // the old view could make buildPages return early.
        roomCount = -1;
        // With null, only the all-devices page is built and the tab strip stays hidden until a
        // family arrives.
        buildPages(null);
        // The observer is tied to the view lifecycle, so it stops with the view.
        homeViewModel.roomDevices.observe(getViewLifecycleOwner(), this::buildPages);
        // observeOn moves each event to the main thread before the view model is asked to reload.
        refreshDisposable = RxBus.getInstance().toObservable(RxEvent.RefreshDevices.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> homeViewModel.getFamilyList());
        requestPermission(new PermissionToastCallback(this), Manifest.permission.ACCESS_FINE_LOCATION);
        homeViewModel.getFamilyList();
        return root;
    }

    /**
     * Rebuilds the pages only when the number of rooms changed.
     */
    private void buildPages(FenrofenFamily family) {
        // A null family or a null room list counts as zero rooms.
        List<FenrofenRoom> rooms = family == null || family.getRoomList() == null ? new ArrayList<>() : family.getRoomList();
        // Example: roomCount is -1 and the family has 2 rooms. Since 2 is not -1, 3 pages are
        // built and roomCount becomes 2. A later family with 2 rooms returns here and keeps the
        // existing pages and titles.
        if (rooms.size() == roomCount) {
            return;
        }
        roomCount = rooms.size();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(HomeDeviceFragment.newInstance(true));
        titles.add(getString(R.string.user_home_all_devices));
        for (int i = 0; i < rooms.size(); i++) {
            // Each room page gets its index i in the room list, matching tab title i + 1.
            fragments.add(HomeDeviceFragment.newInstance(false, i));
            titles.add(rooms.get(i).getRoomName());
        }
        // A new adapter replaces every page, so the pager creates its fragments again.
        viewPager.setAdapter(new ViewPagerAdapter(requireActivity(), fragments));
        // The old mediator is detached first, so it stops syncing tabs with the pager before the
        // new one takes over.
        if (mediator != null) {
            mediator.detach();
        }
        mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles.get(position)));
        mediator.attach();
        // With no rooms only the all-devices page exists, so the tabs are hidden.
        tabLayout.setVisibility(rooms.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void switchListStyle() {
        homeViewModel.isSimpleList = !homeViewModel.isSimpleList;
        // isSwitchList is true only around the two setValue calls below. LiveData.setValue
        // notifies active observers before it returns, so observers see the flag and it is reset
        // only after they have run.
        homeViewModel.isSwitchList = true;
        homeViewModel.allDevices.setValue(homeViewModel.allDevices.getValue());
        // Re-emitting roomDevices also reaches buildPages, which returns early because the same
        // value has the same room count.
        homeViewModel.roomDevices.setValue(homeViewModel.roomDevices.getValue());
        homeViewModel.isSwitchList = false;
    }

    /**
     * Opens the live page of this camera (page 0 of the single video screen) for result 10.
     */
    void startPreview(CameraInfo cameraInfo) {
        // The chosen camera is also stored on the FenrofenUser singleton before the route opens.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        Bundle b = new Bundle();
        b.putSerializable("cameraInfo", cameraInfo);
        b.putInt("type", 0);
        ARouterUtil.goActivityForResult("/app/device/single/video/activity", b, getActivity(), 10);
    }

    /**
     * Shows the red dot of the customer-service entry.
     */
    public void showRed() {
        // redDot is null until onCreateView has run.
        if (redDot != null) {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops RefreshDevices events from reaching the view model through this fragment
        // once its view is gone.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        super.onDestroyView();
    }
}
