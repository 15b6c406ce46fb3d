/*
 * Keeps one device's alarm-message list for its screen. The presenter owns the list adapter and
 * asks the SDK singleton for the chosen day's messages page by page, under the current event, AI
 * and call-tab filters. It also asks which days have messages, and sends read marks and deletes.
 * Each SDK answer that changes the list or the view is posted to a main-thread handler first, and
 * onDestroy drops what is still queued there. initData must run first: it sets msgInfo and
 * cameraInfo, which the loads, marks and deletes read, and it builds the filter lists the screen
 * offers.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.AlarmMsgTypeSelectDialog;
import com.dormelin.weeye.view.adapter.MessageDeviceAdapterNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Presenter of one device's alarm messages: the device (extra "msg", a DeviceMessageStatus), the
 * filter (event type, -1 = all; AI tags 0..7; call tab), the chosen day, the days that have
 * messages, read marks and deletes on the server.
 */
public class MessageDevicePresenter implements MessageDeviceContract.Presenter {

    private final MessageDeviceContract.View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private DeviceMessageStatus msgInfo;
    private CameraInfo cameraInfo;
    /**
     * -1 is the "all" choice; the loads send it to the server as 0 through Math.max.
     */
    private int curEventType = -1;
    /**
     * AI tag ids (the indexes 0..7 of aiTypeList) sent with each load; the setter turns null into
     * an empty list.
     */
    private ArrayList<Integer> curAiTypeList = new ArrayList<>();
    private int curCallTabIndex;
    /**
     * Chosen day: its date part is the day loaded and deleted, and its year and month give
     * getOwner.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Day strings from getAlertMsgHas, read by getHasMsgDays as yyyyMMdd.
     */
    private final List<String> hasMsgDays = new ArrayList<>();
    private final List<AlarmMsgTypeSelectDialog.AlarmMsgType> eventTypeList = new ArrayList<>();
    private final List<AlarmMsgTypeSelectDialog.AlarmMsgType> aiTypeList = new ArrayList<>();
    private MessageDeviceAdapterNew messageDeviceAdapter;

