package com.fenrofen.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.fenrofen.device.hunting.view.HuntCameraSettingActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps a person takes to reach the device-module screens, from the program's start. */
final class HuntSteps {
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;
    static final String TRAIL_SN = "TRL000001";

    private HuntSteps() {
    }

    /** A cloud stand-in with the demo account; the trail camera stand-in back to its factory state and full card. */
    static CloudServer cloud() throws Exception {
        FenrofenUser.getInstance().removeUserInfo();
        Screens.routeFromThisApp();
        StandInDevice.of(TRAIL_SN).resetParams();
        StandInDevice.of(TRAIL_SN).setOnline(true);
        StandInDevice.of(TRAIL_SN).refillSdCard();
        return Screens.demoCloud();
    }

    /**
     * From the start to the trail camera's settings page as a person goes: the phone on the camera's
     * hotspot, sign in, then the settings icon of the trail camera's card on the home list
     * (HomeDeviceFragment entrance 2: PRTP connect, bind or login, capability, HuntCameraSettingActivity).
     */
    static Activity openHuntSettings() {
        return openHuntSettings(() -> true);
    }

    /** As openHuntSettings, tapping the icon once the condition holds (work the home page does after sign-in). */
    static Activity openHuntSettings(java.util.function.BooleanSupplier ready) {
        phoneOnHotspot();
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        View[] icon = new View[1];
        assertTrue("trail camera card on " + Screens.describe(main),
                Screens.waitFor(() -> (icon[0] = cardButton(main, "Trail camera", com.dormelin.weeye.R.id.ivSettings)) != null));
        assertTrue("home page work before the tap", Screens.waitFor(ready));
        paceTaps();
        icon[0].performClick();
        Activity settings = next(main);
        assertTrue("the settings icon opens " + Screens.describe(settings), settings instanceof HuntCameraSettingActivity);
        Screens.waitFor(() -> settings.findViewById(R.id.tv_electric_quantity).getVisibility() == View.VISIBLE);
        return settings;
    }

    /**
     * From the start to the screen a home card's button opens: sign in, the simple rows if asked (the list-style icon),
     * then the button (by id; 0 = the row itself) of the card that shows the name.
     */
    static Activity openFromHome(String name, int buttonId, boolean simpleRows) {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        if (simpleRows) {
            paceTaps();
            main.findViewById(com.dormelin.weeye.R.id.iv_switch_list).performClick();
        }
        View[] button = new View[1];
        assertTrue("card " + name + " on " + Screens.describe(main),
                Screens.waitFor(() -> (button[0] = cardButton(main, name, buttonId)) != null));
        paceTaps();
        button[0].performClick();
        return next(main);
    }

    /** The phone may use its location and is on the trail camera's own Wi-Fi (its hotspot). */
    static void phoneOnHotspot() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
                android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        org.robolectric.Shadows.shadowOf(wifi).setSSID("STRN_" + TRAIL_SN);
        org.robolectric.Shadows.shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE))
                .setConnectionInfo(wifi);
    }

    /** The button (by id; 0 = the row that takes the tap) of the home card that shows the name, scrolling the lists to it as a person would. */
    private static View cardButton(Activity main, String name, int id) {
        View found = cardButton(main.getWindow().getDecorView(), name, id);
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        lists(main.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; found == null && i < count; i++) {
                list.scrollToPosition(i);
                Screens.idle(10);
                found = cardButton(main.getWindow().getDecorView(), name, id);
            }
        }
        return found;
    }

    private static View cardButton(View v, String name, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && name.contentEquals(((android.widget.TextView) v).getText())) {
            for (View card = v; card.getParent() instanceof View; ) {
                card = (View) card.getParent();
                View button = id == 0 ? (card.hasOnClickListeners() ? card : null) : card.findViewById(id);
                if (button != null) {
                    return button;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = cardButton(((android.view.ViewGroup) v).getChildAt(i), name, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void lists(View v, java.util.List<RecyclerView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                lists(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static long lastTap;

    /** The app drops a tap that comes within 500 ms (wall clock) of the one before (NoDoubleClickUtil). */
    private static void paceTaps() {
        Screens.idle(600);
        long wait = lastTap + 520 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
    }

    /** Clicks the row (or button) that shows the text: the nearest parent that takes clicks. */
    static void tap(Activity activity, String text) {
        paceTaps();
        View view = Screens.viewWithText(activity, text);
        assertNotNull("\"" + text + "\" on " + Screens.describe(activity), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle(100);
    }

    /** Clicks the view with the id. */
    static void tap(Activity activity, int id) {
        paceTaps();
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        Screens.idle(100);
    }

    /** The screen the given one opened. */
    static Activity next(Activity from) {
        Activity[] next = new Activity[1];
        assertTrue("nothing opened from " + Screens.describe(from), Screens.waitFor(() -> (next[0] = launchNext(from)) != null));
        Screens.idle(300);
        return next[0];
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS =
            new java.util.WeakHashMap<>();

    /** As Screens.next, keeping the screen's lifecycle controller (for backTo). */
    @SuppressWarnings("unchecked")
    private static Activity launchNext(Activity from) {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    org.robolectric.Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The person comes back to this screen (the one above it closed): it pauses and resumes. */
    static void backTo(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        Screens.idle(300);
    }

    /** Long-presses the list row of a RecyclerView at the position. */
    static void longPressRow(RecyclerView list, int position) {
        row(list, position).performLongClick();
        Screens.idle(100);
    }

    /** Taps the list row of a RecyclerView at the position. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        Screens.idle(100);
    }

    /** The list row at the position, laid out, once a tap may come (paceTaps). */
    private static View row(RecyclerView list, int position) {
        paceTaps();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Sets the wheels of the picker that just opened (TimeSetPop) to the positions and taps its OK. */
    static void pick(int... positions) {
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no picker open", pop);
        assertTrue("picker not showing", pop.isShowing());
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(pop.getContentView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) pop.getContentView()).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Screens.idle(100);
    }

    private static void collectWheels(View view, java.util.List<android.widget.NumberPicker> out) {
        if (view instanceof android.widget.NumberPicker) {
            if (view.getVisibility() == View.VISIBLE) {
                out.add((android.widget.NumberPicker) view);
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast, or null. */
    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets posted and delayed work run (time moves on) until the condition holds, at most 20 s of app time. */
    static boolean settle(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Screens.idle(200);
            Screens.waitFor(() -> true);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Taps the positive button of the dialog that shows. */
    static void confirm() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        Screens.idle(50);
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Screens.idle(50);
    }

    /** The text the view with the id shows. */
    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static StandInDevice trail() {
        return StandInDevice.of(TRAIL_SN);
    }
}
