/*
 * Sends the user to a follow-up screen after a device add fails, choosing the screen from an error
 * code. The caller's bundle is passed on as the new activity's extras.
 */
package com.elvifen.module_add_device.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvifen.module_add_device.view.BleSearchDeviceActivity;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.elvifen.module_add_device.view.ResetDeviceActivity;
import com.elvifen.module_add_device.view.hunt.ChooseNetModeActivity;

public class DealStartActivityUtil {

    public static void dealAddFailReAdd(int errCode, Bundle bundle, Context context) {
        // Codes 4, 6, 7, 9 and 11 open the power-on screen, and 16 depends on the scan flag. Every
        // other code, including 0 and negatives, opens the reset screen.
        if (errCode == 4 ||
                errCode == 6 ||
                errCode == 9 ||
                errCode == 11 ||
                errCode == 7) {
            start2Activity(PowerOnActivity.class, bundle, context);
        } else if (errCode == 16) {
            // A SCAN_CODE of 1 picks BLE search. A missing key reads as 0 and picks the net-mode
            // screen. The bundle must not be null here.
            if (bundle.getInt("SCAN_CODE",0) == 1) {
                start2Activity(BleSearchDeviceActivity.class, bundle, context);
            } else {
                start2Activity(ChooseNetModeActivity.class, bundle, context);
            }
        } else {
            start2Activity(ResetDeviceActivity.class, bundle, context);
        }
    }


    public static void start2Activity(Class mActivityClass, Bundle bundle, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, mActivityClass);
        intent.putExtras(bundle);
        // No new-task flag is set, so the context is expected to be an Activity.
        context.startActivity(intent);
    }
}
