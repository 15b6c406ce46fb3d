/*
 * Drives the app end to end under Robolectric against a local cloud server seeded with the demo
 * account. The @Before method starts the server and points the app at it, each test walks the
 * screens through the Screens helpers, and the @After method stops the server. One test follows
 * the launcher path to Main and waits for the seeded device names. The other checks that a refused
 * password keeps Login open and shows the app's own message for the server's error code.
 */
package com.dormelin.weeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The app's start as Android runs it: Splash, then Login (no account), sign in, then Main with the home device list. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * These are the names the seeded demo account's devices are expected to carry; Main must show
     * all six before the first test passes.
     */
    private static final List<String> DEVICES = Arrays.asList(
            "Living room", "Front door", "Garage NVR", "Hall chime", "Pet feeder", "Trail camera");

    private CloudServer server;

    @Before
    public void startCloud() {
        // Each test gets a new server, and demoCloud drops any kept sign-in, so every test begins
        // signed out against fresh state.
        server = Screens.demoCloud();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * The tall screen qualifier gives the home list room to lay out its rows, so visibleTexts can
     * reach the device names.
     */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void startsAtLoginThenSignsInToMainWithDevices() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Screens.launch(launcher);
        System.out.println(Screens.describe(splash));
        Activity[] next = new Activity[1];
        // next is a one-element array so the lambda can hand back the activity it found. waitFor
        // keeps running the main looper until Splash has started something, or fails after ten
        // seconds.
        assertTrue("Splash goes on", Screens.waitFor(() -> (next[0] = Screens.next(splash)) != null));
        Activity login = next[0];
        System.out.println(Screens.describe(login));
        assertTrue("no account: Login reached", login instanceof LoginActivity);

        Screens.signIn(login, Screens.ACCOUNT, Screens.PASSWORD);
        assertTrue("signed in: goes on", Screens.waitFor(() -> (next[0] = Screens.next(login)) != null));
        Activity main = next[0];
        assertTrue("Main reached", main instanceof MainActivity);
        // The wait result is kept rather than asserted at once, so the texts actually on screen
        // are printed before the assertion can fail.
        boolean shown = Screens.waitFor(() -> Screens.visibleTexts(main).containsAll(DEVICES));
        System.out.println(Screens.describe(main));
        List<String> texts = Screens.visibleTexts(main);
        StringBuilder home = new StringBuilder("home device list:");
        for (String name : DEVICES) {
            if (texts.contains(name)) {
                home.append(" [").append(name).append(']');
            }
        }
        System.out.println(home);
        assertTrue("Main shows the seeded devices " + DEVICES + ", shows " + texts, shown);
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysOnLogin() {
        Activity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.signIn(login, Screens.ACCOUNT, "wrong-password");
        // The expected text comes from the same code-to-message mapping the app uses, so the test
        // follows changes to the message resources.
        String expected = CommonUtils.getRequestDesc(login, CloudState.ACCOUNT_OR_PASSWORD_WRONG);
        assertTrue("error toast", Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        System.out.println("wrong password: toast '" + ShadowToast.getTextOfLatestToast() + "'");
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // null here means neither Login nor the application started another screen after the
        // error.
        assertNull(Screens.next(login));
    }
}
