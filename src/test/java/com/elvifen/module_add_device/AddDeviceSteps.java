package com.elvifen.module_add_device;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Steps of the add-device flows as a person takes them, shared by the tests of this package. */
final class AddDeviceSteps {
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;

    private AddDeviceSteps() {
    }

    /** Starts the cloud stand-in with the demo account; location services on (the flows ask for them). */
    static CloudServer startCloud() throws Exception {
        // The SDK keeps the signed-in user (and the stand-in radios their devices) across tests in one JVM.
        com.fenrofen.sdk.FenrofenUser.getInstance().removeUserInfo();
        com.fenrofen.base.common.Preference.getPreference().setToken("");
        com.fenrofen.sdk.ble.DeviceNetConfigBle.setNearbyDevices(java.util.Collections.singletonList(
                new com.fenrofen.sdk.ble.FenrofenBleDevice("LBCN123456789", "02:00:00:00:00:01", "123456789", 1,
                        new com.fenrofen.ble.MrNativeBleAd(1, "LBC".getBytes(java.nio.charset.StandardCharsets.US_ASCII)))));
        // A tap near the end of an earlier test keeps the app's double-tap guard (500 ms, wall clock) shut for Main's "+".
        Screens.tapsApart();
        CloudServer server = Screens.demoCloud();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        return server;
    }

    /** Main as the start left it (openAddDevice): where the flows come back home. */
    static Activity home;

    /** From the launcher: sign in, then Main's "+" opens the add-device page. */
    static Activity openAddDevice() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        home = main;
        main.findViewById(com.dormelin.weeye.R.id.iv_submit).performClick();
        Activity add = Screens.next(main);
        Screens.idle(100);
        return add;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in the list");
        }
        return holder;
    }

    /** Back home (Main, its list refreshed): a row of the home device list shows the device's name; waits for it. */
    static boolean homeListShows(CloudServer server, String sn) {
        JsonObject device = ownedDevice(server, sn);
        if (device == null) {
            return false;
        }
        String name = device.get("deviceName").getAsString();
        return Screens.waitFor(() -> {
            Screens.idle(100);
            RecyclerView list = home.findViewById(com.dormelin.weeye.R.id.recyclerViewDevice);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), name)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** From the success page (found and bound) the person goes on and leaves the set-up page: the flow closes, home refreshes. */
    static void backHome(Activity success) {
        Activity setUp = success instanceof com.elvifen.module_add_device.view.AddDeviceSetRoomActivity ? success : null;
        if (setUp == null) {
            clickId(success, R.id.tv_next);
            setUp = Screens.next(success);
        }
        setUp.onBackPressed();
        Screens.idle(100);
    }

    /** Taps the row at the position of a list (laid out first). */
    static void tapRow(RecyclerView list, int position) {
        apart();
        row(list, position).itemView.performClick();
        Screens.idle(50);
    }

    /** Taps a view inside the row at the position of a list. */
    static void tapRowChild(RecyclerView list, int position, int childId) {
        apart();
        row(list, position).itemView.findViewById(childId).performClick();
        Screens.idle(50);
    }

    /** The intent the activity started last (without launching it). */
    static Intent started(Activity from) {
        return Shadows.shadowOf(from).peekNextStartedActivity();
    }

    /** The serial's record in the account's device list (null when the account does not own it). */
    static JsonObject ownedDevice(CloudServer server, String sn) {
        JsonObject d = server.state().deviceBySn(sn);
        if (d == null || !ACCOUNT.equals(d.get("userAccount").getAsString())) {
            return null;
        }
        return d;
    }

    /** A person's taps are seconds apart: the app's double-tap guard must not drop the next one. */
    static void apart() {
        Screens.tapsApart();
    }

    static void clickId(Activity activity, int id) {
        apart();
        View v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + Screens.describe(activity));
        }
        v.performClick();
        Screens.idle(50);
    }

    /** Clicks the positive button of the dialog shown last (the app's CustomDialog). */
    static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new AssertionError("no dialog shown");
        }
        dialog.findViewById(com.fenrofen.base.R.id.custom_dialog_positive).performClick();
        Screens.idle(50);
    }

    /** The message of the dialog shown last (the app's CustomDialog), or null. */
    static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.widget.TextView message = dialog.findViewById(com.fenrofen.base.R.id.custom_dialog_message);
        return message == null ? null : String.valueOf(message.getText());
    }

    /** Waits (looper time runs on) until the activity starts another one, and launches it. */
    static Activity nextWithin(Activity from, long millis) {
        return nextWithin(from, millis, 50);
    }

    /** As nextWithin, the looper time running on in steps of this size (20 ms of wall time each). */
    static Activity nextWithin(Activity from, long millis, long step) {
        for (long t = 0; t <= millis; t += step) {
            if (started(from) != null || Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                return Screens.next(from);
            }
            Screens.idle(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("nothing started from " + Screens.describe(from));
    }

    /** Starts the screen with the extras, as its caller does. */
    static Activity start(Class<?> screen, android.os.Bundle extras) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
    }

    /** From the start: the add page's NVR kit (series 11), past its power-on page; returns the LAN search page. */
    static Activity nvrKitSearchPage() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_order_list), 5); // NVR
        tapRow(add.findViewById(R.id.rv_device), 1);     // NVR kit, series 11
        Activity powerOn = Screens.next(add);
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        return Screens.next(powerOn);
    }

    /** On the power-on page: its box ticked, next; on the reset page the same; returns the page that follows. */
    static Activity pastPowerOnAndReset(Activity powerOn) {
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity reset = Screens.next(powerOn);
        tick(reset);
        clickId(reset, R.id.tv_next);
        return Screens.next(reset);
    }

    static void tick(Activity activity) {
        ((android.widget.CheckBox) activity.findViewById(com.fenrofen.base.R.id.cb_confirm)).setChecked(true);
    }

    /** The phone is on the Wi-Fi network with this name (as Android reports it). */
    static void phoneOnWifi(String ssid) {
        // WifiInfo reports the name in quotes itself.
        Application app = RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ni = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ni);
    }

    /** The root views of the windows shown (activities, dialogs, popups), newest last. */
    @SuppressWarnings("unchecked")
    static java.util.List<View> windowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new java.util.ArrayList<>((java.util.List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The newest shown window (a popup, a dialog) that holds a view with this id. */
    static View inWindow(int id) {
        java.util.List<View> roots = windowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no window shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Lets network answers arrive and the main looper run for about this much wall time. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Screens.idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The reason for location access (asked once per run: the permission stays granted afterwards) is agreed to. */
    static void agreeToLocationAccess(Activity activity) {
        if (activity.getString(R.string.com_need_location_permission).equals(dialogMessage())) {
            confirmDialog();
        }
    }
}