    /**
     * Only stores the view and builds the adapter; nothing is loaded until initData.
     */
    @Inject
    public MessageDevicePresenter(MessageDeviceContract.View view) {
        this.view = view;
        // Made here: the list fragment binds the adapter to its list before it calls initData.
        messageDeviceAdapter = new MessageDeviceAdapterNew(new ArrayList<>());
        // A row tap selects it in edit mode (delete flag 1/2), else plays the event: its cloud
        // clips when it has some, otherwise the device's playback at the message time.
        messageDeviceAdapter.setOnItemClickListener((adapter, v, position) -> {
            DeviceAlarmMessage msg = messageDeviceAdapter.getItem(position);
            if (msg.getDelMsgFlag() > 0) {
                view.selectItemView(v, position);
            } else if (msg.getVideoUrl() != null && !msg.getVideoUrl().isEmpty()) {
                view.startPlayCloudShorVideo(position);
            } else {
                // cameraInfo comes from updateNewDeviceMsg, or from the camera returned by the
                // last successful load.
                view.startPlay(position, cameraInfo.getHistoryEventEnable());
            }
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            msgInfo = (DeviceMessageStatus) bundle.getSerializable("msg");
        }
        // Applies msgInfo as it now stands. When the bundle is null, that is the previous device,
        // so cameraInfo and hasMsgDays follow it.
        updateNewDeviceMsg(msgInfo);
        // Cleared first so a second initData does not list each type twice; the same holds for
        // aiTypeList below.
        eventTypeList.clear();
        // The first entry, -1, is the "all" choice that curEventType starts at.
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(-1, R.string.alarm_all, R.drawable.ic_alarm_move_1));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(1, R.string.device_setting_motion_detection, R.drawable.ic_alarm_move_1));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(3, R.string.device_visit, R.drawable.ic_alarm_bell_guest_2));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(6, R.string.device_setting_noise_detection, R.drawable.ic_alarm_noise_1));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(7, R.string.device_setting_cry_detection, R.drawable.ic_alarm_cry_1));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(9, R.string.device_call_message, R.drawable.ic_alarm_sb_1));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(10, R.string.toast_demolitions, R.drawable.ic_alarm_device_destroyed_1));
        eventTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(14, R.string.com_dog_dark_detection, R.drawable.ic_alarm_dog_bark));
        aiTypeList.clear();
        // aiIcons and aiNames are read by the same index, so they must keep the same length and
        // order.
        int[] aiIcons = {R.mipmap.ic_message_ai_filter_person, R.mipmap.ic_message_ai_filter_pet,
                R.mipmap.ic_message_ai_filter_car_come, R.mipmap.ic_message_ai_filter_car_stay, R.mipmap.ic_message_ai_filter_car_go,
                R.mipmap.ic_message_ai_filter_package_come, R.mipmap.ic_message_ai_filter_package_stay, R.mipmap.ic_message_ai_filter_package_go};
        int[] aiNames = {R.string.ai_recognition_someone_passed_by, R.string.ai_recognition_pet_passed_by,
                R.string.ai_recognition_vehicles_coming, R.string.ai_recognition_vehicles_stop, R.string.ai_recognition_vehicles_leave,
                R.string.ai_recognition_package_place, R.string.ai_recognition_package_stranded, R.string.ai_recognition_package_picked};
        // Each index i becomes the id of its tag, so reordering the arrays changes the id a tag
        // sends.
        for (int i = 0; i < aiIcons.length; i++) {
            aiTypeList.add(new AlarmMsgTypeSelectDialog.AlarmMsgType(i, aiNames[i], aiIcons[i]));
        }
        // The first page of the chosen day (today), and the days that have messages.
        if (msgInfo != null) {
            // false means refresh: page 1 replaces the list.
            postDeviceAlarmMessageData(false);
            getAlertMsghas();
        }
    }

    /** Shows another device's messages (the list page was opened again for it). */
    public void updateNewDeviceMsg(DeviceMessageStatus msg) {
        msgInfo = msg;
        // A null message clears msgInfo and leaves cameraInfo and the day list as they were.
        if (msg == null) {
            return;
        }
        CameraInfo current = FenrofenUser.getInstance().getCameraInfo();
        // The SDK's current camera is reused only when it is the same device. The IDs are compared
        // as strings, because the message's ID is turned into one with String.valueOf.
        if (current != null && String.valueOf(msg.getDeviceID()).equals(current.getDeviceID())) {
            cameraInfo = current;
        } else {
            // Otherwise a bare CameraInfo is made, carrying only the message's ID, name, serial
            // and evt fields.
            cameraInfo = new CameraInfo();
            cameraInfo.setDeviceID(String.valueOf(msg.getDeviceID()));
            cameraInfo.setDeviceName(msg.getDeviceName());
            cameraInfo.setSnNum(msg.getSnNum());
            cameraInfo.setEvt(msg.getEvt());
        }
        // Without this, the previous device's days would stay marked until getAlertMsghas answers.
        hasMsgDays.clear();
    }

    public DeviceMessageStatus getMsgInfo() {
        return msgInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getCurEventType() {
        return curEventType;
    }

    public void setCurEventType(int curEventType) {
        this.curEventType = curEventType;
    }

    public ArrayList<Integer> getCurAiTypeList() {
        return curAiTypeList;
    }

    public void setCurAiTypeList(ArrayList<Integer> curAiTypeList) {
        this.curAiTypeList = curAiTypeList == null ? new ArrayList<>() : curAiTypeList;
    }

    public List<AlarmMsgTypeSelectDialog.AlarmMsgType> getEventTypeList() {
        return eventTypeList;
    }

    public List<AlarmMsgTypeSelectDialog.AlarmMsgType> getAiTypeList() {
        return aiTypeList;
    }

    public int getCurCallTabIndex() {
        return curCallTabIndex;
    }

    public void setCurCallTabIndex(int curCallTabIndex) {
        this.curCallTabIndex = curCallTabIndex;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public MessageDeviceAdapterNew getMessageDeviceAdapter() {
        return messageDeviceAdapter;
    }

    /** yyyyMM of the chosen day. */
    public int getOwner() {
        // Calendar.MONTH counts from 0, hence the +1. Example: year Y with month index 2 gives
        // Y*100 + 3.
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    /** Days of month yyyyMM (as yyyyMM) that have messages. */
    public List<Integer> getHasMsgDays(int yyyyMM) {
        List<Integer> days = new ArrayList<>();
        String prefix = String.valueOf(yyyyMM);
        for (String day : hasMsgDays) {
            // Entries shorter than 8 characters are skipped, because substring(6, 8) needs them.
            // An entry whose first six digits equal the month yields the number in characters 7
            // and 8, so the 15th gives 15 and the 05th gives 5.
            if (day.length() >= 8 && day.startsWith(prefix)) {
                days.add(Integer.parseInt(day.substring(6, 8)));
            }
        }
        return days;
    }

    /** Asks the server which days have messages, then marks them in the calendar. */
    @Override
    public void getAlertMsghas() {
        // Without a device there is nothing to ask. Failures are ignored and leave the marked days
        // as they were.
        if (msgInfo == null) {
            return;
        }
        FenrofenUser.getInstance().getAlertMsgHas(msgInfo.getDeviceID(), new IBaseModelCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> days) {
                handler.post(() -> {
                    // Replaced as a whole; a null answer leaves the list empty.
                    hasMsgDays.clear();
                    if (days != null) {
                        hasMsgDays.addAll(days);
                    }
                    view.showAlertMsgHas(hasMsgDays);
                    // The points shown are those of the chosen day's month, as computed by
                    // getOwner.
                    view.showPoints(getHasMsgDays(getOwner()));
                });
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Page length asked of the server. A shorter page ends paging, both here and in
     * collectDayEventTimes.
     */
    private static final int PAGE_SIZE = 20;
    /** Last page loaded of the chosen day (pages count from 1). */
    private int page;

    /**
     * Loads the chosen day's messages with the current filters: page 1 in place of the list, or
     * (load more) the next page added to it. A short page means there are no more.
     */
    @Override
    public void postDeviceAlarmMessageData(final boolean isLoadMore) {
        // The argument is true for load more; initData passes false for the first page.
        final boolean isRefresh = !isLoadMore;
        // page only moves forward on success, so a failed load more asks for the same page again
        // next time.
        final int wanted = isRefresh ? 1 : page + 1;
        // Locale.US keeps the digits ASCII whatever the device language is.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        // Needs msgInfo set; initData calls this only when it is.
        FenrofenUser.getInstance().getDeviceAlarmMessages(String.valueOf(msgInfo.getDeviceID()), msgInfo.getChannel(), day,
                wanted, PAGE_SIZE, Math.max(curEventType, 0), curAiTypeList, curCallTabIndex,
                new IDeviceAlarmMessagesCallback() {
                    @Override
                    public void onSuccess(List<DeviceAlarmMessage> list, CameraInfo info) {
                        handler.post(() -> {
                            // A null list is handled as an empty page.
                            List<DeviceAlarmMessage> got = list == null ? new ArrayList<>() : list;
                            // The camera the server returns replaces cameraInfo, which row taps,
                            // marks and deletes then use.
                            if (info != null) {
                                cameraInfo = info;
                            }
                            page = wanted;
                            if (isRefresh) {
                                // On refresh the adapter gets a new list rather than the SDK's own
                                // list object.
                                messageDeviceAdapter.setNewData(new ArrayList<>(got));
                            } else {
                                messageDeviceAdapter.addData(got);
                            }
                            // The last argument is true when the page came back shorter than
                            // PAGE_SIZE, for example 7 of 20.
                            view.onRefreshComplete(isRefresh, false, got.size() < PAGE_SIZE);
                            // The empty view depends on the whole list, so an empty load-more page
                            // after full pages does not show it.
                            if (messageDeviceAdapter.getData().isEmpty()) {
                                view.bindEmptyView();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        handler.post(() -> {
                            // On failure the second argument is true only for a load more, and the
                            // list keeps what it had.
                            view.onRefreshComplete(isRefresh, !isRefresh, false);
                            if (messageDeviceAdapter.getData().isEmpty()) {
                                view.bindEmptyView();
                            }
                        });
                    }
                });
    }

    /** 1 selects all shown messages, 2 none. */
    public void setSelectStatus(int status) {
        messageDeviceAdapter.changeStatus(status);
    }

    /**
     * Marks one message read in memory only and redraws the list; the server is not told.
     */
    public void changeDbStatus(DeviceAlarmMessage msg) {
        msg.setIsRead("Y");
        messageDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the selected messages read in memory; onPostMarkAlertMsg then redraws the list and
     * sends them.
     */
    public void changeDbReadStatus() {
        for (DeviceAlarmMessage msg : messageDeviceAdapter.getSelectDeviceList()) {
            msg.setIsRead("Y");
        }
    }

    /**
     * Marks every loaded message read in memory; with no selection, onPostMarkAlertMsg sends all
     * of them.
     */
    public void changeDbReadStatusByDate() {
        for (DeviceAlarmMessage msg : messageDeviceAdapter.getData()) {
            msg.setIsRead("Y");
        }
    }

    /** Tells the server that the messages just marked (the selected ones, else all shown) are read. */
    public void onPostMarkAlertMsg() {
        // Redraws first so the marks set by the changeDbReadStatus methods show at once; the
        // server's answer is ignored.
        messageDeviceAdapter.notifyDataSetChanged();
        List<DeviceAlarmMessage> selected = messageDeviceAdapter.getSelectDeviceList();
        List<String> ids = new ArrayList<>();
        // With no selection, every loaded message's ID is sent; an empty list sends an empty ID
        // list.
        for (DeviceAlarmMessage msg : selected.isEmpty() ? messageDeviceAdapter.getData() : selected) {
            ids.add(String.valueOf(msg.getMsgID()));
        }
        FenrofenUser.getInstance().markAlertMsgRead(cameraInfo.getDeviceID(), ids, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /** Deletes the selected messages on the server (by event time). */
    public void postDeleteDeviceServerMessageByIndex() {
        // The success callback keeps this same list and removes exactly these rows, matching each
        // by equals.
        List<DeviceAlarmMessage> selected = messageDeviceAdapter.getSelectDeviceList();
        List<String> eventTimes = new ArrayList<>();
        for (DeviceAlarmMessage msg : selected) {
            // Messages are named to the server by event time, not by ID.
            eventTimes.add(msg.getEventTime());
        }
        view.showLoadingView("", true);
        FenrofenUser.getInstance().delAlertEventByIndex(cameraInfo.getDeviceID(), eventTimes, new IResultCallback() {
            @Override
            public void onSuccess() {
                handler.post(() -> {
                    view.showLoadingView("", false);
                    messageDeviceAdapter.getData().removeAll(selected);
                    messageDeviceAdapter.notifyDataSetChanged();
                    // 2 tells the view that selected rows were deleted; the whole-day delete
                    // passes 1.
                    view.showDeleteSuccessView(2);
                });
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> {
                    view.showLoadingView("", false);
                    view.showDeleteFailView();
                });
            }
        });
    }

    /** Deletes all the device's messages of the chosen day on the server. */
    public void postDeleteDeviceServerMessage(Date date) {
        // Loaded rows belong to the day when their createDate starts with the yyyy-MM-dd of date.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        List<String> eventTimes = new ArrayList<>();
        for (DeviceAlarmMessage msg : messageDeviceAdapter.getData()) {
            if (msg.getCreateDate() != null && msg.getCreateDate().startsWith(day)) {
                eventTimes.add(msg.getEventTime());
            }
        }
        view.showLoadingView("", true);
        // The day's pages not loaded yet are fetched first, so that the whole day is deleted.
        collectDayEventTimes(day, page + 1, eventTimes, () -> FenrofenUser.getInstance().delAlertEventByIndex(cameraInfo.getDeviceID(), eventTimes, new IResultCallback() {
            @Override
            public void onSuccess() {
                handler.post(() -> {
                    view.showLoadingView("", false);
                    // deleteAlertMsgByDate drops the rows of the calendar's chosen day.
                    deleteAlertMsgByDate();
                    view.showDeleteSuccessView(1);
                });
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> {
                    view.showLoadingView("", false);
                    view.showDeleteFailView();
                });
            }
        }));
    }

    /** Adds the event times of the day's pages from nextPage on, then runs done. */
    private void collectDayEventTimes(String day, int nextPage, List<String> eventTimes, Runnable done) {
        // Uses the list's filters, so only messages those filters return are collected. Each page
        // is asked for only after the previous one has been handled.
        FenrofenUser.getInstance().getDeviceAlarmMessages(String.valueOf(msgInfo.getDeviceID()), msgInfo.getChannel(), day,
                nextPage, PAGE_SIZE, Math.max(curEventType, 0), curAiTypeList, curCallTabIndex,
                new IDeviceAlarmMessagesCallback() {
                    @Override
                    public void onSuccess(List<DeviceAlarmMessage> list, CameraInfo info) {
                        handler.post(() -> {
                            if (list != null) {
                                for (DeviceAlarmMessage msg : list) {
                                    if (msg.getCreateDate() != null && msg.getCreateDate().startsWith(day)) {
                                        eventTimes.add(msg.getEventTime());
                                    }
                                }
                            }
                            // A null page, or one shorter than PAGE_SIZE, is the last. Example:
                            // with page 1 loaded and 45 messages, pages 2 (20) and 3 (5) are
                            // fetched, then done runs with 45 times. With exactly 40, page 3 comes
                            // back empty and ends the chain.
                            if (list == null || list.size() < PAGE_SIZE) {
                                done.run();
                            } else {
                                collectDayEventTimes(day, nextPage + 1, eventTimes, done);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The chain stops here and done never runs.
                        handler.post(() -> {
                            view.showLoadingView("", false);
                            view.showDeleteFailView();
                        });
                    }
                });
    }

    /** Drops the chosen day's messages from the list. */
    public void deleteAlertMsgByDate() {
        // Keeps rows with no createDate or of another day, then replaces the adapter data with
        // them.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        List<DeviceAlarmMessage> keep = new ArrayList<>();
        for (DeviceAlarmMessage msg : messageDeviceAdapter.getData()) {
            if (msg.getCreateDate() == null || !msg.getCreateDate().startsWith(day)) {
                keep.add(msg);
            }
        }
        messageDeviceAdapter.setNewData(keep);
    }

    @Override
    public void onDestroy() {
        // Drops the posts still queued, so results already waiting don't reach a closed view;
        // answers that arrive later are still posted.
        handler.removeCallbacksAndMessages(null);
    }
}
