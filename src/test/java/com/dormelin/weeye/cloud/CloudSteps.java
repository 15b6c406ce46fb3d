package com.dormelin.weeye.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.Screens;
import com.dormelin.weeye.setting.SettingSteps;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Steps of the cloud tests: start the cloud stand-in, sign in from the launcher, find a device as the home list holds it. */
final class CloudSteps {
    static final String ACCOUNT = Screens.ACCOUNT;
    static final String PASSWORD = Screens.PASSWORD;

    private CloudSteps() {
    }

    /**
     * A new start of the app: the singletons that outlive one test in the shared JVM (the signed-in user of the SDK, the
     * cloud pages and their shared view model) start empty, as in a fresh process.
     */
    static void freshProcess() {
        FenrofenUser.getInstance().removeUserInfo();
        com.dormelin.weeye.view.activity.cloud.CloudUtils.INSTANCE.clearCloudPage();
        try {
            Object provider = com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider.INSTANCE;
            for (String name : new String[] {"stores", "owners"}) {
                java.lang.reflect.Field field = provider.getClass().getDeclaredField(name);
                field.setAccessible(true);
                ((java.util.Map<?, ?>) field.get(provider)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        pause();
    }

    static CloudServer startCloud() {
        freshProcess();
        return Screens.demoCloud();
    }

    /** Main, as the last sign-in left it. */
    private static Activity main;

    static Activity signIn() {
        pause();
        main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        return main;
    }

    /**
     * The camera "Living room" offers its basic cloud (evt2) and cloud clips (cst) with uploads off: signing in and
     * opening its live view from the home card shows the "picture to video" tip, whose "go to try" opens the camera's
     * cloud plan page (extras cameraInfo, servicePackageType 0, formSetting true, as the live view builds them).
     */
    static com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity planFromLive(CloudServer server) {
        JsonObject camera = server.state().deviceBySn("CAM000001");
        camera.addProperty("evt2", 1);
        camera.addProperty("cst", 1);
        com.fenrofen.stub.device.StandInDevice.of("CAM000001").resetParams(); // the device as made: uploads off
        com.fenrofen.stub.device.StandInDevice.of("CAM000001").set("deviceName", "Living room");
        signIn();
        // the tip shows once per camera (a flag the app keeps); this is the camera's first live view
        com.fenrofen.sdk.utils.MMKVUtil.setData(com.fenrofen.sdk.utils.MMKVUtil.CLOUD_ALERT_VIDEO_TIPS
                + camera.get("deviceID").getAsString(), false);
        android.view.View[] preview = new android.view.View[1];
        if (!Screens.waitFor(() -> (preview[0] = SettingSteps.previewButton(main, "Living room")) != null)) {
            throw new AssertionError("no card Living room on " + Screens.describe(main));
        }
        preview[0].performClick();
        Activity live = Screens.next(main);
        String tip = string(com.dormelin.weeye.R.string.device_service_picture_to_video_tip);
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        if (!Screens.waitFor(() -> (dialog[0] = shownDialogWith(tip)) != null)) {
            throw new AssertionError("no cloud tip on the live view " + Screens.describe(live));
        }
        pause();
        find(dialog[0].getWindow().getDecorView(), string(com.dormelin.weeye.R.string.com_go_to_try)).performClick();
        Activity plan = Screens.next(live);
        if (!(plan instanceof com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity)) {
            throw new AssertionError("the live view's cloud tip opens " + plan);
        }
        Screens.waitFor(() -> text(plan, com.dormelin.weeye.R.id.tv_pro_price).matches(".*[0-9].*"));
        return (com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity) plan;
    }

    /**
     * A running 20 % offer on cloud packages (type 0) for three days, shown by Main after signing in. The app shows an
     * offer's dialog once per user and offer id: each test's offer gets an id of its own.
     */
    static void offerDiscount(CloudServer server, String title) {
        long now = System.currentTimeMillis();
        server.state().addDiscount(0, "0.8", title, now - 3600_000L, now + 3 * 24 * 3600_000L).addProperty("id", "D" + System.nanoTime());
    }

    /** The showing dialog (of any kind) with a view that shows this text, or null. */
    static android.app.Dialog shownDialogWith(String text) {
        Screens.idle(50);
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** After signing in: Main's third tab, Me. */
    static void meTab() {
        java.util.List<android.view.View> tabs = new java.util.ArrayList<>();
        withId(main.getWindow().getDecorView(), com.dormelin.weeye.R.id.tab_text_tv, tabs);
        ((android.view.View) tabs.get(2).getParent().getParent()).performClick();
        Screens.idle(1500); // the alarm page loads 1.2 s after it is made
    }

    /** After signing in: the Me tab, row "My services": the account's services page. */
    static Activity myServicesFromMe() {
        meTab();
        android.view.View row = Screens.viewWithText(main, string(com.dormelin.weeye.R.string.user_myserver));
        while (!row.hasOnClickListeners() && row.getParent() instanceof android.view.View) {
            row = (android.view.View) row.getParent();
        }
        pause();
        row.performClick();
        Activity services = Screens.next(main);
        if (!(services instanceof com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity)) {
            throw new AssertionError("My services opens " + services);
        }
        return services;
    }

    private static void withId(android.view.View view, int id, java.util.List<android.view.View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                withId(((android.view.ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Whether the purchase flow's shared view model holds the answer of the devices that its package may cover. */
    static boolean bindableDevicesCame(Activity select) {
        return com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider.get((androidx.lifecycle.LifecycleOwner) select,
                com.dormelin.weeye.view.activity.cloud.CloudViewModel.class).getCanBindDeviceListNewData().getValue() != null;
    }

    /** The text a view shows. */
    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(android.view.View view) {
        return String.valueOf(((android.widget.TextView) view).getText());
    }

    static String string(int id, Object... args) {
        return args.length == 0 ? RuntimeEnvironment.getApplication().getString(id) : RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Waits until the latest toast shows this text. */
    static boolean toast(String text) {
        return Screens.waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Whether the latest dialog shows this text. */
    static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    private static boolean contains(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view under the root that shows this text, or null. */
    static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * PayPal sends the buyer back to the shop with the order's token: the checkout page's web client sees the return address.
     * Answers the checkout page's result (code, msg).
     */
    static android.content.Intent payPalReturns(Activity checkout) {
        android.webkit.WebView web = checkout.findViewById(com.dormelin.weeye.R.id.web_view);
        String approval = checkout.getIntent().getStringExtra("url");
        org.robolectric.Shadows.shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, approval.replace("/checkoutnow?", "/return?") + "&PayerID=BUYER1");
        Screens.waitFor(checkout::isFinishing);
        return org.robolectric.Shadows.shadowOf(checkout).getResultIntent();
    }

    /** The cloud 2.0 package of the catalogue with these terms (PayPal prices). */
    static JsonObject cloudPackage(CloudServer server, int storageType, int devices, String mealType) {
        synchronized (server.state()) {
            for (JsonObject p : server.state().servicePackages) {
                if (p.get("servicePackageType").getAsInt() == 0 && p.get("cloudVersion").getAsInt() == 2 && p.get("payType").getAsInt() == 2
                        && p.get("storageType").getAsInt() == storageType && p.get("bindDeviceNum").getAsInt() == devices
                        && mealType.equals(p.get("mealType").getAsString())) {
                    return p;
                }
            }
            throw new AssertionError("no such package");
        }
    }

    /** The newest order of the cloud stand-in. */
    static JsonObject lastOrder(CloudServer server) {
        synchronized (server.state()) {
            java.util.List<JsonObject> orders = server.state().orders;
            return orders.isEmpty() ? null : orders.get(orders.size() - 1);
        }
    }

    /** What the payment provider's confirmation does to an order (only tests do this): it is paid and runs a year from now. */
    static void markPaid(CloudServer server, JsonObject order) {
        long now = System.currentTimeMillis();
        synchronized (server.state()) {
            order.addProperty("payStatus", 1);
            order.addProperty("serverStartTime", now);
            order.addProperty("serverEndTime", now + 365L * 24 * 3600 * 1000);
        }
    }

    /** A paid order of the account on this package for these devices (serials). */
    static JsonObject paidOrder(CloudServer server, JsonObject pkg, String... sns) {
        synchronized (server.state()) {
            CloudState.Account account = server.state().accounts.get(ACCOUNT);
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (String sn : sns) {
                ids.add(server.state().deviceBySn(sn).get("deviceID").getAsString());
            }
            JsonObject order = server.state().createOrder(account, pkg, ids, 1, 2, pkg.get("money").getAsString(), "$");
            markPaid(server, order);
            return order;
        }
    }

    /** Waits for the activity that the given one starts (after a network answer) and launches it. */
    static Activity next(Activity from) {
        Activity[] next = new Activity[1];
        if (!Screens.waitFor(() -> (next[0] = Screens.next(from)) != null)) {
            throw new AssertionError("nothing started from " + Screens.describe(from));
        }
        return next[0];
    }

    /** Taps the list row (the RecyclerView item) that shows this text. */
    static void tapRow(Activity activity, String text) {
        android.view.View view = Screens.viewWithText(activity, text);
        androidx.recyclerview.widget.RecyclerView list = firstList(activity.getWindow().getDecorView());
        for (int i = 0; view == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle(10);
            view = Screens.viewWithText(activity, text);
        }
        if (view == null) {
            throw new AssertionError("no row " + text + " on " + Screens.describe(activity));
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        Screens.idle(10);
    }

    private static androidx.recyclerview.widget.RecyclerView firstList(android.view.View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.getVisibility() == android.view.View.VISIBLE) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A person waits a moment before the next tap: the app's guard against double taps (half a second) lets it pass. */
    static void pause() {
        Screens.tapsApart();
        Screens.idle(10);
    }

    static Activity start(Class<? extends Activity> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Screens.launch(intent);
    }
}
