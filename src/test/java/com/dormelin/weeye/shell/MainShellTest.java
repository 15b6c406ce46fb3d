/*
 * Checks the main screen reached after sign-in: the bottom tabs and their red dots, the back key,
 * the routing of notification and push intents into message screens, and the dialogs that start-up
 * raises from server state. Most tests seed the cloud server first and sign in with
 * Screens.startAndSignIn. They then wait for a dialog or a dot with Screens.waitFor, drain the
 * started intents, and tap to check which activity the app starts and with what extras. The tab,
 * dot and text helpers walk the view tree by text, and dialogShows only looks at the most recent
 * dialog.
 */
package com.dormelin.weeye.shell;

import static com.dormelin.weeye.shell.HomeListTest.startedIntents;
import static com.dormelin.weeye.shell.HomeListTest.startedOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.stub.cloud.CloudServer;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J6 Main shell (tabs, red dot, notification routing, back twice) and J7 its start-up tasks. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private static final String ACCOUNT = Screens.ACCOUNT;
    private static final String PASSWORD = Screens.PASSWORD;

    private CloudServer server;
    private com.fenrofen.stub.cloud.CloudState.Account account;

    @Before
    public void startCloud() {
        server = Screens.demoCloud();
        // The account handle is kept so its profile can be edited before sign-in.
        account = server.state().accounts.get(ACCOUNT);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /** The tab of the bottom bar that shows the given title. */
    private static View tab(Activity main, int title) {
        // Collects every tab whose tab_text_tv shows the title and asserts there is exactly one. A
        // title shared by two tabs therefore fails here rather than clicking the wrong tab.
        EasyNavigationBar bar = main.findViewById(R.id.nv_bottom_tap);
        String text = main.getString(title);
        List<View> found = new ArrayList<>();
        collectTabs(bar, text, found);
        assertEquals("one tab " + text, 1, found.size());
        return found.get(0);
    }

    private static void collectTabs(View view, String text, List<View> found) {
        // A matching text view ends its branch, and other groups are searched depth-first. The
        // text view's grandparent is taken as the tab, which is the node whose last child dot
        // reads.
        if (view instanceof TextView && view.getId() == R.id.tab_text_tv && text.contentEquals(((TextView) view).getText())) {
            found.add((View) view.getParent().getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The red dot drawn on a tab (its last child). */
    private static View dot(View tab) {
        // Relies on the dot being the tab's last child. A tab with no children gives index -1, for
        // which getChildAt returns null.
        return ((ViewGroup) tab).getChildAt(((ViewGroup) tab).getChildCount() - 1);
    }

    private static int currentTab(Activity main) {
        // The current tab is read from the bar's ViewPager, so it reflects the page shown.
        return ((EasyNavigationBar) main.findViewById(R.id.nv_bottom_tap)).getViewPager().getCurrentItem();
    }

    @Test
    public void tabsSwitchPagesAndTheHomeTabOpensFirst() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Tab indexes follow the bar: 0 home, 1 messages, 2 me. The title used to go home again is
        // add_back_main_page.
        assertEquals(0, currentTab(main));
        tab(main, R.string.msg_tab_title).performClick();
        assertEquals(1, currentTab(main));
        tab(main, R.string.user_me_title).performClick();
        assertEquals(2, currentTab(main));
        tab(main, R.string.add_back_main_page).performClick();
        assertEquals(0, currentTab(main));
    }

    @Test
    public void unreadAlarmPutsARedDotOnTheMessageTab() throws Exception {
        // The alarm is raised before sign-in, so the start-up load sees it. Only the message tab
        // gets the dot.
        server.state().raiseAlarm("CAM000001", 1, 0);
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        View dot = dot(tab(main, R.string.msg_tab_title));
        assertTrue("red dot on the message tab", Screens.waitFor(() -> dot.getVisibility() == View.VISIBLE));
        assertFalse(dot(tab(main, R.string.user_me_title)).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // onKeyUp is called directly with a back key-up event. The first press only shows the exit
        // toast.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle(100);
        assertEquals(main.getString(R.string.toast_press_twice_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Screens.idle(500);
        // A second press 500 ms after the first finishes Main.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnceThenWaitingKeepsTheApp() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle(2100);
        // After 2100 ms the first press no longer counts, so the second press leaves Main running.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }

    @Test
    public void systemMessageNotificationOpensTheMessageTabAndSystemPage() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        startedIntents();
        // Signing in first leaves a session. A second Main is then built with key_notify_msg 13,
        // which the test expects to open tab 1 and start CommonMsgWrapperActivity with page 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_notify_msg", 13);
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(1, currentTab(main));
        Intent page = startedOf(com.dormelin.weeye.view.activity.message.CommonMsgWrapperActivity.class);
        assertEquals(2, page.getIntExtra("bundle_key_page", 0));
    }

    @Test
    public void xiaomiAlarmPushOpensTheDeviceMessages() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Main is set up first and then handed the push through newIntent, which delivers it to
        // the running activity's onNewIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        startedIntents();
        // The JSON's deviceID string 77 arrives as the long 77 in msgInfo, and its channel 2
        // arrives as the CHANNEL_ID int extra.
        String json = "{\"msgType\":\"0\",\"deviceID\":\"77\",\"deviceName\":\"Living room\",\"evt\":\"1\",\"channel\":\"2\"}";
        main.newIntent(new Intent().putExtra("xiaomi", true).putExtra("msg", json));
        Intent intent = startedOf(MessageDeviceActivity.class);
        DeviceMessageStatus msgInfo = (DeviceMessageStatus) intent.getSerializableExtra("msgInfo");
        assertEquals(77L, msgInfo.getDeviceID());
        assertEquals(2, intent.getIntExtra("CHANNEL_ID", 0));
    }

    @Test
    public void startUpShowsTheDiscountOfferAndBuyOpensTheCloudShop() {
        long now = System.currentTimeMillis();
        // The offer runs from one minute before now to 86,400,000 ms (one day) after, so it is
        // current at start-up.
        server.state().addDiscount(1, "0.8", "Spring offer", now - 60_000, now + 86_400_000);
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        // The array slot lets the lambda keep the dialog it found. The offer dialog is recognised
        // by its tvBuy button.
        assertTrue("discount dialog", Screens.waitFor(() -> (dialog[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null
                && dialog[0].isShowing() && dialog[0].findViewById(R.id.tvBuy) != null));
        assertEquals("Spring offer", ((TextView) dialog[0].findViewById(R.id.tvDialogTitle)).getText().toString());
        // The offer also puts a red dot on the me tab.
        assertTrue(dot(tab(main, R.string.user_me_title)).getVisibility() == View.VISIBLE);
        startedIntents();
        dialog[0].findViewById(R.id.tvBuy).performClick();
        // Buy closes the dialog and opens the cloud shop with BuyServiceType 1.
        assertFalse(dialog[0].isShowing());
        Intent shop = startedOf(com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity.class);
        assertEquals(1, shop.getIntExtra("BuyServiceType", 0));
    }

    @Test
    public void accountMovedElsewhereIsToldAndOpensTheMoveScreen() {
        // A moveStatus of 1 on the profile makes start-up show the move tip, whose confirm button
        // opens AccountMoveActivity.
        account.profile.addProperty("moveStatus", "1");
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        assertTrue("account-move dialog", Screens.waitFor(() -> (dialog[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null
                && dialog[0].isShowing() && dialog[0].findViewById(R.id.tv_tip_content) != null));
        assertEquals(dialog[0].getContext().getString(R.string.user_account_move_tip),
                ((TextView) dialog[0].findViewById(R.id.tv_tip_content)).getText().toString());
        startedIntents();
        dialog[0].findViewById(R.id.tv_tip_confirm).performClick();
        assertNotNull(startedOf(com.dormelin.weeye.view.activity.user.AccountMoveActivity.class));
    }

    @Test
    public void newerAppVersionIsOfferedAndOkOpensTheStore() {
        // With 5.3.0 as the server's version, start-up raises the update offer.
        // sameAppVersionOffersNothing uses 5.2.6 and expects no offer.
        server.state().appVersion = "5.3.0";
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        String offer = main.getString(R.string.user_app_new_version);
        assertTrue("update dialog", Screens.waitFor(() -> dialogShows(offer)));
        startedIntents();
        HomeListTest.clickInDialog(main.getString(R.string.com_ok));
        boolean[] store = new boolean[1];
        assertTrue("store opened", Screens.waitFor(() -> {
            for (Intent intent : startedIntents()) {
                // Each poll drains the queue, so the flag is OR-ed to keep a match found on an
                // earlier poll. The store link is an ACTION_VIEW whose data ends in id= followed
                // by the package name.
                store[0] |= Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString().endsWith("id=" + main.getPackageName());
            }
            return store[0];
        }));
    }

    @Test
    public void sameAppVersionOffersNothing() {
        server.state().appVersion = "5.2.6";
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // A second of idle gives start-up time to raise a dialog before its absence is asserted.
        Screens.idle(1000);
        assertFalse(dialogShows(RuntimeEnvironment.getApplication().getString(R.string.user_app_new_version)));
    }

    @Test
    public void trafficRunningOutOffersTheTrafficShop() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // As the MQTT channel hands over a 4G camera's traffic notice.
        com.fenrofen.base.entity.app_bean.TrafficAlarmBean notice = new com.fenrofen.base.entity.app_bean.TrafficAlarmBean();
        notice.setMsgid("251");
        notice.setDeviceID("88");
        notice.setDeviceName("Barn 4G");
        // The notice is posted on the RxBus instance. Main then shows the device name followed by
        // the traffic-not-enough text.
        com.fenrofen.base.common.RxBus.getInstance().post(notice);
        String text = "Barn 4G" + main.getString(R.string.device_traffic_not_enough);
        assertTrue("traffic dialog", Screens.waitFor(() -> dialogShows(text)));
        startedIntents();
        HomeListTest.clickInDialog(main.getString(R.string.cloud_service_go_buy));
        // Go buy opens TrafficManagerActivity with a CameraInfo built from the notice's device id
        // and name.
        Intent shop = startedOf(com.dormelin.weeye.view.activity.setting.TrafficManagerActivity.class);
        com.fenrofen.sdk.bean.CameraInfo info = (com.fenrofen.sdk.bean.CameraInfo) shop.getSerializableExtra("cameraInfo");
        assertEquals("88", info.getDeviceID());
        assertEquals("Barn 4G", info.getDeviceName());
    }

    @Test
    public void alarmAfterStartIsNotifiedAndItsTapOpensTheDeviceMessages() throws Exception {
        // The push stand-in is a process-wide singleton: a fresh one, as in a new process.
        java.lang.reflect.Field push = com.fenrofen.base.push.FenrofenPushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        // The field is static, so set takes null as its target object.
        push.set(null, null);
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        String deviceId = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        // The alarm is raised after sign-in, so it reaches the app through the push channel and
        // not through the start-up load.
        server.state().raiseAlarm("CAM000001", 1, 0);
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue("alarm notified", Screens.waitFor(() -> {
            Screens.idle(1000); // the push channel's pull period
            return !Shadows.shadowOf(manager).getAllNotifications().isEmpty();
        }));
        // The first notification is titled with the device name. The intent saved in its content
        // PendingIntent is launched, as a tap would do.
        android.app.Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Living room", Shadows.shadowOf(notification).getContentTitle().toString());
        startedIntents();
        Screens.launch(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        Intent messages = startedOf(MessageDeviceActivity.class);
        assertEquals(Long.parseLong(deviceId), ((DeviceMessageStatus) messages.getSerializableExtra("msgInfo")).getDeviceID());
    }

    @Test
    public void customerServiceAdvertOpensTheChatOfItsWorkOrder() {
        com.google.gson.JsonObject advert = server.state().setCustomerAdvert("Need help?", "Talk to us");
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        assertTrue("advert dialog", Screens.waitFor(() -> dialogShows("Need help?")));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(containsText(dialog.getWindow().getDecorView(), "Talk to us"));
        startedIntents();
        dialog.findViewById(R.id.ll_content).performClick();
        Intent chat = startedOf(com.dormelin.weeye.view.activity.customer.CustomerServiceActivity.class);
        String id = advert.get("advertId").getAsString();
        assertEquals(id, chat.getStringExtra("KEY_CUS_ADVERTID"));
        // The chat's work-order number is WO followed by the advert id, and the server records
        // exactly one opener of the advert.
        assertEquals("WO" + id, chat.getStringExtra("KEY_CUS_WONO"));
        assertEquals(1, advert.getAsJsonArray("openedBy").size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void frequentAlarmPushClickOffersTheAlarmFrequencySetting() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Waits for the cached device list before storing the device id for the push.
        assertTrue("device list cached", Screens.waitFor(() -> !com.fenrofen.base.common.Preference.getPreference().getCacheDeviceList().isEmpty()));
        String deviceId = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        // As the push receiver keeps the device of an "alarms too frequent" push; its click starts the launcher.
        com.fenrofen.sdk.utils.MMKVUtil.setData(com.fenrofen.sdk.utils.MMKVUtil.MMKV_PUSH_ALARM_FREQUENTLY, deviceId);
        startedIntents();
        // The launcher intent with msgType 30 goes to SplashActivity, which starts Main with
        // key_notify_msg 30. That start is then launched by hand.
        Screens.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(main, com.dormelin.weeye.SplashActivity.class.getName()).putExtra("msgType", "30"));
        Intent notified = startedOf(MainActivity.class);
        assertEquals(30, notified.getIntExtra("key_notify_msg", 0));
        Activity again = Screens.launch(notified);
        // The stored id is removed once Main has been launched with it, so the key does not carry
        // over to later tests.
        com.fenrofen.sdk.utils.MMKVUtil.deleteData(com.fenrofen.sdk.utils.MMKVUtil.MMKV_PUSH_ALARM_FREQUENTLY);
        String text = again.getString(R.string.com_alarm_frequently_dialog_msg, "Living room");
        assertTrue("alarm-frequency dialog", Screens.waitFor(() -> dialogShows(text)));
        // The positive button opens AlarmFrequentlyActivity for the camera the stored id belongs
        // to.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent setting = startedOf(com.dormelin.weeye.view.activity.setting.AlarmFrequentlyActivity.class);
        assertEquals("CAM000001", ((com.fenrofen.sdk.bean.CameraInfo) setting.getSerializableExtra("cameraInfo")).getSnNum());
    }

    @Test
    public void accountFromAnotherServiceIsAskedToBindAnEmail() throws Exception {
        com.fenrofen.stub.cloud.CloudState.Account social = server.state().seedAccount("fb_4711", "social1");
        // A profile loginType of 1 makes start-up ask this account to bind an e-mail address.
        social.profile.addProperty("loginType", 1);
        Activity main = Screens.startAndSignIn("fb_4711", "social1");
        String title = main.getString(R.string.third_login_email_title);
        assertTrue("bind e-mail prompt", Screens.waitFor(() -> dialogShows(title)));
        HomeListTest.clickInDialog(main.getString(R.string.third_login_email_confirm));
        // BindingEmailActivity is started for a result, so it is read with
        // getNextStartedActivityForResult from Main's shadow.
        Intent ask = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(com.dormelin.weeye.view.activity.user.BindingEmailActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(ask.getBooleanExtra("from_my_information", false));
    }

    private static boolean dialogShows(String text) {
        // Only the most recent dialog is checked, so an older dialog still showing underneath is
        // not seen.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && containsText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Unlike HomeListTest.find, this search ignores visibility, so hidden text also counts.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
