/*
 * Tests the launcher activity by launching it with a plain launcher intent, push-click extras, a
 * vivo_msg JSON extra, a data URI or a published advert, then checking which screen it starts and
 * whether it finishes. Each test gets its own server from Screens.demoCloud(), created after the
 * cached advert entries are blanked and stopped afterwards. forgetStarted() empties the
 * application's queue of started intents so that started() only matches intents the splash launch
 * produced. started() pops that queue while waiting and keeps the first matching intent. The
 * advert tests share splashWithAdvert(), which signs in, publishes an advert and waits for the
 * countdown.
 */
package com.dormelin.weeye.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J1: the launcher (Splash) routes push clicks and goes on to Main or Login. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Credentials that Screens.startAndSignIn uses to put the app in the signed-in state before
     * Splash is launched.
     */
    private static final String ACCOUNT = Screens.ACCOUNT;
    private static final String PASSWORD = Screens.PASSWORD;

    /**
     * Replaced in every test by startCloud; the advert tests add to and read its state.
     */
    private CloudServer server;

    @Before
    public void startCloud() {
        // The SDK's key-value store outlives a test in this JVM: no advert cached from an earlier one.
        com.fenrofen.sdk.utils.MMKVUtil.setData("splash_ad", "");
        com.fenrofen.sdk.utils.MMKVUtil.setData("splash_ad_isRequest", "");
        server = Screens.demoCloud();
    }

    @After
    public void stopCloud() {
        // Stopped after each test so the next test's startCloud builds its own server.
        server.stop();
    }

    private static Intent splash() {
        // An explicit launcher intent for SplashActivity; the tests model a notification click by
        // adding push extras or a data URI to it.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    /** Forgets the activities started so far (by the sign-in and Main). */
    private static void forgetStarted() {
        // Each getNextStartedActivity call removes one intent, so the loop ends with the queue
        // empty. Without it, started() could match the MainActivity that sign-in started rather
        // than the one Splash started.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The intent of the given screen (carrying the given extra) among those started (waits for it). */
    private static Intent started(Class<?> screen, String extra) {
        // Every intent popped is recorded, so a failed assertion lists everything that was
        // started.
        List<Intent> seen = new ArrayList<>();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                seen.add(next);
                // Only the first match is kept, but later intents are still popped. A match needs
                // the same class name and, when extra is non-null, that extra present. For
                // example, started(MainActivity.class, "key_notify_msg") skips a MainActivity
                // intent that lacks the extra.
                if (found[0] == null && screen.getName().equals(next.getComponent().getClassName())
                        && (extra == null || next.hasExtra(extra))) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " started, started: " + seen, found[0]);
        return found[0];
    }

    @Test
    public void signedInStartGoesStraightToMain() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Activity splash = Screens.launch(splash());
        Activity main = Screens.next(splash);
        assertTrue("Main: " + (main == null ? null : Screens.describe(main)), main instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void alarmPushClickOpensTheDeviceMessages() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Drops the intents started by sign-in and Main, so the search below only sees those
        // started by the push launch.
        forgetStarted();
        // Reads the numeric device ID the server holds for serial CAM000001, so the push refers to
        // a device of this account.
        String deviceId = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        Intent push = splash().putExtra("msgType", "0").putExtra("deviceID", deviceId)
                .putExtra("deviceName", "Living room").putExtra("uuid", "CAM000001").putExtra("evt", "1")
                .putExtra("channel", "0");
        Activity splash = Screens.launch(push);
        Intent intent = started(MessageDeviceActivity.class, "msgInfo");
        DeviceMessageStatus msgInfo = (DeviceMessageStatus) intent.getSerializableExtra("msgInfo");
        // The string extras come back typed: deviceID is parsed to a long, evt "1" becomes 1, and
        // channel "0" becomes the int CHANNEL_ID 0. The default of -1 would expose a missing
        // extra.
        assertEquals(Long.parseLong(deviceId), msgInfo.getDeviceID());
        assertEquals("Living room", msgInfo.getDeviceName());
        assertEquals(1, msgInfo.getEvt());
        assertEquals(0, intent.getIntExtra("CHANNEL_ID", -1));
    }

    @Test
    public void systemPushClickOpensMainWithTheNotifyType() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        forgetStarted();
        // msgType is passed as the string "13" and expected back as the int extra key_notify_msg,
        // 13.
        Activity splash = Screens.launch(splash().putExtra("msgType", "13"));
        Intent intent = started(MainActivity.class, "key_notify_msg");
        assertEquals(13, intent.getIntExtra("key_notify_msg", 0));
    }

    @Test
    public void pushClickWhenSignedOutGoesToLogin() {
        // There is no sign-in in this test, so a push click lands on Login.
        Activity splash = Screens.launch(splash().putExtra("msgType", "0").putExtra("deviceID", "1"));
        assertNotNull(started(LoginActivity.class, null));
    }

    @Test
    public void vivoPushClickHandsTheMessageToMainAndCloses() {
        // The JSON fields are expected on MainActivity as string extras: msgType "8" and deviceID
        // "42".
        Activity splash = Screens.launch(splash().putExtra("vivo_msg", "{\"msgType\":\"8\",\"deviceID\":\"42\"}"));
        assertTrue(splash.isFinishing());
        Intent intent = started(MainActivity.class, "msgType");
        assertEquals("8", intent.getStringExtra("msgType"));
        assertEquals("42", intent.getStringExtra("deviceID"));
    }

    @Test
    public void huaweiPushClickReadsTheDataUri() {
        // Uri.encode escapes the braces and quotes, so the query parameter decodes back to the
        // JSON.
        Intent push = splash().setData(Uri.parse("app://push?message=" + Uri.encode("{\"msgType\":\"13\"}")));
        Activity splash = Screens.launch(push);
        assertTrue(splash.isFinishing());
        Intent intent = started(MainActivity.class, "msgType");
        assertEquals("13", intent.getStringExtra("msgType"));
    }

    /** Signed in with an advert published; the next launch is a build with the splash advert on. */
    private Activity splashWithAdvert(int stayTime) {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // The advert's image is served by the test server, its link is the promo page, it expires
        // 86,400,000 ms (24 h) from now, and stayTime sets the countdown length.
        server.state().addAdvert(server.baseUrl() + "/ppstrongs/deviceImage.action?sn=AD1", "http://127.0.0.1:9/promo.html",
                System.currentTimeMillis() + 86_400_000L, stayTime);
        forgetStarted();
        Activity splash = Screens.launch(splash());
        String skip = splash.getString(R.string.com_skip);
        // The TextView reading the skip label plus a count shows that the advert branch was taken.
        assertTrue("advert counting down", Screens.waitFor(() -> ((TextView) splash.findViewById(R.id.tv)).getText().toString().startsWith(skip)));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_ad).getVisibility());
        return splash;
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void advertCountsDownThenGoesToMain() {
        // A stayTime of 1 lets the countdown reach skip + "0" quickly and move on to Main by
        // itself.
        Activity splash = splashWithAdvert(1);
        String skip = splash.getString(R.string.com_skip);
        assertNotNull(started(MainActivity.class, null));
        assertEquals(skip + "0", ((TextView) splash.findViewById(R.id.tv)).getText().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void skippingTheAdvertReportsItAndGoesToMain() {
        // A stayTime of 30 keeps the countdown running, so Main can only come from the skip click.
        Activity splash = splashWithAdvert(30);
        splash.findViewById(R.id.tv).performClick();
        assertNotNull(started(MainActivity.class, null));
        assertTrue(splash.isFinishing());
        // The lock on server.state() is taken while reading the adverts. Exactly one entry in
        // closedBy means the skip was reported once.
        assertTrue("reported as closed", Screens.waitFor(() -> { synchronized (server.state()) { return server.state().adverts.get(0).getAsJsonArray("closedBy").size() == 1; } }));
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void tappingTheAdvertOpensItsPageOverMain() {
        Activity splash = splashWithAdvert(30);
        splash.findViewById(R.id.iv_splash).performClick();
        Intent page = started(com.dormelin.weeye.view.CommonWebViewActivity.class, null);
        // WEBVIEW_FILENAME carries the link URL given to addAdvert.
        assertEquals("http://127.0.0.1:9/promo.html", page.getStringExtra("WEBVIEW_FILENAME"));
        assertTrue(splash.isFinishing());
    }
}
