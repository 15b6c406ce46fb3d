/*
 * Shows the home screen's device list, either for every device or for one room, from a
 * HomeViewModel shared with the host activity. LiveData from that view model decides which of two
 * adapters (full or simplified) fills the RecyclerView, and RxBus events patch single list items
 * in place. Taps on a row go through homeListener: most devices open preview, share, message or
 * setting screens, while device type 16 goes through a location-permission, Wi-Fi and Bluetooth
 * chain. That chain ends in a Handler-driven connect, login or bind, capability and navigate
 * sequence. Separately, cameras cached under the MMKV_HUNTING key are checked for newer firmware,
 * and each new image is downloaded into a per-serial folder.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.elvifen.module_add_device.view.AddSeriesTypeActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.ListUpdateData;
import com.fenrofen.base.entity.app_bean.MqttAlarmFrequentlyBean;
import com.fenrofen.base.entity.app_bean.ToolItem;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.RomUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.util.WifiConnectHelper;
import com.fenrofen.base.view.ToolItemAdapter;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.cloudconfig.ConfigUtils;
import com.fenrofen.device.hunting.view.HuntCameraSettingActivity;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.BaseDeviceInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CustomerInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.FenrofenFamily;
import com.fenrofen.sdk.bean.FenrofenRoom;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.FenrofenBleCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.ble.FenrofenBleRequestCallback;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IGetCapabilityCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.device.PairVideoPreviewActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CloudExActivity;
import com.dormelin.weeye.view.activity.setting.FastInstructionActivity;
import com.dormelin.weeye.view.activity.setting.NotificationTestActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsHuntActivity;
import com.dormelin.weeye.view.adapter.HomeAdapter;
import com.dormelin.weeye.view.adapter.HomeSimplifyAdapter;
import com.dormelin.weeye.view.adapter.HomeUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;

/**
 * Most fields are declared near the bottom of the class. State that must survive re-creation
 * travels in the arguments Bundle written by the newInstance factories, not in constructor
 * parameters.
 */
public class HomeDeviceFragment extends Fragment {

    /**
     * Android re-creates fragments through this no-argument constructor, so it takes no data.
     * Logging `this` lets the lifecycle log lines below, which also append `this`, tell the
     * per-room instances apart.
     */
    public HomeDeviceFragment() {
        // Required empty public constructor
        Logger.i("tag","HomeDeviceFragment--new: "+this);
    }

