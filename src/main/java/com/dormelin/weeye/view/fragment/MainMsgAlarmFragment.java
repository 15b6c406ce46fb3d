/*
 * Shows one row per device with its newest alarm message, built by merging two server lists with
 * newest rows from the local alert database, and lets the user open a device's messages or delete
 * its alarms one at a time or in bulk. A load zips the two server calls, merges them in
 * handleOldAndNew, sets each row's share flag from the cached device list, merges database rows in
 * handleData, keeps the newest row per channel in filterMsg, then sorts newest first and reformats
 * times. Edit mode, the bottom delete bar and chosenList work together: the list's own add and
 * remove refresh the bar, and entering edit mode posts an RxBus event so other listeners can leave
 * theirs. A delete removes the data on both servers, then from the database with channel-adjusted
 * ids, then reloads.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.base.BaseRecyclerViewFragment;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.common.SingleObserver;
import com.fenrofen.base.entity.app_bean.MqttPushMessage;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.LoginFormatUtils;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.base.view.SwipeLayout;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.DevicesWithNewestMsgForMultiSelect;
import com.dormelin.weeye.utils.MsgRedDotHelper;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.adapter.IMultiChoose;
import com.dormelin.weeye.view.adapter.MainMsgAlarmAdapter;
import com.dormelin.weeye.view.pop.AlarmMsgTipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Row type is DevicesWithNewestMsgForMultiSelect, which wraps a DevicesWithNewestMsg (getData) and
 * adds the isSelected flag that multi-choose mode reads and writes.
 */
public class MainMsgAlarmFragment extends BaseRecyclerViewFragment<DevicesWithNewestMsgForMultiSelect> {
    private static final String TAG = MainMsgAlarmFragment.class.getSimpleName();

    public static MainMsgAlarmFragment newInstance() {
        return new MainMsgAlarmFragment();
    }

    /**
     * Returns null because row clicks are handled by the child-click listener set up in
     * createAdapter.
     */
    @Override
    protected BaseQuickAdapter.OnItemClickListener<DevicesWithNewestMsgForMultiSelect>
    getItemClickListener(List<DevicesWithNewestMsgForMultiSelect> dataList) {
        return null;
    }

    /**
     * Subscription to RxEvent.EditCancel made in listenEditCancel and disposed in onDestroy.
     */
    private Disposable disposable;
    // 编辑按钮唯一标识，最好不要和多个fragment使用的tag相同
    private int editTag = 0;
    /**
     * 是否为编辑状态
     */
    private boolean isInEdit = false;

    /**
     * Bottom delete bar, shown only in edit mode; clicking it asks to delete everything in
     * chosenList.
     */
    @BindView(R.id.rl_bottom)
    View bottomV;
    @BindView(R.id.v_delete)
    View deleteImg;
    @BindView(R.id.tv_delete)
    TextView deleteTv;
    @BindView(R.id.v_edit)
    View editV;
    @BindView(R.id.tv_complete)
    View completeV;

