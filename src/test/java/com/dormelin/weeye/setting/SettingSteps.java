package com.dormelin.weeye.setting;

import android.app.Activity;

import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.stub.cloud.CloudServer;


/** Steps shared by the settings tests: sign in from the launcher, open a device's settings as the home list does. */
public final class SettingSteps {
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;

    private SettingSteps() {
    }

    static CloudServer startCloud() {
        return Screens.demoCloud();
    }

    /** The feeder stand-in as made: its parameters reset and no recorded sounds. */
    static void resetFeeder(String sn) {
        com.fenrofen.stub.device.StandInDevice feeder = com.fenrofen.stub.device.StandInDevice.of(sn);
        feeder.resetParams();
        for (java.util.Map<String, Object> sound : feeder.getSounds()) {
            feeder.deleteSound(String.valueOf(sound.get("id")));
        }
    }

    /** Gives the device of the cloud stand-in these capability fields (name, value pairs) before the app reads its list. */
    static void capabilities(CloudServer server, String sn, Object... pairs) {
        com.google.gson.JsonObject d = server.state().deviceBySn(sn);
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) {
                d.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                d.addProperty((String) pairs[i], (Boolean) v);
            } else {
                d.addProperty((String) pairs[i], String.valueOf(v));
            }
        }
    }

    /** Presses the positive button of the app's two-button dialog that shows last. */
    static void confirm() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        dialog.findViewById(com.dormelin.weeye.R.id.custom_dialog_positive).performClick();
        Screens.idle(50);
    }

    /** The text of the toast shown last, or null. */
    static String toast() {
        Screens.idle(10); // toasts are posted to the main thread
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the device stand-in's parameter has the value. */
    static boolean deviceHas(String sn, String key, Object value) {
        return Screens.waitFor(() -> String.valueOf(value).equals(String.valueOf(com.fenrofen.stub.device.StandInDevice.of(sn).get(key))));
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Screens.idle(50);
    }

    /** Clicks the row with this id and launches the screen it starts. */
    static Activity open(Activity from, int rowId) {
        pause();
        from.findViewById(rowId).performClick();
        Screens.idle(50);
        Activity next = Screens.next(from);
        if (next == null) {
            throw new AssertionError("row " + from.getResources().getResourceEntryName(rowId) + " opens nothing on " + Screens.describe(from));
        }
        return next;
    }

    /** Clicks the view showing this text, or the nearest parent that takes clicks (a list row). */
    static void clickText(Activity activity, String text) {
        android.view.View view = Screens.viewWithText(activity, text);
        if (view == null) {
            throw new AssertionError("no '" + text + "' on " + Screens.describe(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        pause();
        view.performClick();
        Screens.idle(50);
    }

    /** A person's taps are more than the app's double-tap guard (500 ms of wall time) apart. */
    static void pause() {
        Screens.idle(600);
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets posted work run (Butter Knife re-enables its clicks by a post) and stops the cloud. */
    static void stop(CloudServer server) {
        Screens.idle(1000);
        server.stop();
    }

    /** On Main's home list, taps the settings icon of the device card with this name; answers the settings page. */
    public static CameraSettingActivity openSettingsFromHome(Activity main, String name) {
        if (!Screens.waitFor(() -> Screens.viewWithText(main, name) != null)) {
            throw new AssertionError("no card " + name + " on " + Screens.describe(main));
        }
        android.view.View card = Screens.viewWithText(main, name);
        android.view.View settingsIcon = null;
        while (settingsIcon == null && card.getParent() instanceof android.view.View) {
            card = (android.view.View) card.getParent();
            settingsIcon = card.findViewById(com.dormelin.weeye.R.id.ivSettings);
        }
        if (settingsIcon == null) {
            throw new AssertionError("card " + name + " has no settings icon");
        }
        pause();
        settingsIcon.performClick();
        Activity next = Screens.next(main);
        if (!(next instanceof CameraSettingActivity)) {
            throw new AssertionError("settings icon of " + name + " opens " + next);
        }
        Screens.waitFor(() -> FenrofenUser.getInstance().getCachedDeviceParams() != null);
        Screens.idle(100);
        return (CameraSettingActivity) next;
    }

    private static Activity main;

    /** From the start: the launcher, sign in, then the settings icon of the named device's card on the home list. */
    static CameraSettingActivity openFromStart(String name) {
        main = signIn();
        return openSettingsFromHome(main, name);
    }

    /** Back on the home list of the last start, the settings icon of another device's card. */
    static CameraSettingActivity openFromHome(String name) {
        return openSettingsFromHome(main, name);
    }

    /** From the start: the preview button of the named device's card on the home list opens its live page. */
    static com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity openLiveFromStart(String name) {
        main = signIn();
        return openLive(main, name);
    }

    /** On Main's home list: the preview button of the named device's card opens its live page. */
    public static com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity openLive(Activity main, String name) {
        android.view.View[] preview = new android.view.View[1];
        if (!Screens.waitFor(() -> (preview[0] = previewButton(main, name)) != null)) {
            throw new AssertionError("no card " + name + " on " + Screens.describe(main));
        }
        pause();
        preview[0].performClick();
        Activity live = Screens.next(main);
        if (!(live instanceof com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity)) {
            throw new AssertionError("the card of " + name + " opens " + live);
        }
        return (com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity) live;
    }

    /** The preview button of the named device's card on Main's home list, or null. */
    public static android.view.View previewButton(Activity main, String name) {
        android.view.View card = Screens.viewWithText(main, name);
        for (android.view.View p = card; p != null && p.getParent() instanceof android.view.View; p = (android.view.View) p.getParent()) {
            android.view.View button = p.findViewById(com.dormelin.weeye.R.id.ivPreview);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /** Taps the live page's control that shows this text, once the page has enabled it; answers the screen it starts. */
    static Activity tapLiveControl(com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity live, String text) {
        android.view.View[] control = new android.view.View[1];
        boolean enabled = Screens.waitFor(() -> {
            Screens.idle(100);
            android.view.View page = live.getPresenter().getPlayModeAdapter().getItem(0).getView();
            control[0] = page == null ? null : findText(page, text);
            return control[0] != null && control[0].isEnabled();
        });
        if (!enabled) {
            throw new AssertionError("no enabled live control " + text + " on " + Screens.describe(live));
        }
        pause();
        control[0].performClick();
        Screens.idle(100);
        Activity next = Screens.next(live);
        if (next == null) {
            throw new AssertionError("live control " + text + " opens nothing; toast: " + toast());
        }
        return next;
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the home list's first card whose name starts so. */
    static String cardStartingWith(String prefix) {
        for (String text : Screens.visibleTexts(main)) {
            if (text.startsWith(prefix)) {
                return text;
            }
        }
        throw new AssertionError("no card " + prefix + " on " + Screens.describe(main));
    }

    /** Signs in from the launcher; answers Main. */
    static Activity signIn() {
        pause();
        try {
            return Screens.startAndSignIn(ACCOUNT, PASSWORD);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " | toast: " + toast(), e);
        }
    }

    /** The device of the account's list with this name, as the home list holds it. */
    static CameraInfo device(String name) {
        CameraInfo[] found = new CameraInfo[1];
        boolean[] done = new boolean[1];
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice devices) {
                for (CameraInfo info : devices.getAllList()) {
                    if (name.equals(info.getDeviceName()) && found[0] == null) {
                        found[0] = info;
                    }
                }
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                done[0] = true;
            }
        });
        Screens.waitFor(() -> done[0]);
        if (found[0] == null) {
            throw new AssertionError("no device " + name + " in the account's list");
        }
        return found[0];
    }

}
