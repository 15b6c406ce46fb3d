package com.fenrofen.base.receiver;

import android.content.BroadcastReceiver;

/** Receiver for the "com.fenrofen.test.exit_app" broadcast (extra msgId); each screen decides what to close. */
public abstract class ExitAppReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.fenrofen.test.exit_app";
}
