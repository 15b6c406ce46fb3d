package com.fenrofen.base.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrofen.base.common.NotificationUtil;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.MqttPushMessage;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Push stand-in. No vendor push channel and no MQTT broker is reached: while the user's push
 * channel is connected ({@link FenrofenUser#connectMqttServer}) the messages the cloud keeps for
 * the user are pulled from its pullPush endpoint every few seconds and handed on as the app's
 * receivers expect them: a doorbell ring as {@link RxEvent.DoorEvent} (BellCallService opens the
 * call), an alarm as {@link MqttPushMessage} and {@link RxEvent.RefreshMsgList} (message lists
 * refresh), a family invitation (msgType 1) as {@link RxEvent.RefreshFamilyManager}, a device
 * share change (2, 3) as {@link RxEvent.RefreshDevices}; all but the ring also as a notification. Tapping a
 * notification opens the launcher screen with the message fields as extras ("msgType", ...).
 */
public class FenrofenPushManager {
    private static final String TAG = "FenrofenPushManager";
    private static final String MAIN_PATH = "/app/main/activity";
    /** Pause between two pulls, in ms. */
    public static final long PULL_INTERVAL = 3000;
    private static volatile FenrofenPushManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean polling;
    private boolean pulling;

    private final Runnable pullTask = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            pull();
            handler.postDelayed(this, PULL_INTERVAL);
        }
    };

    public static FenrofenPushManager getInstance() {
        if (instance == null) {
            synchronized (FenrofenPushManager.class) {
                if (instance == null) {
                    instance = new FenrofenPushManager();
                }
            }
        }
        return instance;
    }

    /** Starts taking the user's pushes (pulled only while the push channel is connected). */
    public void initPush(Application application) {
        this.application = application;
        Logger.i(TAG, "initPush");
        if (!polling) {
            polling = true;
            handler.post(pullTask);
        }
    }

    /** Opens the user's push channel and starts taking its messages. */
    public void connectMqttServer(Application application) {
        FenrofenUser.getInstance().connectMqttServer(application);
        initPush(application);
    }

    private void pull() {
        if (pulling || !FenrofenUser.getInstance().isLogin() || !FenrofenUser.getInstance().isMqttConnected()) {
            return;
        }
        pulling = true;
        UserRequestManager.getInstance().request("pullPush", null, TAG, data -> {
            pulling = false;
            if (!UserRequestManager.isOk(data)) {
                return;
            }
            try {
                JSONArray list = new JSONArray(UserRequestManager.dataString(data));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject message = list.optJSONObject(i);
                    if (message != null) {
                        dispatch(message);
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, "bad pullPush answer: " + e.getMessage());
            }
        });
    }

    /** Hands one pushed message (flat JSON object: msgType, deviceID, uuid, ...) to its receivers. */
    void dispatch(JSONObject message) {
        if (application == null) {
            return;
        }
        String bellInfo = message.optString("bellInfo", "");
        if (!TextUtils.isEmpty(bellInfo)) {
            RxBus.getInstance().post(new RxEvent.DoorEvent(bellInfo));
            return;
        }
        String msgType = message.optString("msgType", "");
        if ("0".equals(msgType)) {
            MqttPushMessage push = new MqttPushMessage();
            push.setMsgid(message.optString("msgID", ""));
            push.setTopic(msgType);
            push.setDeviceID(message.optString("deviceID"));
            push.setContent(message.toString());
            RxBus.getInstance().post(push);
            RxBus.getInstance().post(new RxEvent.RefreshMsgList());
        } else if ("1".equals(msgType)) {
            RxBus.getInstance().post(new RxEvent.RefreshFamilyManager());
        } else {
            RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
        }
        NotificationUtil.showPushNotification(application, message);
    }

    /** A notification was tapped: opens the main screen with the message fields as extras. */
    public void onMessageClick(Context context, String message) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(message);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
        } catch (JSONException e) {
            Logger.e(TAG, "bad push message: " + message);
            return;
        }
        Intent intent = ARouterUtil.getIntent(context, MAIN_PATH, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