    /**
     * Both strings go into the arguments Bundle, and onCreate copies them into mParam1 and
     * mParam2. The no-argument newInstance passes null for both.
     */
    public static HomeDeviceFragment newInstance(String param1, String param2) {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast means the caller's List must really be Serializable (an ArrayList is), or
     * putSerializable fails at runtime. onViewCreated reads back only the ARG_IS_ALL flag from
     * this Bundle.
     */
    public static HomeDeviceFragment newInstance(List<CameraInfo> cameraInfoList, boolean isAllDevice) {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE_LIST, (Serializable) cameraInfoList);
        args.putBoolean(ARG_IS_ALL,isAllDevice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without ARG_POSITION, onViewCreated falls back to -1 for position. That only matters in room
     * mode, because all-device mode uses position for logging alone.
     */
    public static HomeDeviceFragment newInstance(boolean isAllDevice) {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ALL,isAllDevice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * position is the index into the family's room list that updateDevice reads in room mode. For
     * example, position 1 selects the second room returned by getRoomList().
     */
    public static HomeDeviceFragment newInstance(boolean isAllDevice, int position) {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ALL,isAllDevice);
        args.putInt(ARG_POSITION,position);
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeDeviceFragment newInstance() {
        return newInstance(null,null);
    }


    /**
     * Only the two string parameters are read here. isAllDevice and position are read later, in
     * onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The ViewModel is scoped to the activity, so every HomeDeviceFragment in that activity shares
     * one HomeViewModel and its LiveData. It has to be assigned here, before onViewCreated,
     * because initView and the RxBus handlers dereference homeViewModel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        return inflater.inflate(R.layout.fragment_home_device, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is stored per user, keyed by the user ID as a string. onAdCardDelete sets it to
        // false for that same key.
        cloudAdCardShow = PreferenceUtils.getInstance().getCloudAdCardShow(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()));
        Bundle bundle = getArguments();
        if (bundle!=null){
            isAllDevice = bundle.getBoolean(ARG_IS_ALL,false);
            position = bundle.getInt(ARG_POSITION, -1);
        }
        // A new PrtpDeviceController replaces the one on the user singleton each time the view is
        // created. The Handler's connect, login and bind steps fetch it back through
        // getPrtpDeviceController, so they talk through the controller set by the most recent
        // view.
        FenrofenUser.getInstance().setPrtpDeviceController(new PrtpDeviceController());
        // initView creates both adapters and starts the LiveData observers, which is why it runs
        // before the RxBus handlers that read homeAdapter.
        initView(view);
        // Redraws the full list when an alarm-frequency event arrives for a listed device. Three
        // checks must all pass: msgid "228", the full (non-simple) list is showing, and the stored
        // expiry for this user and serial is still later than now. The subscription is disposed in
        // onDestroyView.
        alarmFrequentlyDisposable = RxBus
                .getInstance()
                .toObservable(MqttAlarmFrequentlyBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mqttAlarmFrequentlyBean -> {
                    if (mqttAlarmFrequentlyBean.getMsgid().equals("228") && (!homeViewModel.isSimpleList)){
                        // needUpdate matches the event's serial against each row's device ID, so
                        // events for devices shown in another room's fragment are ignored here.
                        if (needUpdate(mqttAlarmFrequentlyBean.getSnNum())) {
                            // The MMKV key is the prefix, then the user ID, then the serial,
                            // concatenated. The stored long is compared with wall-clock
                            // milliseconds, so once that time has passed the event causes no
                            // redraw.
                            if (MMKVUtil.getLongData(MMKVUtil.MMKV_MQTT_ALARM_FREQUENTLY
                                    + FenrofenUser.getInstance().getUserInfo().getUserID() + mqttAlarmFrequentlyBean.getSnNum()) > System.currentTimeMillis()) {
                                if (homeAdapter != null) {
                                    homeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
        // Copies the new Wi-Fi name from a RefreshHuntWifi event onto the listed camera with the
        // same serial number, stopping at the first match. No notifyDataSetChanged follows, so the
        // new name appears when that row is next bound.
        huntWifiChangeDisposable = RxBus
                .getInstance()
                .toObservable(RxEvent.RefreshHuntWifi.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshHuntWifi -> {
                    if (homeAdapter == null){
                        return;
                    }
                    if (refreshHuntWifi.cameraInfo == null){
                        return;
                    }
                    for (int i = 0; i < homeAdapter.getItemList().size(); i++) {
                        CameraInfo cameraInfo =  homeAdapter.getItemList().get(i);
                        if (cameraInfo.getSnNum().equals(refreshHuntWifi.cameraInfo.getSnNum())){
                            cameraInfo.setWifiName(refreshHuntWifi.cameraInfo.getWifiName());
                            break;
                        }
                    }
                });
        // BLE configuration is initialised with the application before the shared
        // DeviceNetConfigBle is fetched. checkBlePermission, onDelete, onStart and onPause all use
        // that shared instance.
        DeviceNetConfigBle.init(getActivity().getApplication());
        deviceNetConfigBle = DeviceBleHelper.getInstance().getDeviceNetConfigBle();
        // This RxPermissions instance serves both requestPermission and the isGranted checks in
        // getWifiInfo, so it must exist before any row tap can reach them.
        rxPermissions = new RxPermissions(this);
        // Any previous helper's Wi-Fi listener is unregistered before the helper is replaced, so
        // re-creating the view does not leave two listeners. The surviving one is unregistered in
        // onDestroy.
        if (wifiHelper != null) {
            wifiHelper.unRegisterWifiChange();
        }
        wifiHelper = new WifiConnectHelper(getContext());
        wifiHelper.openWifi();
        // checkWifiIsHuntWifi later reads the current SSID through this WifiManager.
        wifiManager = wifiHelper.getWifiManager();
        wifiHelper.registerWifiChange();
    }

    /**
     * Scans the full adapter's items and compares the given serial with each item's device ID, not
     * its serial. For example, "1001" matches a row whose getDeviceID() is "1001". It returns
     * false when the adapter is missing or has no items.
     */
    private boolean needUpdate(String snNum){
        if (homeAdapter != null && homeAdapter.getItemList().size() > 0){
            for (CameraInfo cameraInfo: homeAdapter.getItemList()){
                if (snNum.equals(cameraInfo.getDeviceID())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * LiveData observers registered with getViewLifecycleOwner are removed together with the view.
     * Resetting the two guard flags lets observerData register again on the next view. The RxBus
     * subscriptions are tied to this view, so they are disposed here as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeViewModel != null){
            isAllDeviceObserve = false;
            isRoomDeviceObserve = false;
        }
        if (alarmFrequentlyDisposable != null){
            alarmFrequentlyDisposable.dispose();
        }
        if (huntWifiChangeDisposable != null){
            huntWifiChangeDisposable.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    /**
     * Order matters here: the views are bound first, then both adapters are created, then the
     * observers are attached. Every observer callback dereferences homeAdapter or
     * homeSimplifyAdapter without a null check.
     */
    private void initView(View view) {

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewDevice = view.findViewById(R.id.recyclerViewDevice);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        recyclerViewDevice.setItemAnimator(null);
        layoutEmptyDevice = view.findViewById(R.id.layoutEmptyDevice);
        ivEmpty = view.findViewById(R.id.ivEmpty);
        tvTips = view.findViewById(R.id.tvTips);
        tvAddDevice = view.findViewById(R.id.tvAddDevice);
        tvFastGuide = view.findViewById(R.id.tv_fast_guide);

        MaterialHeader materialHeader = view.findViewById(R.id.material_header);
        materialHeader.setColorSchemeResources(R.color.color_main);


        // Only pull-to-refresh is enabled. A pull asks the view model to reload the family list,
        // and the spinner is stopped by the allDevices or roomDevices observer, or by
        // requestFailedData.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                homeViewModel.getFamilyList();
            }
        });

        layoutEmptyDevice.setOnClickListener(v -> {
            addDevice();
        });
        tvFastGuide.setOnClickListener(v -> {
            goFastGuide();
        });
        // The empty-state layout starts hidden until an observer learns the list size, so it does
        // not flash before data arrives.
        layoutEmptyDevice.setVisibility(View.GONE);

        initRecyclerViewDevices();
        observerData();
        // Device params go to both adapters, so switching list mode keeps them. Cloud info and
        // status lists go only to the full adapter, which alone displays them.
        homeViewModel.listUpdateData.observe(getViewLifecycleOwner(), (ListUpdateData data) -> {
            homeAdapter.setParamsList(data.getDeviceParamsList());
            homeAdapter.setCloudInfoList(data.getCloudInfoBeanList());
            homeAdapter.setStatusList(data.getStatusListDTOS());
            homeAdapter.notifyDataSetChanged();

            homeSimplifyAdapter.setParamsList(data.getDeviceParamsList());
            homeSimplifyAdapter.notifyDataSetChanged();
        });
        // The status map is pushed to both adapters, so whichever adapter is attached shows the
        // current status after a mode switch.
        homeViewModel.fenrofenDeviceStatus.observe(getViewLifecycleOwner(), (Map<String, Integer> map) -> {
            homeAdapter.setFenrofenDeviceStatus(map);
            homeAdapter.notifyDataSetChanged();

            homeSimplifyAdapter.setFenrofenDeviceStatus(map);
            homeSimplifyAdapter.notifyDataSetChanged();
        });
        // A non-null result carries the new push setting. It is copied onto the first listed item
        // with the same device ID, and only the full adapter is redrawn. A null result is the view
        // model's failure signal, which becomes a toast.
        homeViewModel.switchAlarmPushStatus.observe(getViewLifecycleOwner(), (CameraInfo cameraInfo) -> {
            if (cameraInfo != null){
                for (CameraInfo cameraInfo1:homeAdapter.getItemList()) {
                    if (cameraInfo.getDeviceID().equals(cameraInfo1.getDeviceID())) {
                        cameraInfo1.setClosePush(cameraInfo.getClosePush());
                        homeAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                CommonUtils.showToast(R.string.toast_fail);
            }

        });
        // Works like the push-status observer above, except it copies the sleep state. A null
        // result again means the request failed.
        homeViewModel.switchCameraStatus.observe(getViewLifecycleOwner(), (CameraInfo cameraInfo) -> {
            if (cameraInfo != null){
                for (CameraInfo cameraInfo1:homeAdapter.getItemList()) {
                    if (cameraInfo.getDeviceID().equals(cameraInfo1.getDeviceID())) {
                        cameraInfo1.setSleep(cameraInfo.getSleep());
                        homeAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                CommonUtils.showToast(R.string.toast_fail);
            }
        });
        // On a failed request only the refresh spinner is stopped, and the list keeps its last
        // contents.
        homeViewModel.requestFailedData.observe(getViewLifecycleOwner(), (hasDevices) -> {
            swipeRefreshLayout.finishRefresh(true);
        });
    }

    /**
     * Observes exactly one LiveData source, chosen by isAllDevice: the flat allDevices list or the
     * whole family for roomDevices. The guard flags stop a second registration on the same view,
     * and onDestroyView clears them.
     */
    private void observerData() {
        if (isAllDevice){
            if (!isAllDeviceObserve){
                Logger.i("tag","HomeDeviceFragment--allDevices--observe--position: "+position+"--"+this);
                // Each emission first stops the spinner. A null list hides both the list and the
                // empty state. An empty list shows the empty state, and a non-empty list shows the
                // list. The firmware check and NVR channel handling run before any adapter is
                // filled.
                homeViewModel.allDevices.observe(getViewLifecycleOwner(), (List<CameraInfo> list)->{
                    Logger.i("tag","HomeDeviceFragment--allDevices--position: "+position+"--size"+(list == null ? 0 : list.size())+"--object: "+this);
                    swipeRefreshLayout.finishRefresh(true);
                    if (list == null) {
                        layoutEmptyDevice.setVisibility(View.GONE);
                        recyclerViewDevice.setVisibility(View.GONE);
                        return;
                    }
                    if (list.size() < 1){
                        showNoDevice(true);
                    } else {
                        showNoDevice(false);
                    }
                    dealHuntingUpdate();
                    HomeUtil.dealNvrChannel(list,getContext());
                    // isSwitchList marks that the view model has just toggled between simple and
                    // full mode, so the adapter itself is swapped on the RecyclerView. Otherwise
                    // the items are replaced in the adapter already attached and redrawn.
                    if (homeViewModel.isSwitchList) {
                        if (homeViewModel.isSimpleList) {
                            homeSimplifyAdapter.setItemList(list);
                            recyclerViewDevice.setAdapter(homeSimplifyAdapter);
                        } else {
                            // updateStatus must run before setItemList so the privacy flags from
                            // preferences are already on the same CameraInfo objects the full
                            // adapter binds. The simple adapter skips this step.
                            updateStatus(list);
                            homeAdapter.setItemList(list);
                            recyclerViewDevice.setAdapter(homeAdapter);
                        }
                    } else {
                        if (homeViewModel.isSimpleList) {
                            homeSimplifyAdapter.setItemList(list);
                            homeSimplifyAdapter.notifyDataSetChanged();
                        } else {
                            updateStatus(list);
                            homeAdapter.setItemList(list);
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                    setAdCard(list, homeViewModel.isSimpleList);
                });
            }
        } else {
            if (!isRoomDeviceObserve){
                Logger.i("tag","HomeDeviceFragment--roomDevices--observe--position: "+position+"--"+this);
                // In room mode the whole family arrives, and updateDevice picks this fragment's
                // room by position.
                this.homeViewModel.roomDevices.observe(getViewLifecycleOwner(),(FenrofenFamily family)->{
                    updateDevice(family);
                });
            }
        }
    }
    private boolean isAllDevice = false;
    private boolean isAllDeviceObserve = false;
    private boolean isRoomDeviceObserve = false;
    /**
     * Stops the spinner first, so it ends even when the method returns early. It returns when
     * there is no family or no rooms, or when position is past the end. For example, with 3 rooms
     * and position 3, the check 3 <= 3 returns.
     */
    private void updateDevice(FenrofenFamily family){
        swipeRefreshLayout.finishRefresh(true);
        if (family == null || family!=null && family.getRoomList() == null || family.getRoomList().size() < 1){
            return;
        }
        if (family.getRoomList().size() <= position){
            return;
        }
        // getRoomList() is cast element by element to FenrofenRoom, so every entry must be that
        // type.
        List<CameraInfo> roomDeviceList = ((FenrofenRoom) family.getRoomList().get(position)).getRoomDeviceList();
        Logger.i("tag","HomeDeviceFragment--roomDevices--position: "+position+"--size"+(roomDeviceList == null ? 0 : roomDeviceList.size())+"--object: "+this);
        if (roomDeviceList == null || roomDeviceList.size()<1){
            showNoDevice(true);
        } else {
            showNoDevice(false);
            // Sorts the room's devices in place using the key "3" followed by the room ID. For a
            // room ID of 12 the key is "312".
            CommonUtils.getDeviceTypeListOrder(roomDeviceList,"3" +((FenrofenRoom) family.getRoomList().get(position)).getRoomId());
        }
        // NVR channel handling and the adapter update run even for an empty or null room list, so
        // the previous room contents are replaced.
        HomeUtil.dealNvrChannel(roomDeviceList,getContext());
        if (homeViewModel.isSwitchList) {
            if (homeViewModel.isSimpleList) {
                homeSimplifyAdapter.setItemList(roomDeviceList);
                recyclerViewDevice.setAdapter(homeSimplifyAdapter);
            } else {
                updateStatus(roomDeviceList);
                homeAdapter.setItemList(roomDeviceList);
                recyclerViewDevice.setAdapter(homeAdapter);
            }
        } else {
            if (homeViewModel.isSimpleList) {
                homeSimplifyAdapter.setItemList(roomDeviceList);
                homeSimplifyAdapter.notifyDataSetChanged();
            } else {
                updateStatus(roomDeviceList);
                homeAdapter.setItemList(roomDeviceList);
                homeAdapter.notifyDataSetChanged();
            }
        }
        setAdCard(roomDeviceList, homeViewModel.isSimpleList);
    }

    /**
     * Sets each camera's privacy flag from preferences. An NVR channel (channel ID > 0) uses the
     * key deviceID + "-" + channel, so device "5001" channel 2 reads "5001-2". Any other camera
     * uses the bare device ID. A null list changes nothing.
     */
    private void updateStatus(List<CameraInfo> cameraInfoList) {
        if (cameraInfoList != null){
            // PreferenceUtils is initialised with the activity before it is read here, so the
            // lookups work even if nothing else has initialised it yet.
            PreferenceUtils.getInstance().init(getActivity());
            for (CameraInfo cameraInfo:
                    cameraInfoList) {
                if (cameraInfo.getNvrChannelId() > 0) {
                    cameraInfo.setPrivacyStatus(PreferenceUtils.getInstance().getPrivacyStatus(cameraInfo.getDeviceID() + "-" + cameraInfo.getNvrChannelId()));
                } else {
                    cameraInfo.setPrivacyStatus(PreferenceUtils.getInstance().getPrivacyStatus(cameraInfo.getDeviceID()));
                }
            }
        }
    }

    /**
     * Reached by tapping the empty-state layout. It starts the add-device flow.
     */
    private void addDevice() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddSeriesTypeActivity.class);
        startActivity(intent);
    }

    private void goFastGuide() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FastInstructionActivity.class);
        startActivity(intent);
    }

    /**
     * true shows the empty state with its image and texts, but leaves the list's visibility alone.
     * false hides the empty state and makes the list visible again, undoing the GONE set by the
     * null-list branch of the allDevices observer.
     */
    private void showNoDevice(boolean isNoDevice) {
        if (isNoDevice){
            layoutEmptyDevice.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.ic_empty_home_device);
            tvTips.setText(R.string.device_null);
            tvAddDevice.setText(R.string.add_device);
        } else {
            layoutEmptyDevice.setVisibility(View.GONE);
            recyclerViewDevice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The full adapter is rebuilt by initRecyclerViewDevices each time the view is created, so any
     * reference to it from elsewhere goes stale after re-creation.
     */
    public HomeAdapter homeAdapter;
    private HomeSimplifyAdapter homeSimplifyAdapter;
    /**
     * Both adapters are created up front and share homeListener, so either can be attached later
     * without rebuilding. Only the one matching isSimpleList is attached at first.
     */
    private void initRecyclerViewDevices(){

        homeAdapter = new HomeAdapter(getActivity());
        // Stable IDs tell RecyclerView that getItemId values identify the same rows across the
        // many notifyDataSetChanged calls.
        homeAdapter.setHasStableIds(true);
        homeAdapter.setHomeListener(homeListener);
        if (isAllDevice){
            homeAdapter.isAllDevice = true;
        }

        homeSimplifyAdapter = new HomeSimplifyAdapter(getActivity());
        homeSimplifyAdapter.setHomeListener(homeListener);
        recyclerViewDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (homeViewModel.isSimpleList){
            recyclerViewDevice.setAdapter(homeSimplifyAdapter);
        } else {
            recyclerViewDevice.setAdapter(homeAdapter);
        }
    }

    /**
     * Receives row actions from both adapters. Most callbacks build a Bundle carrying the
     * CameraInfo and start a screen, while a few delegate to HomeViewModel.
     */
    private final HomeAdapter.HomeAdapterListener homeListener = new HomeAdapter.HomeAdapterListener() {
        @Override
        public void startSingleVideo(CameraInfo cameraInfo, int flag) {
            // Device type 16 takes the Wi-Fi path. The camera and entrance flag are saved in
            // fields so that onResume and btOn can resume the same request later. A flag of 1 or 2
            // is kept, and any other value becomes 0, so a flag of 5 ends in the direct preview
            // branch of checkWifiIsHuntWifi.
            if (cameraInfo.getDevTypeID() == 16) {
                currentInfoFlag = cameraInfo;
                if (flag == 1) {
                    flagEntrance = 1;
                    getWifiInfo(cameraInfo, 1);
                } else if (flag == 2) {
                    flagEntrance = 2;
                    getWifiInfo(cameraInfo, 2);
                } else {
                    flagEntrance = 0;
                    getWifiInfo(cameraInfo, 0);
                }
            } else {
                // For other types, flag 0 opens local preview. Any other flag opens the routed
                // single-video screen with "type" set to that flag and request code 10. Only flags
                // other than 0 and 1 also set the camera on the user singleton first.
                if (flag == 0) {
                    HomeDeviceFragment.this.cameraInfo = cameraInfo;
                    goPreviewActivity();
                } else if (flag == 1) {
                    Bundle b = new Bundle();
                    b.putSerializable("cameraInfo", cameraInfo);
                    b.putInt("type", flag);
                    ARouterUtil.goActivityForResult("/app/device/single/video/activity", b, getActivity(), 10);
                } else {
                    FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                    Bundle b = new Bundle();
                    b.putSerializable("cameraInfo", cameraInfo);
                    b.putInt("type", flag);
                    ARouterUtil.goActivityForResult("/app/device/single/video/activity", b, getActivity(), 10);
                }
            }
        }

        @Override
        public void onPreview(CameraInfo cameraInfo) {
            homeViewModel.onPreview(cameraInfo);
        }

        @Override
        public void onDelete(CameraInfo cameraInfo) {
            // Both branches confirm first. For type 16 the delete is local: it removes the cached
            // camera, stops any BLE connection, toasts success right away and posts
            // RefreshDevices(false) so the lists reload. Other types ask the view model to delete
            // on the server.
            if (cameraInfo.getDevTypeID() == 16) {
                CommonUtils.showDlg(requireActivity(), requireActivity().getString(R.string.alert_tips), requireActivity().getString(R.string.alert_delete),
                        requireActivity().getString(R.string.com_ok), (dialog, which) -> {
                                    dialog.dismiss();
                                    CommonUtils.deleteHuntCamera(cameraInfo);
                                    deviceNetConfigBle.stopConnect();
                                    CommonUtils.showToast(R.string.toast_operation_success);
                                    RxBus
                                        .getInstance()
                                        .post(new RxEvent.RefreshDevices(false));},
                        requireActivity().getString(R.string.com_cancel), (dialog, which) -> {
                            dialog.dismiss();
                        }, true);
            } else {
                CommonUtils.showDlg(requireActivity(), requireActivity().getString(R.string.alert_tips), requireActivity().getString(R.string.alert_delete), requireActivity().getString(R.string.com_ok),
                        (dialog, which) -> {
                            dialog.dismiss();
                            homeViewModel.deleteDevice(cameraInfo);
                        }, requireActivity().getString(R.string.com_cancel),
                        (dialog, which) -> dialog.dismiss(), true);
            }
        }

        @Override
        public void onCloseCamera(CameraInfo cameraInfo, DeviceParams deviceParams) {
            // Switching sleep needs the current params, so a tap made before the params have
            // loaded is ignored silently.
            if (deviceParams != null){
                homeViewModel.switchCamera(cameraInfo, deviceParams);
            }
        }

        @Override
        public void onSetAll(CameraInfo cameraInfo, DeviceParams deviceParams) {
            showSetAllDialog(cameraInfo, deviceParams);
        }

        @Override
        public void onSwitchPush(CameraInfo cameraInfo) {
            // Turning push off (closePush 0 to 1) needs confirmation through showSwitchPushDialog.
            // Turning it back on (closePush 1 to 0) is set locally and sent at once.
            if (cameraInfo != null){
                if (cameraInfo.getClosePush() == 0){
                    showSwitchPushDialog(cameraInfo);
                } else {
                    cameraInfo.setClosePush(0);
                    homeViewModel.switchAlarmPush(cameraInfo);
                }
            }
        }

        @Override
        public void onShare(CameraInfo cameraInfo) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_share_type", 0);
            // Long.parseLong throws NumberFormatException if the device ID is not a plain decimal
            // number, so the ID must be numeric.
            bundle.putLong("deviceID", Long.parseLong(cameraInfo.getDeviceID()));
            bundle.putSerializable("cameraInfo", cameraInfo);
            Intent intent = new Intent(requireActivity(), DeviceSettingShareActivity.class);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
        }

        @Override
        public void onAlarmMessage(CameraInfo cameraInfo) {

            // The message screen receives a DeviceMessageStatus built from the camera's identity
            // fields and evt. Request code 7 is used through the fragment's own
            // startActivityForResult.
            Bundle bundle = new Bundle();
            DeviceMessageStatus msgInfo = new DeviceMessageStatus();

            msgInfo.setDeviceUUID(cameraInfo.getDeviceUUID());
            msgInfo.setDeviceID(Long.parseLong(cameraInfo.getDeviceID()));
            msgInfo.setSnNum(cameraInfo.getSnNum());
            msgInfo.setUserAccount(cameraInfo.getUserAccount());
            msgInfo.setDeviceName(cameraInfo.getDeviceName());

            msgInfo.setEvt(cameraInfo.getEvt());
            bundle.putSerializable("msgInfo", msgInfo);
            Intent intent = new Intent(getActivity(), MessageDeviceActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 7);
        }

        @Override
        public void onSettings(CameraInfo cameraInfo) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            // FLAG_CHIME_SUB_DEVICE is set to true for every camera opened from this list.
            bundle.putBoolean("FLAG_CHIME_SUB_DEVICE", true);
            Intent intent = new Intent(requireActivity(), CameraSettingActivity.class);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
        }

        @Override
        public void onAdCardDelete(boolean isSimpleList, int type) {
            // The card is removed from whichever adapter is showing. Type 4 only turns off the
            // discount banner. Any other type turns off the cloud card for this user, marks it as
            // shown, and clears cloudAdCardShow.
            if (isSimpleList){
                homeSimplifyAdapter.removeAd();
            } else {
                homeAdapter.removeAd();
            }
            if (type == 4){
                DiscountsUtils.setShowDiscountsBanner(false);
            }else {
                PreferenceUtils.getInstance().setCloudAdCardShow(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), false);
                PreferenceUtils.getInstance().setCloudAdCardShowed(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), true);
                cloudAdCardShow = false;
            }
        }
    };

    /**
     * Reads the cameraInfo field, so callers set it first, as startSingleVideo flag 0 does.
     * Low-power devices get a remote wake-up on a background thread whose result is ignored. The
     * preview screen starts immediately without waiting for the wake-up, with IS_DELAY_INIT true.
     * A non-empty Msc selects the paired preview screen.
     */
    private void goPreviewActivity() {

        new Thread(() -> {
            if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }).start();

        Intent intent;
        if (!TextUtils.isEmpty(cameraInfo.getMsc())) {
            intent = new Intent(getActivity(), PairVideoPreviewActivity.class);
        } else {
            intent = new Intent(getActivity(), SingleVideoPlayActivity.class);
        }

        Bundle b = new Bundle();
        b.putSerializable("cameraInfo", cameraInfo);
        b.putInt("type", 0);
        b.putBoolean("IS_DELAY_INIT", true);
        intent.putExtras(b);
        // The result goes to the activity, not the fragment, because the activity's
        // startActivityForResult is used with request code 10.
        getActivity().startActivityForResult(intent, 10);
    }

    // 权限申请==============
    protected RxPermissions rxPermissions;
    protected Disposable basePermissionDisposable;

    /**
     * RxPermissions' request emits a single true only when every listed permission is granted, so
     * one denial takes the permissionDenied path. Each call overwrites basePermissionDisposable.
     */
    protected void requestPermission(PermissionCallBack permissionCallBack, String... permissions) {
        basePermissionDisposable = rxPermissions.request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                permissionCallBack.permissionGranted();
            } else {
                permissionCallBack.permissionDenied();
            }
        });
    }

