/*
 * Keeps one shared set of red-dot flags and a static listener list. When a user is signed in,
 * getMsgRedDot sends two independent cloud requests. Each answer recomputes only its own flag and
 * then pushes the same shared MsgRedDot object to every listener. So one call can notify twice,
 * and the other flag keeps its previous value until its own answer arrives. A failed request
 * changes nothing and notifies no one.
 */
package com.dormelin.weeye.utils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;
import com.fenrofen.sdk.bean.FamilyShareMsg;
import com.fenrofen.sdk.callback.IBaseModelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the message red dots (unread alarms, pending family-share requests) from the cloud and
 * hands the result to every registered listener.
 */
public class MsgRedDotHelper {
    public interface RedDotListener {
        void onNewRedDotReceived(MsgRedDot msgRedDot);
    }

    public static class MsgRedDot {
        public boolean hasAlert;
        public boolean hasShare;
        public boolean hasHomeShare;
    }

    /**
     * Static, so registrations outlive any one screen until removeListener is called.
     */
    private static final List<RedDotListener> listeners = new ArrayList<>();
    private static final MsgRedDot redDot = new MsgRedDot();

    public static void addListener(RedDotListener listener) {
        // Null and already registered listeners are ignored, so a listener is called at most once
        // per notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(RedDotListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the cloud for the newest alarm per device and the family-share messages; listeners are
     * told after each answer.
     */
    public static void getMsgRedDot() {
        if (!FenrofenUser.getInstance().isLogin()) {
            return;
        }
        FenrofenUser.getInstance().getAllDeviceAlarmListWithNewestMsgNew(new IBaseModelCallback<List<DevicesWithNewestMsg>>() {
            @Override
            public void onSuccess(List<DevicesWithNewestMsg> list) {
                boolean has = false;
                if (list != null) {
                    for (DevicesWithNewestMsg msg : list) {
                        // One device with hasMsgFlag "Y" is enough to set hasAlert; an empty or
                        // null list clears it.
                        if ("Y".equals(msg.hasMsgFlag)) {
                            has = true;
                            break;
                        }
                    }
                }
                redDot.hasAlert = has;
                notifyListeners();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        FenrofenUser.getInstance().getFamilyShareMessages(new IBaseModelCallback<List<FamilyShareMsg>>() {
            @Override
            public void onSuccess(List<FamilyShareMsg> list) {
                boolean has = false;
                if (list != null) {
                    for (FamilyShareMsg msg : list) {
                        // dealFlag 2: a request not answered yet.
                        if ((msg.msgType == 1 || msg.msgType == 2) && msg.dealFlag == 2) {
                            has = true;
                            break;
                        }
                    }
                }
                // Only message types 1 and 2 count here, and the flag is replaced outright rather
                // than combined with hasAlert.
                redDot.hasHomeShare = has;
                notifyListeners();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private static void notifyListeners() {
        // Iterates over a copy so a listener may add or remove listeners inside its callback
        // without breaking the loop.
        for (RedDotListener listener : new ArrayList<>(listeners)) {
            listener.onNewRedDotReceived(redDot);
        }
    }
}
