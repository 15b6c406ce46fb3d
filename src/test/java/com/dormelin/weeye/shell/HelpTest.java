/*
 * Drives the help, feedback and web page screens through Robolectric against a CloudServer that
 * startCloud creates for each test and stopCloud stops. A test reaches a screen in one of two
 * ways: it taps through the signed-in home list with HomeListTest's row, clickInDialog and
 * startedOf helpers, or it launches the screen directly with the extras that screen reads. Each
 * tap is checked by draining the started-activity queue for the expected screen and asserting on
 * that intent's extras. When the test needs the next screen, it launches that intent by hand,
 * because Robolectric only records a start and does not perform it.
 */
package com.dormelin.weeye.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.customer.ProblemFeedBackListActivity;
import com.dormelin.weeye.view.activity.customer.ProblemFeedbackActivity;
import com.dormelin.weeye.view.activity.customer.SeeHelpActivity;
import com.elvifen.module_add_device.view.AddSeriesTypeActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** J10 device help and feedback from the home list, J11 the offline help page, J27 the web page viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HelpTest {
    private static final String ACCOUNT = Screens.ACCOUNT;
    private static final String PASSWORD = Screens.PASSWORD;

    private CloudServer server;
    private CloudState.Account account;

    @Before
    public void startCloud() throws Exception {
        // Clears any family list an earlier test cached, so this run's home screen starts without
        // one.
        Preference.getPreference().setCacheFamilyList(null);
        // Help pages drop a tap within half a second of the last one; an earlier test's tap must not count.
        Screens.tapsApart();
        server = Screens.demoCloud();
        // The account handle is taken from the new server's state, so tests can seed families and
        // feedback for it before signing in.
        account = server.state().accounts.get(ACCOUNT);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /** With a family, from the start: the Living room row's menu, then its help item; returns Main. */
    private Activity helpFromTheRow() throws Exception {
        // The family and its single room are created on the server before sign-in, so the first
        // family load returns them.
        server.state().createFamily(account, "Home", "", Collections.singletonList("Kitchen"));
        Activity main = HomeListTest.home();
        // The row menu is tapped only after the current family is set.
        assertTrue("family loaded", Screens.waitFor(() -> Preference.getPreference().getCurrentFamily() != null));
        HomeListTest.row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.ivHomeSetAll).performClick();
        HomeListTest.clickInDialog(main.getString(R.string.base2_tool_help));
        return main;
    }

    @Test
    public void helpFromTheHomeRowShowsTheHelpPageThenOpensFeedback() throws Exception {
        Activity main = helpFromTheRow();
        // The help item starts the web viewer, not a dedicated help screen, and its intent is
        // launched so the loaded page can be inspected.
        Intent page = HomeListTest.startedOf(CommonWebViewActivity.class);

        Activity help = Screens.launch(page);
        WebView web = help.findViewById(R.id.webview);
        // The page URL is apiServer with /help/en/1.html appended, and the title area shows the
        // camera label.
        assertEquals(FenrofenSmartSdk.apiServer + "/help/en/1.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.visibleTexts(help).contains(main.getString(R.string.com_camera)));
        View feedback = help.findViewById(R.id.tv_feedback);
        // Here the bottom feedback bar is shown, unlike on the asset page in
        // webViewerShowsAnAssetOrAUrlWithItsTitle, where it is gone.
        assertEquals(View.VISIBLE, help.findViewById(R.id.rl_bottom).getVisibility());
        feedback.performClick();
        Intent report = HomeListTest.startedOf(ProblemFeedbackActivity.class);
        // The report form gets the row's serial and name and a cloud type of 1.
        assertEquals("CAM000001", report.getStringExtra("snNum"));
        assertEquals("Living room", report.getStringExtra("KEY_CUS_NAME"));
        assertEquals(1, report.getIntExtra("KEY_CUS_CLOUDTYPE", 0));
    }

    /** J10 customer service, in the build that offers it (mcc999 resources): the same help item opens the device's chat. */
    @Test
    @Config(qualifiers = "+mcc999")
    public void helpFromTheHomeRowOpensCustomerServiceWhereTheBuildOffersIt() throws Exception {
        // The leading plus adds mcc999 to the class's size qualifier instead of replacing it, so
        // only the resource set changes for this test.
        helpFromTheRow();
        Intent chat = HomeListTest.startedOf(CustomerServiceActivity.class);
        // The chat's client id is the signed-in account's numeric userID turned into a string.
        assertEquals(String.valueOf(account.userID), chat.getStringExtra(CustomerServiceActivity.KEY_CUS_CLIENTID));
        assertEquals("CAM000001", chat.getStringExtra("snNum"));
    }

    @Test
    public void feedbackGoesToTheListOnceTheDeviceWasReported() throws Exception {
        // A feedback record for this user and serial is seeded before sign-in. With it, the
        // feedback link opens the report list instead of the new-report form that
        // offlineHelpPageOffersResetAndFeedback reaches.
        JsonObject report = new JsonObject();
        report.addProperty("id", "FB1");
        report.addProperty("userID", account.userID);
        report.addProperty("sn", "CAM000001");
        server.state().feedbacks.add(report);
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // SeeHelpActivity is launched directly with the device extras it reads, which skips the
        // home list.
        Activity help = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SeeHelpActivity.class)
                .putExtra("device_sn", "CAM000001").putExtra("device_tp", "IP1")
                .putExtra("device_name", "Living room").putExtra("device_type_id", 2).putExtra("buildDefault", "N"));
        // Drains the starts from sign-in, so startedOf only sees what the feedback tap starts.
        HomeListTest.startedIntents();
        help.findViewById(R.id.tv_to_feedback).performClick();
        Intent list = HomeListTest.startedOf(ProblemFeedBackListActivity.class);
        assertEquals("CAM000001", list.getStringExtra("snNum"));
        assertEquals("IP1", list.getStringExtra("KEY_CUS_TP"));
    }

    @Test
    public void offlineHelpPageOffersResetAndFeedback() throws Exception {
        Screens.routeFromThisApp();
        // CAM000001 is made unreachable so that opening its live view raises the offline dialog.
        // The finally block restores it even when a step fails, so later tests find the camera
        // reachable.
        StandInDevice.of("CAM000001").setUnreachable(true);
        Activity help;
        try {
            Activity main = HomeListTest.home();
            HomeListTest.row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.ivPreview).performClick();
            Activity live = Screens.launch(HomeListTest.startedOf(SingleVideoPlayActivity.class));
            // The dialog is polled with waitFor, because right after launch the latest dialog may
            // still be null or hidden.
            assertTrue("offline dialog", Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
            HomeListTest.clickInDialog(live.getString(R.string.com_help));
            help = Screens.launch(HomeListTest.startedOf(SeeHelpActivity.class));
        } finally {
            StandInDevice.of("CAM000001").setUnreachable(false);
        }
        // The help page received the device name through the intent started from the live screen.
        assertEquals("Living room", help.getIntent().getStringExtra("device_name"));
        String reset = help.getString(R.string.com_device_home_help_two_des_one_reset);
        android.widget.TextView redShine = help.findViewById(R.id.tv_red_shine);
        assertTrue(redShine.getText().toString().endsWith(reset));
        android.text.Spanned text = (android.text.Spanned) redShine.getText();
        // The reset sentence ends the red-light text and carries the only ClickableSpan. The
        // span's onClick is called directly, because performClick on the TextView does not reach a
        // span.
        android.text.style.ClickableSpan[] spans = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, spans.length);
        HomeListTest.startedIntents();
        spans[0].onClick(redShine);
        // The reset link starts the add-device flow.
        Intent add = HomeListTest.startedOf(AddSeriesTypeActivity.class);
        assertNotNull(add);

        Thread.sleep(550); // the page drops a second tap within half a second
        help.findViewById(R.id.tv_to_feedback).performClick();
        Intent report = HomeListTest.startedOf(ProblemFeedbackActivity.class);
        assertEquals("CAM000001", report.getStringExtra("snNum"));
        // The report form gets the serial and a buildDefault of N.
        assertEquals("N", report.getStringExtra("buildDefault"));
    }

    @Test
    public void webViewerShowsAnAssetOrAUrlWithItsTitle() throws Exception {
        Activity asset = Screens.launch(CommonWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "privacy.html", "Privacy", 0));
        String loaded = Shadows.shadowOf((WebView) asset.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy.html", loaded);
        assertTrue("the page is shipped", new String(asset.getAssets().open(loaded.substring(22)).readAllBytes(), "UTF-8").contains("<h1>Privacy Policy</h1>"));
        assertTrue(Screens.visibleTexts(asset).contains("Privacy"));
        // This page hides the bottom feedback bar.
        assertEquals(View.GONE, asset.findViewById(R.id.rl_bottom).getVisibility());

        // A full URL is loaded unchanged. The WebView shadow only records the URL, so nothing is
        // fetched from the loopback port.
        Activity page = Screens.launch(CommonWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/faq.html", "FAQ", 1));
        assertEquals("http://127.0.0.1:9/faq.html", Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The back arrow finishes the viewer.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
