/*
 * When a broadcast arrives and a user is logged in, starts push and connects to the MQTT server,
 * using the application instance rather than the broadcast's context.
 */
package com.dormelin.weeye.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.push.FenrofenPushManager;
import com.fenrofen.sdk.FenrofenUser;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (FenrofenUser.getInstance().isLogin()) {
            FenrofenPushManager.getInstance().initPush(FenrofenApplication.getInstance());
            FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
        }

    }
}