    /**
     * 记录选中的项，用于删除操作
     */
    private ArrayList<DevicesWithNewestMsgForMultiSelect> chosenList;
    /**
     * Subscription to RxEvent.RefreshMainMsgList; also disposed in onDestroy.
     */
    private Disposable refreshCameraInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_msg_alarm;
    }

    /**
     * Makes the first RefreshMainMsgList event after creation be ignored; only later events
     * trigger a reload.
     */
    private boolean isFirstGetRefresh = true;

    /**
     * The views must be bound and the swipe, bottom bar and edit button set up before the first
     * getData, since its result path touches editV and the bottom bar state.
     */
    @Override
    protected void initView() {
        super.initView();

        initSwipe();
        initBottomView();
        initEditBtn();

        listenEditCancel();

        // sNeedDelayLoadData is static, so one value applies to every instance; when true the
        // first load is posted 1200 ms later on the main looper instead of running at once.
        if (sNeedDelayLoadData) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    getData();
                }
            }, 1200);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            getData();
        }
    }

    /**
     * 初始化编辑按钮ui
     */
    private void initEditBtn() {
        // Run at setup, while dataList has not been loaded, so the edit button starts hidden
        // unless the base class has already filled the list.
        updateEditBtn();
    }

    /**
     * 列表为空时隐藏编辑按钮
     */
    private void updateEditBtn() {
        if (dataList.isEmpty()) {
            editV.setVisibility(View.GONE);
        } else {
            editV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_msg_alarm_info)
    public void onMsgHelpClick() {
        AlarmMsgTipDialog alarmMsgTipDialog = new AlarmMsgTipDialog(getContext());
        alarmMsgTipDialog.show();
    }

    /**
     * 事件监听
     */
    private void listenEditCancel() {
        // Both subscriptions stay alive until onDestroy, so they still react while the fragment is
        // off screen.
        disposable = RxBus.getInstance().toObservable(RxEvent.EditCancel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent.EditCancel>() {
                    @Override
                    public void accept(RxEvent.EditCancel event) throws Exception {
                        // Only events carrying this fragment's editTag (0) apply; notifySel is
                        // false here so leaving edit mode does not post another EditState in
                        // reply.
                        if (event.tag == editTag) {
                            showHideEditUI(false, false);
                            selectOrUnselectAll(false, false);
                        }
                    }
                });

        // No subscribeOn here, so subscription happens on the calling thread; results are still
        // delivered on the main thread.
        refreshCameraInfo = RxBus.getInstance().toObservable(RxEvent.RefreshMainMsgList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshMainMsgList -> {
                    Logger.i("refreshMainMsgList", "refreshCameraInfo get");
                    if (isFirstGetRefresh) {
                        isFirstGetRefresh = false;
                        return;
                    }
                    getData();
                });
    }

    @Override
    public void onDestroy() {
        // Assumes initView ran, because both fields are only assigned there.
        disposable.dispose();
        refreshCameraInfo.dispose();
        // The null check inside covers the case where startListenNewestMessage never ran.
        stopListenNewestMessage();
        super.onDestroy();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // A blank 60 dp footer view added after the last row, so the list can scroll its final
        // item up by that much.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 60)));
        adapter.setFooterView(view);
    }

    /**
     * 初始化滑动删除按钮
     */
    private void initSwipe() {
        SwipeLayout.OnSwipeItemTouchListener touchListener = new SwipeLayout.OnSwipeItemTouchListener();
        recyclerView.addOnItemTouchListener(touchListener);
        // The menu view's tag must hold the row's DevicesWithNewestMsgForMultiSelect, since it is
        // cast straight to that type and deleted after confirmation.
        touchListener.setOnMenuClickListener(v -> showDeleteAlarmMsgDialog((DevicesWithNewestMsgForMultiSelect) v.getTag()));
    }

    /**
     * 初始化下方布局
     */
    private void initBottomView() {
        // The listener reads chosenList when clicked, not when set, so it always deletes the
        // current selection.
        bottomV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAlarmMsgDialog(chosenList);
            }
        });
        // Only add and remove are overridden to refresh the bar; ArrayList.addAll and clear do not
        // go through them, which is why selectOrUnselectAll calls updateBottomUI itself.
        chosenList = new ArrayList<DevicesWithNewestMsgForMultiSelect>() {
            @Override
            public boolean add(DevicesWithNewestMsgForMultiSelect millCheckableAlarmMsg) {
                boolean modified = super.add(millCheckableAlarmMsg);
                if (modified) {
                    updateBottomUI();
                }
                return modified;
            }

            @Override
            public boolean remove(Object o) {
                boolean modified = super.remove(o);
                if (modified) {
                    updateBottomUI();
                }
                return modified;
            }
        };
        // Sets the initial disabled state, since chosenList starts empty.
        updateBottomUI();
    }

    /**
     * 展示“删除报警信息”对话框
     *
     * @param deleteMsg 需要删除的报警消息
     */
    private void showDeleteAlarmMsgDialog(DevicesWithNewestMsgForMultiSelect deleteMsg) {
        // Wraps the single item in a fixed-size list so both the swipe menu and the bottom bar
        // share one dialog path.
        showDeleteAlarmMsgDialog(Arrays.asList(deleteMsg));
    }

    /**
     * 展示“删除报警信息”对话框
     *
     * @param list 需要删除的列表
     */
    private void showDeleteAlarmMsgDialog(List<DevicesWithNewestMsgForMultiSelect> list) {
        // The confirm button starts the delete, leaves edit mode and clears every selection;
        // cancel only closes the dialog.
        CommonUtils.showDlg(activity, getString(R.string.alert_tips), getString(R.string.alert_delete), getString(R.string.com_ok), (dialog, which) -> {
            dialog.dismiss();
            // Copies the list because when it is chosenList, selectOrUnselectAll clears it right
            // after, while deleteMessages still reads the items later when the server calls
            // finish.
            deleteMessages(new ArrayList<>(list));
            showHideEditUI(false, true);
            selectOrUnselectAll(false, false);
        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * 删除单条信息
     *
     * @param willBeDeletedMsg 目标的报警信息
     */
    private void deleteMessage(DevicesWithNewestMsgForMultiSelect willBeDeletedMsg) {
        // Same path as the bulk delete, with a one-element list.
        deleteMessages(Arrays.asList(willBeDeletedMsg));
    }

    /**
     * Subscription to MQTT push messages, set only by startListenNewestMessage.
     */
    private Disposable subscribe;
    /**
     * Latest value given to setUserVisibleHint; push messages only trigger a reload while it is
     * true.
     */
    private boolean isShowToUser;

    /**
     * 删除信息
     *
     * @param msgAlarms 目标列表
     */
    private void deleteMessages(List<DevicesWithNewestMsgForMultiSelect> msgAlarms) {
        // The loading view is dismissed in both outcomes, but the local database delete and reload
        // run only when both server deletes report success.
        baseActivity.showLoading();
        Observable<Boolean> deleteOldSingle = deleteOldMessageByDevice(msgAlarms);
        Observable<Boolean> deleteNewSingle = deleteNewMessageByDevice(msgAlarms);
        // zip waits for one value from each source; the new-interface delete never fails, so the
        // result depends on the old-interface delete, and an error there goes to onFailed.
        Observable.zip(deleteOldSingle, deleteNewSingle, (aBoolean, aBoolean2) -> aBoolean && aBoolean2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean array) {
                        // Stops here if the fragment is detached by the time the callback runs,
                        // leaving the list and the database as they were.
                        if (getContext() == null) {
                            return;
                        }
                        // Database rows store the channel-adjusted id, so ids are converted by
                        // dealNvrId before deleting.
                        deleteDb(dealNvrId(msgAlarms));
                        baseActivity.dismissLoading();
                        Logger.i(TAG, "删除报警消息成功...");
                        refreshRedDot();

                        getData();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        baseActivity.dismissLoading();
                        Logger.i(TAG, "删除报警消息失败...");
                    }
                });
    }

    /**
     * Runs one batch call covering every selected device id, whatever its evt value.
     */
    private Observable<Boolean> deleteOldMessageByDevice(List<DevicesWithNewestMsgForMultiSelect> msgAlarms) {
        return Observable.create(emitter -> {
            List<Long> list = toIdList(msgAlarms);
            // An empty selection emits success at once, so the zip still gets a value and
            // completes.
            if (list.size() != 0) {
                FenrofenUser.getInstance().deleteDevicesAlarmMessage(list, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        emitter.onNext(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Any server error code becomes one Throwable with a fixed message, which
                        // makes the whole deleteMessages call fail.
                        emitter.onError(new Throwable(context.getString(R.string.device_get_data_failed)));
                    }
                });
            } else {
                // The emitter never calls onComplete; zip only needs this one value.
                emitter.onNext(true);
            }
        });
    }

    /**
     * Only rows with evt == 1 are sent to the new interface, one delAlertEventByDevice call per
     * device, each subscribed on an io thread so they run side by side.
     */
    private Observable<Boolean> deleteNewMessageByDevice(List<DevicesWithNewestMsgForMultiSelect> msgAlarms) {
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            List<Long> list = toNewIdList(msgAlarms);
            List<Observable<Object>> disposables = new ArrayList<>();
            // index is copied into a final local so each inner callback logs and deletes its own
            // device id.
            for (int i = 0; i < list.size(); i++) {
                final int index = i;
                disposables.add(Observable.create(
                        new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> itemEmitter) throws Exception {
                                FenrofenUser.getInstance().delAlertEventByDevice(String.valueOf(list.get(index)), new IResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Logger.i("deleteNew", list.get(index) + " success");
                                        itemEmitter.onNext(true);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        Logger.i("deleteNew", list.get(index) + " error: " + msg);
                                        // A failed per-device delete still emits true, so one
                                        // failure never blocks the others or the outer zip.
                                        itemEmitter.onNext(true);
                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io()));
            }
            // Observable.zip over an empty list would emit nothing, so that case emits true
            // directly instead.
            if (!disposables.isEmpty()) {
                // Emits once after every per-device call has answered; both the value and the
                // error path report success to the outer zip.
                Observable.zip(disposables, args -> true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        emitter.onNext(true);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        emitter.onNext(true);
                                    }
                                }
                        );
            } else {
                emitter.onNext(true);
            }
        });
    }

    /**
     * Turns each row into the id used by the database: a numeric channel is added in, a null or
     * non-numeric channel counts as 0 and leaves the id unchanged.
     */
    private List<Long> dealNvrId(List<DevicesWithNewestMsgForMultiSelect> list) {
        List<Long> deviceIdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int channel = 0;
            String strChannel = list.get(i).getData().channel;
            if (strChannel != null && LoginFormatUtils.isNumeric(strChannel)) {
                channel = Integer.parseInt(strChannel);
            }
            // Example: deviceID 123 with channel "2" gives 123 + 2 * 10000000 = 20000123.
            deviceIdList.add(getCompatibleDeviceId(list.get(i).getData().deviceID, channel, true));
        }
        return deviceIdList;
    }

    /**
     * The delete runs on an io thread and its outcome is only logged, so a database failure does
     * not change the UI.
     */
    private void deleteDb(List<Long> list) {
        Observable.just(list).doOnNext(new Consumer<List<Long>>() {
            @Override
            public void accept(List<Long> list) throws Exception {
                // Scoped to the logged-in user's id.
                AlertMsgDb.getInstance(context).deleteAlertMsgByDeviceID(list, FenrofenUser.getInstance().getUserInfo().getUserID());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Long>>() {
            @Override
            public void accept(List<Long> list) throws Exception {
                Logger.i(TAG, "delete ok...");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i(TAG, "delete【error】" + throwable.getMessage());
            }
        });
    }

    /**
     * Every row's raw deviceID, with no channel adjustment, for the old-interface delete.
     */
    private List<Long> toIdList(List<DevicesWithNewestMsgForMultiSelect> msgAlarms) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < msgAlarms.size(); i++) {
            list.add(msgAlarms.get(i).getData().deviceID);
        }
        return list;
    }

    /**
     * Keeps only rows whose evt is exactly 1; rows with other evt values are skipped by the
     * new-interface delete.
     */
    private List<Long> toNewIdList(List<DevicesWithNewestMsgForMultiSelect> msgAlarms) {
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < msgAlarms.size(); i++) {
            if (msgAlarms.get(i).getData().evt == 1) {
                list.add(msgAlarms.get(i).getData().deviceID);
            }
        }
        return list;
    }

    /**
     * 刷新红点情况
     */
    private void refreshRedDot() {
        MsgRedDotHelper.getMsgRedDot();
    }

    /**
     * 更新下方布局
     */
    private void updateBottomUI() {
        // The enabled check only avoids setting the same state again when the selection grows; an
        // empty selection always disables all three views.
        if (!chosenList.isEmpty()) {
            if (!deleteTv.isEnabled()) {
                deleteTv.setEnabled(true);
                deleteImg.setEnabled(true);
                bottomV.setEnabled(true);
            }
        } else {
            deleteTv.setEnabled(false);
            deleteImg.setEnabled(false);
            bottomV.setEnabled(false);
        }
    }

    /**
     * Edit enters edit mode and tells other listeners; complete leaves it and clears the selection
     * without a full adapter refresh.
     */
    @OnClick({R.id.v_edit, R.id.tv_complete})
    public void onEditClick(View v) {
        switch (v.getId()) {
            case R.id.v_edit:
                showHideEditUI(true, true);
                break;
            case R.id.tv_complete:
                showHideEditUI(false, true);
                selectOrUnselectAll(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * 全选或全不选
     *
     * @param isAllSelected 为真全选，否则全不选
     * @param notifyDS      是否通知adapter
     */
    private void selectOrUnselectAll(boolean isAllSelected, boolean notifyDS) {
        // Flags every loaded row, not just visible ones, so the adapter shows the same state after
        // rebinding.
        Iterator<DevicesWithNewestMsgForMultiSelect> it = dataList.iterator();
        while (it.hasNext()) {
            it.next().isSelected = isAllSelected;
        }
        // Cleared and refilled in bulk, bypassing the overridden add, so the bar is refreshed by
        // the explicit call below.
        chosenList.clear();
        if (isAllSelected) {
            chosenList.addAll(dataList);
        }
        if (notifyDS) {
            adapter.notifyDataSetChanged();
        }
        updateBottomUI();
    }

    /**
     * 展示编辑UI和隐藏编辑UI
     *
     * @param showEdit  true展示
     * @param notifySel true循环通知其他位置取消编辑操作,防止有多个fragment处于编辑状态
     */
    private void showHideEditUI(boolean showEdit, boolean notifySel) {
        // isInEdit also blocks getDataList, so the list cannot be reloaded while items are
        // selected.
        isInEdit = showEdit;
        if (showEdit) {
            editV.setVisibility(View.GONE);
            ((IMultiChoose) adapter).enableMultiChoose(true);
            bottomV.setVisibility(View.VISIBLE);
            completeV.setVisibility(View.VISIBLE);
        } else {
            editV.setVisibility(View.VISIBLE);
            ((IMultiChoose) adapter).enableMultiChoose(false);
            bottomV.setVisibility(View.GONE);
            completeV.setVisibility(View.GONE);
        }

        // Pull-to-refresh is disabled while editing, which is the other way a reload could start.
        swipeRefreshLayout.setEnabled(!showEdit);
        if (notifySel) {
            // Carries editTag so listeners can tell which list changed state.
            RxBus.getInstance().post(new RxEvent.EditState(showEdit, editTag));
        }
    }

    @Override
    protected BaseQuickAdapter<DevicesWithNewestMsgForMultiSelect, BaseViewHolder>
    createAdapter(ArrayList<DevicesWithNewestMsgForMultiSelect> dataList) {
        // The cast to IMultiChoose elsewhere in this class relies on this adapter type.
        MainMsgAlarmAdapter adapter = new MainMsgAlarmAdapter(dataList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<DevicesWithNewestMsgForMultiSelect>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<DevicesWithNewestMsgForMultiSelect, ? extends BaseViewHolder> adapter, View view, int position) {
                // The checkbox view is found inside the clicked container, and its current checked
                // state decides whether the row is added or removed.
                if (view.getId() == R.id.ll_checkbox) {
                    CheckBox checkbox = view.findViewById(R.id.checkbox);
                    boolean isSelected = checkbox.isChecked();
                    DevicesWithNewestMsgForMultiSelect millCheckableAlarmMsg = adapter.getItem(position);

                    // Rows with evt of 1 or more from a shared device (isShare true) cannot be
                    // selected; clicking their checkbox does nothing.
                    if (millCheckableAlarmMsg.getData().evt < 1 || !millCheckableAlarmMsg.getData().isShare) {
                        if (isSelected) {
                            chosenList.remove(millCheckableAlarmMsg);
                        } else {
                            chosenList.add(millCheckableAlarmMsg);
                        }
                        // The chosenList change runs first so the bar refreshes, then the checkbox
                        // and the row flag flip to match.
                        checkbox.setChecked(!isSelected);
                        millCheckableAlarmMsg.isSelected = !isSelected;
                    }


                } else if (view.getId() == R.id.layout) {
                    // In multi-choose mode a row tap does nothing; outside it, the tap opens the
                    // device's message screen.
                    if (((IMultiChoose) adapter).enableMultiChoose()) {
                        return;
                    } else {
                        DevicesWithNewestMsgForMultiSelect multiSelect = adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        long deviceId = multiSelect.getData().deviceID;
                        String deviceName = multiSelect.getData().deviceName;
                        String deviceUUID = multiSelect.getData().deviceUUID;
                        DeviceMessageStatus messageStatus = new DeviceMessageStatus();
                        messageStatus.setDeviceID(deviceId);
                        messageStatus.setDeviceName(deviceName);
                        messageStatus.setDeviceUUID(deviceUUID);
                        messageStatus.setEvt(multiSelect.getData().evt);
                        // A channel that fails to parse is logged and left unset on the status
                        // object.
                        if (!TextUtils.isEmpty(multiSelect.getData().channel)){
                            try {
                                messageStatus.setChannel(Integer.parseInt(multiSelect.getData().channel));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        bundle.putSerializable("msgInfo", messageStatus);
                        Intent intent = new Intent(context, MessageDeviceActivity.class);
                        intent.putExtras(bundle);
                        // Started for a result with request code 0x07.
                        startActivityForResult(intent, 0x07);
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getDataList(BaseQuickAdapter<DevicesWithNewestMsgForMultiSelect, BaseViewHolder> adapter, List<DevicesWithNewestMsgForMultiSelect> dataList, SwipeRefreshLayout refreshLayout) {
        // Skips loading in edit mode but still stops the refresh spinner so it does not stay on
        // screen.
        if (isInEdit) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The old interface can fail the whole load; the new one reports failure as an empty list,
        // so it only ever adds data.
        Observable<List<DevicesWithNewestMsg>> allDevice = getAllDeviceAlarmListWithNewestMsg();
        Observable<List<DevicesWithNewestMsg>> allDeviceNew = getAllDeviceAlarmListWithNewestMsgNew();

        // Both server calls run on an io thread; the merged list is handled on the main thread.
        Observable.zip(
                allDevice,
                allDeviceNew,
                (devicesWithNewestMsg, devicesWithNewestMsgs) -> {
                    return handleOldAndNew(devicesWithNewestMsg, devicesWithNewestMsgs);
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DevicesWithNewestMsg>>() {
                    @Override
                    public void onSuccess(List<DevicesWithNewestMsg> devicesWithNewestMsgs) {
                        // A detached fragment drops the result, leaving dataList as it was.
                        if (getContext() == null) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        Map<Long, CameraInfo> map = getCachedDevices();
                        // isShare is set to the inverse of isMaster only for devices in the cached
                        // list; others keep the value from the server or database.
                        for (int i = 0; i < devicesWithNewestMsgs.size(); i++) {                //判断是不是app的分享设备
                            if (map.containsKey(devicesWithNewestMsgs.get(i).deviceID) && map.get(devicesWithNewestMsgs.get(i).deviceID) != null) {
                                devicesWithNewestMsgs.get(i).isShare = !map.get(devicesWithNewestMsgs.get(i).deviceID).isMaster();
                            }
                        }
                        // handleData also drops rows whose device is not in the cached map and
                        // keeps one newest row per channel.
                        devicesWithNewestMsgs = handleData(devicesWithNewestMsgs, map);
                        dataList.clear();
                        // Returns null for an empty result, in which case dataList stays cleared
                        // and the empty view applies.
                        ArrayList<DevicesWithNewestMsgForMultiSelect> checkableAlarmMsgList = translateToAlarmMsg(devicesWithNewestMsgs, map);
                        if (null != checkableAlarmMsgList) {
                            dataList.addAll(checkableAlarmMsgList);
                        }
                        adapter.notifyDataSetChanged();

                        updateEditBtn();
                    }

                    /**
                     * 翻译成带有CheckBox的警报信息，按时间倒序排列
                     */
                    private ArrayList<DevicesWithNewestMsgForMultiSelect>
                    translateToAlarmMsg(List<DevicesWithNewestMsg> msgAlarmList, Map<Long, CameraInfo> map) {
                        // Wraps each merged entry in a selectable row, then sorts and reformats
                        // its time.
                        if (null != msgAlarmList && !msgAlarmList.isEmpty()) {
                            ArrayList<DevicesWithNewestMsgForMultiSelect> list = new ArrayList<>();
                            for (int i = 0; i < msgAlarmList.size(); i++) {
                                DevicesWithNewestMsg msgAlarm = msgAlarmList.get(i);
                                list.add(new DevicesWithNewestMsgForMultiSelect(msgAlarm));
                            }
                            // Sorts newest first: a positive dateSub (first time later) returns -1
                            // so the later item comes first.
                            Collections.sort(list, (millCheckableAlarmMsg, t1) -> {
                                long dateSub = 0L;
                                String date1 = millCheckableAlarmMsg.getData().devLocalTime;
                                String date2 = t1.getData().devLocalTime;
                                try {
                                    // If either time fails to parse, dateSub stays 0 and the pair
                                    // counts as equal.
                                    dateSub = dateToStamp(date1) - dateToStamp(date2);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Log.i("dateToStamp", ": " + dateSub);
                                if (dateSub > 0) {
                                    return -1;
                                } else if (dateSub < 0) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            });
                            // Must run after the sort, because it rewrites devLocalTime into
                            // shorter patterns that dateToStamp could no longer parse.
                            formatMsg(list, map);
                            return list;
                        }
                        return null;
                    }

                    // Reached when the old interface fails; the list is emptied rather than left
                    // stale, and the edit button is hidden.
                    @Override
                    public void onFailed(Throwable e) {
                        if (getContext() == null) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        dataList.clear();
                        adapter.notifyDataSetChanged();

                        updateEditBtn();
                    }
                });
    }

    /**
     * 合并新旧数据
     */
    private List<DevicesWithNewestMsg> handleOldAndNew(List<DevicesWithNewestMsg> oldList, List<DevicesWithNewestMsg> newList) {
        // With an empty new list the old list is returned as is, which is also what happens when
        // the new interface fails.
        if (newList.isEmpty()) {
            return oldList;
        } else {
            List<DevicesWithNewestMsg> msgResult = new ArrayList<>();
            List<Long> exitList = new ArrayList<>();
            // Every new entry is kept, in order, and ids found in both lists are recorded;
            // example: new [A, B], old [B, C] gives exitList [B].
            for (int i = 0; i < newList.size(); i++) {
                for (int j = 0; j < oldList.size(); j++) {                                       //看有没有新旧都有的设备
                    if (newList.get(i).deviceID == oldList.get(j).deviceID) {
                        exitList.add(newList.get(i).deviceID);
                        break;
                    }
                }
                msgResult.add(newList.get(i));
            }
            // Appends old entries whose id was not seen in the new list; the example above gives
            // [A, B from new, C].
            for (int j = 0; j < oldList.size(); j++) {
                boolean deviceExit = false;
                for (int i = 0; i < exitList.size(); i++) {
                    if (oldList.get(j).deviceID == exitList.get(i)) {
                        deviceExit = true;
                        break;
                    }
                }
                if (!deviceExit) {
                    msgResult.add(oldList.get(j));
                }
            }

            return msgResult;
        }
    }

    /**
     * 获取旧接口的数据
     */
    private Observable<List<DevicesWithNewestMsg>> getAllDeviceAlarmListWithNewestMsg() {
        // Failure becomes an error with a fixed message, which makes the zip in getDataList fail.
        return Observable.create(emitter -> FenrofenUser.getInstance().getAllDeviceAlarmListWithNewestMsg(new IBaseModelCallback<List<DevicesWithNewestMsg>>() {
            @Override
            public void onSuccess(List<DevicesWithNewestMsg> devicesWithNewestMsgs) {
                emitter.onNext(devicesWithNewestMsgs);
            }

            @Override
            public void onFailed(int code, String msg) {
                emitter.onError(new Throwable(context.getString(R.string.device_get_data_failed)));
            }
        }));
    }

    /**
     * 获取新接口的数据，失败时返回空列表
     */
    private Observable<List<DevicesWithNewestMsg>> getAllDeviceAlarmListWithNewestMsgNew() {
        // Never errors, so it cannot make a load fail on its own.
        return Observable.create(emitter -> FenrofenUser.getInstance().getAllDeviceAlarmListWithNewestMsgNew(new IBaseModelCallback<List<DevicesWithNewestMsg>>() {
            @Override
            public void onSuccess(List<DevicesWithNewestMsg> devicesWithNewestMsgs) {
                emitter.onNext(devicesWithNewestMsgs);
            }

            @Override
            public void onFailed(int code, String msg) {
                emitter.onNext(new ArrayList<>());
            }
        }));
    }

    /**
     * 获取缓存中的多设备
     */
    private Map<Long, CameraInfo> getCachedDevices() {
        // Map from numeric device id to cached camera; ids that do not parse as a long are logged
        // and left out.
        List<CameraInfo> list = Preference.getPreference().getCacheDeviceList();
        Map<Long, CameraInfo> map = new HashMap<>();
        for (CameraInfo info : list) {
            try {
                map.put(Long.parseLong(info.getDeviceID()), info);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为时间戳
     */
    public static long dateToStamp(String s) throws ParseException {
        // Uses the default time zone, so the result is the moment that local time stands for; a
        // string that does not match the pattern throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    /**
     * 合并接口返回的消息与数据库中的最新消息，同一设备通道只保留最新的一条
     *
     * @param originals 原始结果
     * @return 新结果
     */
    private List<DevicesWithNewestMsg> handleData(List<DevicesWithNewestMsg> originals, Map<Long, CameraInfo> cacheDeviceMap) {

        // Database rows are the newest per device for the current user, with the channel-adjusted
        // id that handleNvr undoes so they match server ids.
        List<DevicesWithNewestMsg> dbMsgData = AlertMsgDb.getInstance(FenrofenApplication.getInstance()).getNewestMsgGroupByDevice("" + FenrofenUser.getInstance().getUserInfo().getUserID());
        handleNvr(dbMsgData);
        // Server times arrive compact, for example "20240101120000", and are rewritten into the
        // database pattern so the two sides can be compared.
        SimpleDateFormat formatPush = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());                        //后台推送的时间格式
        SimpleDateFormat formatResult = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());                      //数据库的时间格式

        Map<String, DevicesWithNewestMsg> mapData = null;
        List<DevicesWithNewestMsg> originalsNew = null;
        // Server rows for devices not in the cached map are dropped; kept rows are listed and
        // indexed by channel plus device id.
        if (originals != null && !originals.isEmpty()) {
            int size = originals.size();
            mapData = new HashMap<>();
            for (int i = 0; i < size; i++) {
                DevicesWithNewestMsg originalItem = originals.get(i);
                // This call also copies the cached device name and icon onto the row and rewrites
                // its time.
                if (handleOneDeviceMsg(formatPush, formatResult, cacheDeviceMap, originalItem)) {
                    if (originalsNew == null) {
                        originalsNew = new ArrayList<>();
                    }
                    originalsNew.add(originalItem);
                    mapData.put(getMsgUniqueKey(originalItem), originalItem);
                }
            }
        }
        // Each database row is matched by the same key against the server rows kept above.
        if (dbMsgData != null && !dbMsgData.isEmpty()) {
            int size = dbMsgData.size();
            for (int i = 0; i < size; i++) {
                DevicesWithNewestMsg itemAlarmMsg = dbMsgData.get(i);

                boolean isDbMsgNewest = true;
                boolean haveFlag = false;
                String msgFlag = null;

                try {
                    // A server row strictly later than the database row wins; on a tie or an older
                    // server row, the server row is removed and the database row is kept.
                    if (mapData != null) {
                        DevicesWithNewestMsg msg = mapData.get(getMsgUniqueKey(itemAlarmMsg));
                        if (msg != null) {
                            Date formatedDate = formatResult.parse(msg.devLocalTime);
                            Date date = formatResult.parse(itemAlarmMsg.devLocalTime);
                            // Example: server "2024-01-01 10:00:05" against database "2024-01-01
                            // 10:00:00" gives 5000 ms, so the database row is dropped.
                            long stampDateTime = formatedDate.getTime() - date.getTime();
                            if (stampDateTime > 0) {                                                        //不显示旧的一样的数据
                                isDbMsgNewest = false;
                            } else {
                                // Safe to call here: a key was only stored when originalsNew
                                // received the same row.
                                originalsNew.remove(msg);
                            }
                            // The server row's hasMsgFlag is kept even if the database row wins,
                            // so it is copied over below.
                            msgFlag = msg.hasMsgFlag;
                            haveFlag = true;
                        }
                    }
                } catch (Exception e) {
                    // A time that cannot be parsed drops the database row, keeping the server row
                    // if there was one.
                    isDbMsgNewest = false;
                    e.printStackTrace();
                }

                // Nulls for both formats skip time rewriting, since database times already use the
                // standard pattern; this only checks the device is cached and fills name and icon.
                if (isDbMsgNewest) {//不显示旧的一样的数据
                    isDbMsgNewest = handleOneDeviceMsg(null, null, cacheDeviceMap, itemAlarmMsg);
                }

                if (isDbMsgNewest) {
                    if (haveFlag) {
                        itemAlarmMsg.hasMsgFlag = msgFlag;
                    } else {
                        // A database row with no matching server row gets the flag "N".
                        itemAlarmMsg.hasMsgFlag = "N";
                    }

                    if (originalsNew == null) {
                        originalsNew = new ArrayList<>();
                    }

                    originalsNew.add(itemAlarmMsg);
                }
            }
        }
        return filterMsg(originalsNew);
    }

    /**
     * Key is the channel text followed by the device id, for example channel "2" and id 15 give
     * "215"; a null or non-numeric channel is logged and replaced by "0".
     */
    private String getMsgUniqueKey(DevicesWithNewestMsg msg) {
        String channel = "0";
        try {
            Integer.parseInt(msg.channel);
            channel = msg.channel;
        } catch (Exception e) {
            Log.w(TAG, "getMsgUniqueKey: " + e.getMessage()+" -> "+channel);
        }
        // The digits are joined with no separator.
        return channel + msg.deviceID;
    }

    /**
     * Converts database ids back to server ids in place; rows with an empty or non-numeric channel
     * are left alone.
     */
    private void handleNvr(List<DevicesWithNewestMsg> dbMsgData) {
        if (dbMsgData != null && dbMsgData.size() > 0) {
            int channel = 0;
            for (DevicesWithNewestMsg msgAlarm : dbMsgData) {
                if (!TextUtils.isEmpty(msgAlarm.channel)) {
                    try {
                        channel = Integer.parseInt(msgAlarm.channel);
                        // Example: stored id 20000123 with channel "2" becomes 20000123 - 2 *
                        // 10000000 = 123.
                        msgAlarm.deviceID -= channel * 10000000L;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rows whose channel, as FenrofenDeviceUtil.getChannel returns it, is not positive pass
     * through unchanged; the others are reduced to one row per device and channel.
     */
    private List<DevicesWithNewestMsg> filterMsg(List<DevicesWithNewestMsg> list) {
        List<DevicesWithNewestMsg> result = new ArrayList<>();
        List<DevicesWithNewestMsg> originList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (DevicesWithNewestMsg msgAlarm : list) {
                // Positive-channel rows are kept apart so they can be compared among themselves.
                int channel = FenrofenDeviceUtil.getChannel(msgAlarm.channel);
                if (channel > 0) {
                    originList.add(msgAlarm);
                } else {
                    result.add(msgAlarm);
                }
            }
        }
        Map<String, DevicesWithNewestMsg> nvrMap = new HashMap<>();
        if (originList.size() > 0) {
            SimpleDateFormat formatResult = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            for (DevicesWithNewestMsg msgAlarm : originList) {
                // The key joins the long id and the channel string, for example 123 and "2" give
                // "1232".
                if (nvrMap.get(msgAlarm.deviceID + msgAlarm.channel) == null) {
                    nvrMap.put(msgAlarm.deviceID + msgAlarm.channel, msgAlarm);
                } else {
                    DevicesWithNewestMsg msg = nvrMap.get(msgAlarm.deviceID + msgAlarm.channel);
                    if (msg != null) {
                        try {
                            Date formatedDate = formatResult.parse(msg.devLocalTime);
                            Date date = formatResult.parse(msgAlarm.devLocalTime);
                            // Replaces the stored row only when the new one is strictly later, so
                            // on equal times or an unparsable time the first row seen stays.
                            if (formatedDate != null && date != null && date.getTime() > formatedDate.getTime()) {
                                nvrMap.put(msgAlarm.deviceID + msgAlarm.channel, msgAlarm);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Channel rows are appended after the others in HashMap order; the list is sorted by time
        // later anyway.
        if (nvrMap.size() > 0) {
            result.addAll(nvrMap.values());
        }
        return result;
    }

    /*
     * 根据12小时制设置格式化消息时间，今天的消息只显示时分秒
     * */
    private void formatMsg(List<DevicesWithNewestMsgForMultiSelect> list, Map<Long, CameraInfo> map) {
        // Twelve-hour output needs both this setting equal to 1 and a cached device whose getTtp()
        // is above 0.
        boolean is12Hour = false;
        if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1) {
            is12Hour = true;
        }
        SimpleDateFormat formatResult = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat hhmmssSDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat allTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault());
        SimpleDateFormat hhmmssAllSDF = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
        // Computed once, so every row is judged against the same midnight.
        long tStamp0 = getTodayZeroPointTimestamps();
        if (list != null && list.size() > 0) {
            for (DevicesWithNewestMsgForMultiSelect msg : list) {
                try {
                    Date formatedDate = formatResult.parse(msg.getData().devLocalTime);
                    if (formatedDate != null) {
                        CameraInfo cameraInfo = map.get(msg.getData().deviceID);
                        // Strictly greater, so a message stamped exactly at midnight is not
                        // treated as today.
                        boolean isToday = formatedDate.getTime() > tStamp0;
                        SimpleDateFormat formatter = null;
                        // Today's messages show only the time, in 12-hour form with a marker or in
                        // 24-hour form.
                        if (isToday) {
                            if (is12H(cameraInfo, is12Hour)) {
                                formatter = hhmmssAllSDF;
                            } else {
                                formatter = hhmmssSDF;
                            }
                        } else {
                            // Older messages are rewritten only for 12-hour display; otherwise
                            // they keep the full "yyyy-MM-dd HH:mm:ss" text.
                            if (is12H(cameraInfo, is12Hour)) {
                                formatter = allTime;
                            }
                        }
                        // A null formatter means the text is already in the wanted form, so it is
                        // left untouched.
                        if (formatter != null) {
                            msg.getData().devLocalTime = formatter.format(formatedDate);
                        }

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * False when the device is not in the cached map, so unknown devices always use 24-hour text.
     */
    private boolean is12H(CameraInfo cameraInfo, boolean isSystem12H) {
        return cameraInfo != null && isSystem12H && cameraInfo.getTtp() > 0;
    }

    /**
     * Returns local midnight of today as epoch milliseconds, using the zone's raw offset.
     */
    public static long getTodayZeroPointTimestamps() {
        long currentTime = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        long tzfix = tz.getRawOffset();
        // Shifting by the offset puts local time on the UTC day grid, so the remainder by one day
        // is the time since local midnight.
        long local = currentTime + tzfix;
        // Example at UTC+8: now = day k plus 20 h UTC, local = day k+1 plus 4 h, remainder 4 h,
        // result = day k plus 16 h UTC, which is 00:00 local.
        long todayzeropoint = currentTime - local % (24 * 60 * 60 * 1000);
        return todayzeropoint;
    }

    /**
     * 处理摄像机端返回的一条信息
     *
     * @param formatPush 摄像机时间数据格式化形式
     * @param formatStd  返回的标准格式数据
     * @param map        当前设备列表
     * @param originsIt  设备端获取的一条信息
     * @return 设备是否在当前设备列表中
     */
    private boolean handleOneDeviceMsg(SimpleDateFormat formatPush, SimpleDateFormat formatStd, Map<Long, CameraInfo> map, DevicesWithNewestMsg originsIt) {
        // Only devices in the cached map are kept; the row takes the cached name and icon.
        CameraInfo device = map.get(originsIt.deviceID);
        if (device != null) {
            originsIt.deviceName = device.getDeviceName();
            originsIt.deviceImg = device.getDeviceIcon();
            //返回时间进行格式化
            try {
                // A null formatPush skips the time rewrite; a parse failure is logged and leaves
                // the original text, but the row is still kept.
                if (formatPush != null) {//格式化时间
                    Date date = formatPush.parse(originsIt.devLocalTime);
                    originsIt.devLocalTime = formatStd.format(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    protected View getEmptyView() {
        // Inflated with no parent, then given the no-messages icon and text.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ImageView ivIc = emptyView.findViewById(R.id.iv_empty_view_ic);
        ivIc.setImageResource(R.drawable.ic_empty_view_no_messages);
        TextView tvTip = emptyView.findViewById(R.id.tv_empty_view_tip);
        tvTip.setText(R.string.com_nodata);
        return emptyView;
    }

    private void startListenNewestMessage() {
        // Each push message is handled on the main thread, where dataList is read.
        subscribe = RxBus.getInstance().toObservable(MqttPushMessage.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MqttPushMessage>() {
                    @Override
                    public void accept(MqttPushMessage message) throws Exception {
                        Log.e(TAG, "accept: " + message);
                        handleNewestDeviceMsg(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, "mqttPushMsg handle error");
                    }
                });
    }

    /**
     * Reloads once if any loaded row has the pushed device id and the fragment is visible; pushes
     * for other devices are ignored.
     */
    private void handleNewestDeviceMsg(MqttPushMessage message) {
        String id = message.getDeviceID();
        int i = 0;
        while (i < dataList.size()) {
            // The id is compared as decimal text, so a row whose id carries a channel offset would
            // not match a plain pushed id.
            if (!TextUtils.equals(dataList.get(i).getData().deviceID + "", id)) {
                i++;
                continue;
            }
            // The loop stops at the first match whether or not a reload ran.
            if (isShowToUser) {
                getData();
            }
            break;
        }
    }

    /**
     * Null check covers the case where the push subscription was never started.
     */
    private void stopListenNewestMessage() {
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    /**
     * Records visibility for push handling and reloads each time the fragment becomes visible
     * while its activity is alive.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowToUser = isVisibleToUser;
        // The activity checks avoid loading before attachment or after the host is destroyed.
        if (isShowToUser && getActivity() != null && !getActivity().isDestroyed()) {
            getData();
        }
    }

    /**
     * withChannel adds channel * 10000000 to the id and false subtracts it; a channel of 0 or less
     * returns the id unchanged.
     */
    private long getCompatibleDeviceId(long deviceID, int channel, boolean withChannel) {
        if (channel > 0) {
            if (withChannel) {
                // Example: 123 with channel 3 gives 30000123; subtracting it again gives 123.
                deviceID += channel * 10000000L;
            } else {
                deviceID -= channel * 10000000L;
            }
        }
        return deviceID;
    }

    /**
     * Read in initView to choose between an immediate and a delayed first load; public and static,
     * so it can be changed from outside.
     */
    public static boolean sNeedDelayLoadData = true;
}