    private Dialog mLoadingDialog;
    private boolean isShowLoading = false;

    /**
     * Exceptions from dismiss are swallowed, for example when the window is already gone. Clearing
     * the field lets the next showLoading create a fresh dialog.
     */
    public void dismissLoading() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
                isShowLoading = false;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * While a dialog is held, later calls do nothing, so their messages are not shown until
     * dismissLoading clears the field.
     */
    public void showLoading(String msg) {
        if (isShowLoading) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = getLoadingDialog(getContext(), msg, true);
        }
    }

    private synchronized Dialog getLoadingDialog(Context context, CharSequence message, boolean cancelable) {
        return CommonUtils.showLoadingDialog(context, message, cancelable);
    }

    private DeviceNetConfigBle deviceNetConfigBle;
    /**
     * Bluetooth permissions depend on the API level: Android 12 (S) and later need
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN, while older versions need BLUETOOTH plus fine
     * location. After they are granted, the method connects to the camera over BLE and asks for
     * its access-point Wi-Fi name.
     */
    private void checkBlePermission(final CameraInfo cameraInfo) {
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permission = new String[] {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                if (getActivity() == null) {
                    return;
                }
                // If Bluetooth is off, the state receiver is registered first and the system
                // enable request is started. The method then returns, and btOn calls it again once
                // STATE_ON arrives.
                if (!DeviceNetConfigBle.bleEnable()) {
                    listenBluetoothState();
                    Intent mIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    mIntent.putExtra("android.intent.extra.PACKAGE_NAME", getActivity().getPackageName());
                    startActivity(mIntent);
                    return;
                }
                Logger.i("checkBlePermission", "connect ble");
                showLoading(getContext().getString(R.string.toast_wait));
                // The BLE target is identified by the camera's name, MAC and serial number.
                FenrofenBleDevice mearibleDevice = new FenrofenBleDevice(cameraInfo.getDeviceName(), cameraInfo.getMac(), cameraInfo.getSnNum());
                // The callback is kept in a field so that onPause can unregister it from the
                // shared DeviceNetConfigBle.
                stateCallback = new FenrofenBleCallback() {
                    @Override
                    public void connect() {
                        // Once connected, the device is asked for its access-point Wi-Fi. A reply
                        // whose "rsp" is 200 carries the SSID under "s". The user is then told
                        // which network to join and sent to system Wi-Fi settings, and
                        // isFromWifiSetting makes onResume run the Wi-Fi check again.
                        deviceNetConfigBle.getFenrofenBleCommon().getDeviceApWifiInfo(new FenrofenBleRequestCallback() {
                            @Override
                            public void onSuccess(String s) {
                                dismissLoading();
                                Logger.i("PrtpDeviceController 激活wifi:", s);
                                BaseJSONObject object;
                                try {
                                    object = new BaseJSONObject(s);
                                    if (object.optInt("rsp") == 200) {
                                        String ssid = object.optString("s");
                                        String pwd = object.optString("p");
                                        // If the reported SSID differs from the cached one, the
                                        // cached camera list is rewritten. For example, cached
                                        // "CamA" and reported "CamB" change the entry with the
                                        // same serial, and this camera, to "CamB" before the list
                                        // is saved back under the user's MMKV_HUNTING key.
                                        if (cameraInfo != null && !ssid.equals(cameraInfo.getWifiName())) {
                                            String devicesJson = MMKVUtil.getData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING);
                                            if (devicesJson != null) {
                                                try {
                                                    List<CameraInfo> huntCameraINfo = JsonUtil.getHuntCameraINfo(new BaseJSONArray(devicesJson));
                                                    for (int i = 0; i < huntCameraINfo.size(); i++) {
                                                        if (huntCameraINfo.get(i).getSnNum().equals(cameraInfo.getSnNum())) {
                                                            huntCameraINfo.get(i).setWifiName(ssid);
                                                            cameraInfo.setWifiName(ssid);
                                                            MMKVUtil.setData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING, GsonUtil.toJson(huntCameraINfo));
                                                            break;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        ToastUtils.getInstance().showToast(getString(R.string.device_add_wifi_connect_tip) + " " + ssid);
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        isFromWifiSetting = true;
                                    } else {
                                        ToastUtils.getInstance().showToast(R.string.toast_data_not_exist);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(int i, String s) {
                                Logger.i("PrtpDeviceController", "onFail:onFail");
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void disconnect() {
                        // Disconnect and connection failure only dismiss the loading dialog and
                        // log. The user is not shown a message.
                        dismissLoading();
                        Logger.i("PrtpDeviceController", "disconnect:断开了");
                    }

                    @Override
                    public void failed(String s) {
                        dismissLoading();
                        Logger.i("PrtpDeviceController", "failed:连接失败 " + s);
                    }

                    @Override
                    public void tokenCallback(String token) {
                    }
                };
                deviceNetConfigBle.startConnectByDevice(mearibleDevice,stateCallback);
                Logger.i("PrtpDeviceController:", GsonUtil.toJson(mearibleDevice));
            }

            @Override
            public void permissionDenied() {
                CommonUtils.showDlg(getContext(), getString(R.string.alert_tips), getString(R.string.tip_no_ble_permission),
                        getString(R.string.com_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
            }
        }, permission);
    }

    private FenrofenBleCallback stateCallback;

    /**
     * 蓝牙状态变化广播接收者
     */
    private class BlueToothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        btOn();
                        break;
                }
            }
        }
    }

    private BlueToothStateReceiver blueToothStateReceiver;

    /**
     * 蓝牙状态监听(开关改变)
     */
    private void listenBluetoothState() {
        if (blueToothStateReceiver != null) {
            return;
        }
        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (getActivity() != null) {
            getActivity().registerReceiver(blueToothStateReceiver, filter);
        }
    }

    /**
     * 蓝牙开启且返回
     */
    private void btOn() {
        if (getActivity() != null && blueToothStateReceiver != null) {
            getActivity().unregisterReceiver(blueToothStateReceiver);
            blueToothStateReceiver = null;
        }
        Logger.i("checkBlePermission", "btOn");
        if (currentInfoFlag != null) {
            checkBlePermission(currentInfoFlag);
        }
    }

    /**
     * 跳转到应用设置页面
     */
    protected void startAppSettings() {
        isFromWifiSetting = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivity(intent);
    }

    private WifiConnectHelper wifiHelper;
    /**
     * Camera for goPreviewActivity and the lock-screen guide listeners. It is set by
     * startSingleVideo flag 0.
     */
    CameraInfo cameraInfo;

    private Dialog dialog;

    private boolean isConnectFlag;
    /**
     * Camera for the type-16 flow that the Handler steps, onResume and btOn read. It starts as an
     * empty CameraInfo rather than null.
     */
    private CameraInfo currentInfoFlag = new CameraInfo();

    private WifiManager wifiManager;
    /**
     * Entrance for the type-16 flow: 0 opens the hunt preview, 1 ends on the screenshot screen,
     * and any other value ends on the hunt camera setting screen.
     */
    private int flagEntrance;

    /**
     * Set when the user is sent to a system settings screen, so onResume runs getWifiInfo again.
     * While true, it also skips the BLE fallback once in checkWifiIsHuntWifi, which then clears
     * it.
     */
    private boolean isFromWifiSetting;

    /**
     * Counts missing location grants. Android 10 (Q) and later need both fine and coarse location,
     * while older versions check only coarse. Any missing grant shows an explanation first. For
     * example, on Q with coarse granted and fine denied, the count is 1, so the dialog appears.
     */
    public void getWifiInfo(final CameraInfo info, final int flagEntrance) {
        int deniedCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                deniedCount++;
            }
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                deniedCount++;
            }
        } else {
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                deniedCount++;
            }
        }
        if (deniedCount != 0) {
            showLocationPermissionDesc(info, flagEntrance);
        } else {
            locationPermissionGranted(info, flagEntrance);
        }
    }

    /**
     * The explanation dialog has a single confirm action, which goes straight on to the system
     * permission request.
     */
    private void showLocationPermissionDesc(CameraInfo currentInfo, int entrance) {
        if (getActivity() == null) {
            return;
        }
        CommonUtils.showDialog(getActivity(), getString(R.string.com_need_location_permission),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestLocationPermission(currentInfo, entrance);
                    }
                }, false);
    }

    /**
     * Both location permissions are requested together, so denying either one leads to the
     * app-settings guide.
     */
    private void requestLocationPermission(CameraInfo currentInfo, int entrance) {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                locationPermissionGranted(currentInfo, entrance);
            }

            @Override
            public void permissionDenied() {
                locationPermissionDenied();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * If coarse location is held but location services are off, the user is asked to turn them on.
     * In every other case, including when coarse location is not held, the flow goes on to the
     * Wi-Fi check.
     */
    protected void locationPermissionGranted(CameraInfo info, int entrance) {
        if (PermissionUtil.with(this).has(Manifest.permission.ACCESS_COARSE_LOCATION)
                && !isLocationEnabled()) {
            openGPSSettings();
        } else {
            checkWifiIsHuntWifi(info, entrance);
        }
    }

    private void openGPSSettings() {
        // Location is checked again, so the dialog only appears while location services are still
        // off.
        if (!isLocationEnabled()) {
            showGPSDialog();
        }
    }

    /**
     * The flag is set before leaving, so onResume repeats the Wi-Fi check when the user returns
     * from location settings. The request code is 0x20.
     */
    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        isFromWifiSetting = true;
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0x20);
    };

    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> {
        dialog.dismiss();
    };

    private CustomDialog gpsDialog;

    /**
     * The dialog is built once and kept in gpsDialog, then shown again on later calls.
     */
    private void showGPSDialog() {
        if (gpsDialog == null && getActivity() != null) {
            gpsDialog = CommonUtils.showDlg(getActivity(), getString(R.string.alert_tips),
                    getString(R.string.device_location_warning),
                    getString(R.string.com_ok),
                    gpsPositiveListener,
                    getString(R.string.com_cancel),
                    gpsNegativeListener, false
            );
        }
        gpsDialog.show();
    }

    /**
     * On the ROMs that RomUtil.isOppo or isVivo detect, an empty BSSID sends the user to app
     * settings through a dialog. Otherwise the current SSID is compared with the camera's saved
     * Wi-Fi name to choose between a direct connection and the BLE fallback.
     */
    private void checkWifiIsHuntWifi(CameraInfo cameraInfo, int flagEntrance) {
        WifiInfo wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
        if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().length() == 0 && (RomUtil.isOppo() || RomUtil.isVivo())) {
            CommonUtils.showDialog(getContext(), getString(R.string.alert_push_location), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startAppSettings();
                }
            }, false);
        } else {
            String ssid = wifiManager.getConnectionInfo().getSSID();
            // The platform reports the SSID in double quotes, so the first and last characters are
            // stripped. For example, "\"Cam_01\"" becomes Cam_01.
            String current = ssid.substring(1, ssid.length() - 1);
            if (cameraInfo == null) {
                return;
            }
            Logger.i("getWifiInfo", "wifiInfo=" + cameraInfo.getWifiName() + " current=" + current);
            if (cameraInfo.getWifiName().equals(current)) {
                isConnectFlag = true;
                // Entrance 0 opens the routed hunt preview directly, with vtk set to 4 on the
                // camera first. Other entrances store the entrance and camera for the Handler and
                // start the device connection, whose success posts step 100.
                if (flagEntrance == 0) {
                    Bundle b = new Bundle();
                    cameraInfo.setVtk(4);
                    b.putSerializable("cameraInfo", cameraInfo);
                    ARouterUtil.goActivity("/app/device/hunt/activity", b);
                    Logger.i("getWifiInfo", "预览喽 CameraInfo:" + GsonUtil.toJson(cameraInfo));
                } else {
                    this.flagEntrance = flagEntrance;
                    currentInfoFlag = cameraInfo;
                    showLoading(getString(R.string.alert_loading));
                    FenrofenUser.getInstance().getPrtpDeviceController().startConnect(null, new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String response) {
                            handler.sendEmptyMessage(100);
                        }

                        @Override
                        public void onFailed(String errmsg) {
                            dismissLoading();
                        }
                    });
                }
            } else {
                // The phone is not on the camera's network. Unless the user has just come back
                // from settings, BLE is used to read the camera's network and point the user to
                // it, which means a second mismatch after returning does not start BLE again.
                isConnectFlag = false;
            }
            Logger.i("getWifiInfo", "isConnextFlag:" + isConnectFlag + " isFromWifiSettign:" + isFromWifiSetting);
            if (!isConnectFlag && !isFromWifiSetting) {
                checkBlePermission(cameraInfo);
            }
            isFromWifiSetting = false;
        }
    }

    /**
     * KitKat and later read LOCATION_MODE, and a missing setting counts as off. Older versions
     * treat any non-empty allowed-providers string as enabled.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(getClass().getName(), e.getMessage());
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    protected void locationPermissionDenied() {
        showLocationPermissionDialog();
    }

    /**
     * The guide dialog cannot be dismissed by tapping outside. Cancel does nothing, and OK opens
     * this app's settings.
     */
    private void showLocationPermissionDialog() {
        if (getActivity() == null) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.alert_tips));
        builder.setMessage(getString(R.string.alert_guide_grant_permissions));
        builder.setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> {
        });
        builder.setPositiveButton(getString(R.string.com_ok), (dialog, which) -> startAppSettings());
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Runs the type-16 connection as chained messages. Step 100 logs in with a saved token, or
     * binds with the relay licence and saves the returned token, then posts 200. Step 200 logs in,
     * and every successful login posts 300. Step 300 fetches capabilities and posts 500 with them
     * as JSON. Step 500 opens the final screen. Any failure dismisses the loading dialog and
     * toasts.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 100:
                // The token key is the user ID, then the device ID, then MMKV_TOKEN_HUNTING,
                // concatenated. For user "7" and device "900" it starts with "7900".
                String token = MMKVUtil.getData(FenrofenUser.getInstance().getUserInfo().getUserID() + currentInfoFlag.getDeviceID() + MMKVUtil.MMKV_TOKEN_HUNTING);
                if (!TextUtils.isEmpty(token)) {
                    FenrofenUser.getInstance().getPrtpDeviceController().loginDevice(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), token, new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String response) {
                            handler.sendEmptyMessage(300);
                        }

                        @Override
                        public void onFailed(String errmsg) {
                            dismissLoading();
                            ToastUtils.getInstance().showToast(getString(R.string.toast_login_fail));
                        }
                    });
                } else {
                    FenrofenUser.getInstance().getPrtpDeviceController().bindDevice(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), currentInfoFlag.getRelayLicenseID(), new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String response) {
                            Logger.i("PrtpDeviceController bindDevice:", response);
                            if (!TextUtils.isEmpty(response)) {
                                BaseJSONObject object = null;
                                try {
                                    object = new BaseJSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String token = object.optString("token");
                                if (!TextUtils.isEmpty(token)) {
                                    MMKVUtil.setData(FenrofenUser.getInstance().getUserInfo().getUserID() + currentInfoFlag.getDeviceID() +
                                            MMKVUtil.MMKV_TOKEN_HUNTING, token);
                                }
                            }
                            // 200 is posted whether or not the bind response carried a token, so
                            // step 200 logs in with whatever is stored under the key.
                            handler.sendEmptyMessage(200);
                        }

                        @Override
                        public void onFailed(String errmsg) {
                            dismissLoading();
                            ToastUtils.getInstance().showToast(getString(R.string.device_setting_geo_bind) + getString(R.string.toast_fail));
                        }
                    });
                }
                break;
            case 200:
                String token1 = MMKVUtil.getData(FenrofenUser.getInstance().getUserInfo().getUserID() + currentInfoFlag.getDeviceID() + MMKVUtil.MMKV_TOKEN_HUNTING);
                FenrofenUser.getInstance().getPrtpDeviceController().loginDevice(String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), token1, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String response) {
                        handler.sendEmptyMessage(300);
                    }

                    @Override
                    public void onFailed(String errmsg) {
                        dismissLoading();
                        ToastUtils.getInstance().showToast(getString(R.string.toast_login_fail));
                    }
                });
                break;
            case 300:
                FenrofenUser.getInstance().getCapability(0, new IGetCapabilityCallback() {
                    @Override
                    public void onSuccess(CameraInfo capabilityinfo) {
                        Message msg2 = Message.obtain();
                        msg2.what = 500;
                        // The capability object is serialized to a JSON string so it can travel in
                        // msg.obj. Step 500 parses it back with getCameraCapabilityPrtp.
                        msg2.obj = GsonUtil.toJson(capabilityinfo);
                        handler.sendMessage(msg2);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        dismissLoading();
                        ToastUtils.getInstance().showToast(getString(R.string.device_get_data_failed));
                    }
                });
                break;
            case 500:
                dismissLoading();
                Bundle b = new Bundle();
                String infoStr = (String) msg.obj;
                CameraInfo cameraInfo = new CameraInfo();
                JsonUtil.getCameraCapabilityPrtp(cameraInfo, infoStr);
                // Entrance 1 passes only the device ID and needDefault to the screenshot screen.
                // Other entrances pass a CameraInfo built from the fetched capabilities plus
                // identity fields copied from currentInfoFlag.
                if (flagEntrance == 1) {
                    b.putString("deviceID", currentInfoFlag.getDeviceID());
                    b.putString("needDefault", "yes");
                    Intent intent = new Intent(requireActivity(), ScreenShotsHuntActivity.class);
                    intent.putExtras(b);
                    requireActivity().startActivity(intent);
                } else {
                    cameraInfo.setWifiName(currentInfoFlag.getWifiName());
                    cameraInfo.setVtk(currentInfoFlag.getVtk());
                    cameraInfo.setDevTypeID(currentInfoFlag.getDevTypeID());
                    cameraInfo.setDeviceID(currentInfoFlag.getDeviceID());
                    cameraInfo.setSnNum(currentInfoFlag.getSnNum());
                    cameraInfo.setDeviceName(currentInfoFlag.getDeviceName());
                    cameraInfo.setMac(currentInfoFlag.getMac());
                    b.putSerializable("cameraInfo", cameraInfo);
                    b.putString("needDefault", "yes");
                    Intent intent = new Intent(requireActivity(), HuntCameraSettingActivity.class);
                    intent.putExtras(b);
                    requireActivity().startActivity(intent);
                }
                break;
        }
        // Returning false lets Handler.handleMessage run after this callback as well.
        return false;
    });

    /**
     * Confirming sets closePush to 1 before sending it through the view model. Cancelling leaves
     * the camera unchanged.
     */
    private void showSwitchPushDialog(CameraInfo cameraInfo) {
        CommonUtils.showSwitchPushDialog(requireActivity(), getString(R.string.alert_close_push_title),
                getString(R.string.alert_close_push_des), requireActivity().getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    cameraInfo.setClosePush(1);
                    homeViewModel.switchAlarmPush(cameraInfo);
                }, requireActivity().getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Shows the per-camera tool sheet, one at a time, which the dialog field guards. Items are
     * tagged 0 to 7, and the click listener maps each tag to an action. A shared camera that
     * cannot play cloud video and is not an IoT-hub device gets only tags 1, 3 and 7.
     */
    private void showSetAllDialog(CameraInfo cameraInfo, DeviceParams deviceParams) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(requireActivity(), R.style.PPSDialog);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_home_set_all, null);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The window is centred and stretched to full width, with the height wrapping its content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
        lp.y = 0;

        dialogWindow.setAttributes(lp);

        TextView tvDeviceName = dialog.findViewById(R.id.tvDeviceName);
        // An NVR channel title adds "-CH" and the channel number, so "Gate" on channel 2 shows as
        // "Gate-CH2".
        if (cameraInfo.getNvrChannelId() > 0) {
            tvDeviceName.setText(cameraInfo.getDeviceName() + "-CH" + cameraInfo.getNvrChannelId());
        } else {
            tvDeviceName.setText(cameraInfo.getDeviceName());
        }

        List<ToolItem> toolItems = new ArrayList<>();
        if (FenrofenDeviceUtil.isIothub(cameraInfo) && cameraInfo.isAllowControl()) {
            //控制休眠模式
            if (cameraInfo.getSlp() == 1) {
                toolItems.add(new ToolItem(0));
            }
        }
        toolItems.add(new ToolItem(1));
        // Sharing (tag 2) is offered only for cameras that are not shared and only to the owner of
        // the current family.
        if (!cameraInfo.isShare()) {
            if (Preference.getPreference().getCurrentFamily() != null && Preference.getPreference().getCurrentFamily().isOwner()) {
                toolItems.add(new ToolItem(2));
            }
        }
        toolItems.add(new ToolItem(3));
        // The cloud trial entry (tag 4) needs an unshared camera, family ownership and
        // isCloudExperience.
        if (!cameraInfo.isShare()) {
            if (Preference.getPreference().getCurrentFamily() != null && Preference.getPreference().getCurrentFamily().isOwner()) {
                if (cameraInfo.isCloudExperience()) {
                    toolItems.add(new ToolItem(4));
                }
            }
        }
        if (FenrofenDeviceUtil.canPlayCloudVideo(cameraInfo)) {
            toolItems.add(new ToolItem(5));
        }
        // Feedback (tag 6) needs feedback turned on in the custom UI config, an unshared camera
        // and family ownership.
        if (CustomUiManager.getShowFeedback(getActivity()) != 0 && !cameraInfo.isShare()){
            if (Preference.getPreference().getCurrentFamily() != null && Preference.getPreference().getCurrentFamily().isOwner()) {
                toolItems.add(new ToolItem(6));
            }
        }
        toolItems.add(new ToolItem(7));
        if (deviceParams != null) {
            // The current sleep mode from the params is copied onto the camera before the adapter
            // is built, so the sleep tool can show its state.
            cameraInfo.setSleepModeByCode(deviceParams.getSleepMode());
        }

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerTool);
        ToolItemAdapter toolItemAdapter = new ToolItemAdapter(requireActivity(), cameraInfo, toolItems);
        toolItemAdapter.setItemClickListener(item -> {
            if (item.getTag() == 0) {
                homeViewModel.switchCamera(cameraInfo, deviceParams);
            } else if (item.getTag() == 1) {
                if (cameraInfo.getClosePush() == 0) {
                    showSwitchPushDialog(cameraInfo);
                } else {
                    cameraInfo.setClosePush(0);
                    homeViewModel.switchAlarmPush(cameraInfo);
                }
            } else if (item.getTag() == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_share_type", 0);
                bundle.putLong("deviceID", Long.parseLong(cameraInfo.getDeviceID()));
                bundle.putSerializable("cameraInfo", cameraInfo);
                Intent intent = new Intent(requireActivity(), DeviceSettingShareActivity.class);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            } else if (item.getTag() == 3) {
                Bundle bundle = new Bundle();
                DeviceMessageStatus msgInfo = new DeviceMessageStatus();

                msgInfo.setDeviceUUID(cameraInfo.getDeviceUUID());
                msgInfo.setDeviceID(Long.parseLong(cameraInfo.getDeviceID()));
                msgInfo.setSnNum(cameraInfo.getSnNum());
                msgInfo.setUserAccount(cameraInfo.getUserAccount());
                msgInfo.setDeviceName(cameraInfo.getDeviceName());

                msgInfo.setEvt(cameraInfo.getEvt());
                bundle.putSerializable("msgInfo", msgInfo);
                Intent intent = new Intent(getActivity(), MessageDeviceActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 7);
            } else if (item.getTag() == 4) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                Intent intent = new Intent(requireActivity(), CloudExActivity.class);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            } else if (item.getTag() == 5) {
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                Bundle b = new Bundle();
                b.putSerializable("cameraInfo", cameraInfo);
                b.putInt("type", 2);
                ARouterUtil.goActivityForResult("/app/device/single/video/activity", b, getActivity(), 10);
            } else if (item.getTag() == 6) {
                getCustomerServiceInfo(cameraInfo);
            } else if (item.getTag() == 7) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                bundle.putBoolean("FLAG_CHIME_SUB_DEVICE", true);
                Intent intent = new Intent(requireActivity(), CameraSettingActivity.class);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            }
            // Any tapped tool dismisses the sheet after its action has started.
            dialog.dismiss();
        });
        recyclerView.setAdapter(toolItemAdapter);
        // The column count comes from the custom UI config, laid out as a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(CustomUiManager.getCameraSettingDialogColumnCount(), RecyclerView.VERTICAL));
    }

    private void setAdCard(List<CameraInfo> list, boolean simple) {
    }


    /**
     * If the cloud config supports customer service, the server is asked for a customer record. A
     * null or empty customer ID, a failed request, or no support all fall back to the web feedback
     * page.
     */
    private void getCustomerServiceInfo(BaseDeviceInfo bean) {
        String snNum = bean.getSnNum();
        String tp = bean.getTp();
        ConfigUtils configUtils = ConfigUtils.getInstance();
        if (configUtils.isSupportCustomerService(requireActivity())) {
            FenrofenUser.getInstance().getCustomerServiceInfo(snNum, tp, new IBaseModelCallback<CustomerInfo>() {
                @Override
                public void onSuccess(CustomerInfo customerInfo) {
                    if (customerInfo.getCustomerId() == null || customerInfo.getCustomerId().isEmpty()) {
                        goFeedback(bean);
                    } else {
                        // Integer.valueOf throws NumberFormatException if cloudType is not
                        // numeric, so the record must carry a number there.
                        CustomerServiceActivity.start(requireActivity(), customerInfo.getCustomerId(), customerInfo.getWoNo(), Integer.valueOf(customerInfo.getCloudType()), customerInfo.getBrand(), snNum, tp);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    goFeedback(bean);
                }
            });
        } else {
            goFeedback(bean);
        }
    }

    /**
     * Chooses a help page by device type: 4 and 6 use page 2 with the doorbell title, 5 uses page
     * 3, and 7 uses page 6. Any other type uses page 3 if it is low-power, otherwise page 1. In
     * that default case bean is cast to CameraInfo, so it must be one.
     */
    public void goFeedback(BaseDeviceInfo bean) {
        String url;
        String typeString;
        String lang = CommonUtils.getLangType(requireActivity());
        switch (bean.getDevTypeID()) {
            case 4:
            case 6:
                url = getUrl(2);
                typeString = getResources().getString(R.string.com_doorbell);
                CommonWebViewActivity.createWebView(requireActivity(), url, typeString, 1, 1, bean.getSnNum(), bean.getTp(), bean.getDeviceName(), true);
                break;
            case 5:
                url = getUrl(3);
                typeString = getResources().getString(R.string.com_battery_camera);
                CommonWebViewActivity.createWebView(requireActivity(), url, typeString, 1, 1, bean.getSnNum(), bean.getTp(), bean.getDeviceName(), true);
                break;
            case 7:
                url = getUrl(6);
                typeString = getResources().getString(R.string.add_4g);
                CommonWebViewActivity.createWebView(requireActivity(), url, typeString, 1, 1, bean.getSnNum(), bean.getTp(), bean.getDeviceName(), true);
                break;
            default:
                if (FenrofenUser.getInstance().isLowPowerDevice((CameraInfo) bean)) {
                    url = getUrl(3);
                } else {
                    url = getUrl(1);
                }
                typeString = getResources().getString(R.string.com_camera);
                CommonWebViewActivity.createWebView(requireActivity(), url, typeString, 1, 1, bean.getSnNum(), bean.getTp(), bean.getDeviceName(), true);
                break;
        }
    }


    /**
     * A configured URL starting with "http" is used as it is, and any other configured URL is
     * appended to apiServer. With none configured, the page is built from the language, so lang
     * "en" and type 3 give apiServer + "/help/en/3.html".
     */
    public String getUrl(int type) {
        Context context = getContext();
        String url = CustomUiManager.getHelpAndProblemFeedback(context, type);
        if (TextUtils.isEmpty(url)) {
            String lang = CommonUtils.getLangType(context);
            url = FenrofenSmartSdk.apiServer + "/help/" + lang + "/" + type + ".html";
        } else if (!url.startsWith("http")) {
            url = FenrofenSmartSdk.apiServer + url;
        }
        return url;
    }

    /**
     * Becomes true after the first successful server check for any camera, so later list emissions
     * skip the whole firmware scan.
     */
    private boolean hasCheckHuntingVersion = false;
    private Disposable downloadHuntingFirmwareDisposable;

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator suffix means
     * "/fw/SN12" does not count as inside "/fw/SN1". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * 处理猎物摄像机的固件更新
     */
    private void dealHuntingUpdate() {
        if (hasCheckHuntingVersion) {
            return;
        }
        String jsonStr = MMKVUtil.getData(FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING);
        Logger.i("dealHuntingUpdate", "huntDevice=" + jsonStr);
        if (jsonStr == null) {
            return;
        }

        try {
            List<CameraInfo> cameraInfos = JsonUtil.getHuntCameraINfo(new BaseJSONArray(jsonStr));
            if (cameraInfos.size() == 0) {
                return;
            }
            ArrayList<Observable<DeviceUpgradeInfo>> temp = new ArrayList<>();
            for (int i = 0; i < cameraInfos.size(); i++) {
                CameraInfo huntCamera = cameraInfos.get(i);
                Observable<DeviceUpgradeInfo> observable = Observable.create(new ObservableOnSubscribe<DeviceUpgradeInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<DeviceUpgradeInfo> emitter) throws Exception {
                        // The local version defaults to the cached MMKV value. If the serial's
                        // folder holds a ".bin" file, the first one wins, and its name after the
                        // last "/" minus ".bin" becomes the version, so ".../SN1/1.2.3.bin" gives
                        // "1.2.3".
                        File file = new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + huntCamera.getSnNum());
                        String versionLocal = MMKVUtil.getData("CACHE_FIRMWARE_VERSION_" + huntCamera.getSnNum());
                        if (file.exists()) {
                            List<String> fileNameList = FileUtil.getFilesAllName(FileUtil.getInstance().getHuntFirmwarePath() + "/" + huntCamera.getSnNum());
                            if (fileNameList != null) {
                                for (String fileName : fileNameList) {
                                    if (fileName.endsWith(".bin")) {
                                        int lastInxOf = fileName.lastIndexOf("/");
                                        if (lastInxOf >= 0) {
                                            versionLocal = fileName.substring(lastInxOf + 1, fileName.length() - 4);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        Logger.i("dealHuntingUpdate", "versionLocal=" + versionLocal);

                        // With no local version to compare, the camera is skipped without
                        // contacting the server.
                        if (TextUtils.isEmpty(versionLocal)) {
                            emitter.onNext(new DeviceUpgradeInfo());
                            return;
                        }

                        FenrofenUser.getInstance().checkNewFirmwareForDev(versionLocal, huntCamera.getSnNum(), "", new ICheckNewFirmwareForDevCallback() {
                            @Override
                            public void onSuccess(DeviceUpgradeInfo newFirmwareInfo) {
                                hasCheckHuntingVersion = true;
                                String upgradeUrl = newFirmwareInfo.getUpgradeUrl();
                                Logger.i("dealHuntingUpdate", "checkNewFirmware success:" + huntCamera.getSnNum() + " url=" + upgradeUrl);
                                // An empty upgrade URL means there is nothing to download, and the
                                // server's info is emitted unchanged.
                                if (TextUtils.isEmpty(upgradeUrl)) {
                                    emitter.onNext(newFirmwareInfo);
                                    return;
                                }

                                if (!TextUtils.isEmpty(newFirmwareInfo.getUpgradeDescription())) {
                                    MMKVUtil.setData("CACHE_HUNT_UPDATE_DES_" + huntCamera.getSnNum(), newFirmwareInfo.getUpgradeDescription());
                                }

                                File file1 = new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + huntCamera.getSnNum());
                                File file2 = new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + huntCamera.getSnNum() + "/" + newFirmwareInfo.getNewVersion() + ".bin");
                                File tempFile = new File(FileUtil.getInstance().getHuntFirmwarePath() + "/" + huntCamera.getSnNum() + "/" + newFirmwareInfo.getNewVersion() + ".temp");
                                // A server version that would put the .bin or .temp file outside
                                // the serial's folder, for example one containing "../", stops
                                // this camera with an empty result.
                                if (!isInsideDir(file1, file2) || !isInsideDir(file1, tempFile)) {
                                    Logger.i("dealHuntingUpdate", "invalid firmware version:" + huntCamera.getSnNum());
                                    emitter.onNext(new DeviceUpgradeInfo());
                                    return;
                                }
                                // Deleting the whole serial folder first removes older .bin files,
                                // so the next local-version scan reads only the new version.
                                if (file1.exists()) {
                                    FileUtil.getInstance().deleteFile(file1);
                                }
                                if (!file1.exists()) {
                                    file1.mkdir();
                                }

                                Request request = new Request.Builder().url(upgradeUrl).build();
                                FileUtil.okHttpClient.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        emitter.onNext(new DeviceUpgradeInfo());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        try {
                                            if (response.code() == 200) {
                                                // The whole body is read into memory and then
                                                // written to the .bin file. An empty .temp file with
                                                // the same version name is created next to it after
                                                // the write finishes.
                                                byte[] fileByte = response.body().bytes();
                                                Logger.i("dealHuntingUpdate", "download success:" + huntCamera.getSnNum() + " url=" + upgradeUrl);
                                                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file2));
                                                bufferedSink.write(fileByte);
                                                bufferedSink.close();
                                                String fileName = FileUtil.getInstance().getHuntFirmwarePath() + "/" + huntCamera.getSnNum() + "/" + newFirmwareInfo.getNewVersion() + ".temp";
                                                File file = new File(fileName);
                                                file.createNewFile();
                                                emitter.onNext(newFirmwareInfo);
                                            } else {
                                                Logger.i("dealHuntingUpdate", "download [server] error = " + response.code() + " " + response.message() + " url=" + upgradeUrl);
                                                response.close();
                                                emitter.onNext(new DeviceUpgradeInfo());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Logger.i("dealHuntingUpdate", "download [local exception] error = " + e.getMessage() + " url=" + upgradeUrl);
                                            emitter.onNext(new DeviceUpgradeInfo());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                Logger.i("dealHuntingUpdate", "checkNewFirmware error:" + huntCamera.getSnNum());
                                emitter.onNext(new DeviceUpgradeInfo());
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());
                temp.add(observable);
            }
            if (!temp.isEmpty()) {
                // The combiner ignores the results, and both handlers are empty, so zip only keeps
                // every download subscribed until each camera has emitted. The disposable lets
                // onDestroy cancel the work.
                downloadHuntingFirmwareDisposable = Observable.zip(temp, objects -> true).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {

                        }, throwable -> {

                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any BLE connection left over from a previous screen is stopped before device status is
        // refreshed.
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.stopConnect();
        }
        homeViewModel.refreshDeviceSt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user comes back from a settings screen, the type-16 check is repeated for the
        // same camera and entrance.
        if (isFromWifiSetting) {
            getWifiInfo(currentInfoFlag, flagEntrance);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.stopConnect();
            // The connection is stopped and stateCallback is unregistered, because the shared
            // DeviceNetConfigBle outlives this fragment.
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().unregisterStateCallback(stateCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending step messages are removed, so the connect, login and capability chain cannot
            // start screens after this fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (downloadHuntingFirmwareDisposable != null) {
            downloadHuntingFirmwareDisposable.dispose();
        }
        // The receiver is registered on the activity only while waiting for Bluetooth to come on,
        // and btOn clears the field once it fires. A non-null field therefore means it is still
        // registered here.
        if (blueToothStateReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(blueToothStateReceiver);
        }
        if (wifiHelper != null) {
            wifiHelper.unRegisterWifiChange();
        }
    }

    private HomeViewModel homeViewModel;

    private Disposable alarmFrequentlyDisposable;
    private Disposable huntWifiChangeDisposable;

    private boolean cloudAdCardShow;

    /**
     * -1 until onViewCreated reads ARG_POSITION. In all-device mode it only appears in log lines.
     */
    private int position = -1;

    private RecyclerView recyclerViewDevice;
    private View layoutEmptyDevice;
    private ImageView ivEmpty;
    private TextView tvTips,tvAddDevice,tvFastGuide;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Argument keys shared by the newInstance factories, onCreate and onViewCreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DEVICE_LIST = "device_list";
    private static final String ARG_IS_ALL = "is_all";
    private static final String ARG_POSITION = "position";

    private String mParam1;
    private String mParam2;

    /**
     * The cast requires the dialog to be a CustomDialog. If its never-tip box is checked, the
     * doorbell lock-screen guide is turned off, and in either case preview opens for the
     * cameraInfo field.
     */
    public DialogInterface.OnClickListener mNegativeOnClickListener = (dialog, which) -> {
        dialog.dismiss();
        if (((CustomDialog) dialog).isNeverTip()) {
            PreferenceUtils.getInstance().setShowDoorBellLockScreenGuide(false);
        }
        goPreviewActivity();
    };

    /**
     * Confirming always turns off the doorbell lock-screen guide and opens the notification test
     * screen instead of preview.
     */
    public DialogInterface.OnClickListener mPositiveOnClickListener = (dialog, which) -> {
        // 去设置界面
        dialog.dismiss();
        PreferenceUtils.getInstance().setShowDoorBellLockScreenGuide(false);
        startActivity(new Intent(getActivity(), NotificationTestActivity.class));
    };
}
