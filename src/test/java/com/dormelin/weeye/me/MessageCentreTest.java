/*
 * Covers Main's message tab, starting from sign-in. It checks the square fragment's announcement
 * banner and section titles, and the alarm fragment's one row per device with its new-alarm
 * status. It also deletes the alarms of chosen devices, then checks the System page's list of
 * current announcements. Each case resets the SDK with MeSteps.freshStart, uses a fresh demo cloud
 * and stops it afterwards. deletedFor reads the cloud state under its lock to tell whether every
 * alarm of one serial lists the user in deletedBy. openSystemPage switches pages by the System
 * label and returns that page's fragment.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.PASSWORD;
import static com.dormelin.weeye.me.MeSteps.clickInDialog;
import static com.dormelin.weeye.me.MeSteps.clickTab;
import static com.dormelin.weeye.me.MeSteps.fragment;
import static com.dormelin.weeye.me.MeSteps.row;
import static com.dormelin.weeye.me.MeSteps.str;
import static com.dormelin.weeye.me.MeSteps.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.fragment.MainMsgAlarmFragment_1;
import com.dormelin.weeye.view.fragment.MainMsgSystemFragment;
import com.dormelin.weeye.view.fragment.NewMsgSquareFragment;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J12 the message centre tab and J13 the newest alarm of each device, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MessageCentreTest {
    private CloudServer server;

    @Before
    public void startCloud() {
        MeSteps.freshStart();
        server = Screens.demoCloud();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * Returns false as soon as one alarm of the serial lacks the user in deletedBy. Otherwise it
     * returns true, also when the serial has no alarms at all. Example: two CAM000001 alarms with
     * only one deleted give false.
     */
    private boolean deletedFor(String sn, long userID) {
        synchronized (server.state()) {
            for (JsonObject a : server.state().alarms) {
                if (a.get("snNum").getAsString().equals(sn)) {
                    boolean hidden = false;
                    for (JsonElement e : a.getAsJsonArray("deletedBy")) {
                        // The |= keeps scanning the whole array while remembering any match. For
                        // userID 42, the entry "42" sets hidden.
                        hidden |= e.getAsString().equals(String.valueOf(userID));
                    }
                    if (!hidden) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Test
    public void messageTabShowsAnnouncementAndNewestAlarmPerDeviceAndDeletesTheChosenOnes() throws Exception {
        long now = System.currentTimeMillis();
        // The announcement started a minute ago and ends in an hour, so it is current at test
        // time. Its start, now - 60_000, is formatted later to find it on the System page.
        server.state().addAnnouncement("Maintenance tonight", now - 60_000, now + 3_600_000);
        // One alarm on each of three devices. The Pet feeder row below gets none, so it is
        // expected to show the no-new-alarm text.
        server.state().raiseAlarm("CAM000001", 1, 0);
        server.state().raiseAlarm("DBL000001", 1, 0);
        server.state().raiseAlarm("TRL000001", 1, 0);
        long userID = server.state().accounts.get(ACCOUNT).userID;

        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        clickTab(main, 1);
        NewMsgSquareFragment square = fragment(main, NewMsgSquareFragment.class);
        // Waits for the banner text. The three section titles must then be shown beside it.
        assertTrue("announcement banner", Screens.waitFor(() -> texts(square.getView()).contains("Maintenance tonight")));
        assertTrue(texts(square.getView()).containsAll(java.util.Arrays.asList(
                str(R.string.msg_alarm), str(R.string.msg_share), str(R.string.msg_tab_title))));

        MainMsgAlarmFragment_1 alarms = fragment(main, MainMsgAlarmFragment_1.class);
        // Waits for two device rows at once. The failure message lists every text on the page.
        assertTrue("newest alarm per device: " + texts(alarms.getView()), Screens.waitFor(() ->
                row(alarms.getView(), "Living room") != null && row(alarms.getView(), "Trail camera") != null));
        assertTrue(texts(row(alarms.getView(), "Living room")).contains(str(R.string.user_msg_new_alarm)));
        assertTrue(texts(row(alarms.getView(), "Pet feeder")).contains(str(R.string.user_msg_no_new_alarm)));

        // Edit, choose two devices, delete, confirm.
        MeSteps.tap(alarms.getView().findViewById(R.id.v_edit));
        Screens.idle(100);
        // The assertions below tie Living room to CAM000001 and Front door to DBL000001. The trail
        // camera is not chosen.
        MeSteps.tap(row(alarms.getView(), "Living room").findViewById(R.id.ll_checkbox));
        MeSteps.tap(row(alarms.getView(), "Front door").findViewById(R.id.ll_checkbox));
        // R.id.rl_bottom is the delete bar shown in edit mode. Its confirmation dialog is answered
        // with OK.
        MeSteps.tap(alarms.getView().findViewById(R.id.rl_bottom));
        clickInDialog(str(R.string.com_ok));

        assertTrue("chosen devices' alarms deleted", Screens.waitFor(() ->
                deletedFor("CAM000001", userID) && deletedFor("DBL000001", userID)));
        // TRL000001 keeps at least one alarm without the user in deletedBy, so only the chosen
        // devices were deleted.
        assertTrue("others kept", !deletedFor("TRL000001", userID));

        MainMsgSystemFragment system = openSystemPage(main);
        // Formats the announcement's exact start, now - 60_000, to the minute in the default
        // locale and time zone, as the System row is expected to show it.
        String started = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(now - 60_000));
        assertTrue("the System page lists the announcement with its start", Screens.waitFor(() ->
                texts(system.getView()).containsAll(java.util.Arrays.asList("Maintenance tonight", started))));
    }

    @Test
    public void systemPageIsEmptyWithoutACurrentAnnouncement() {
        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        clickTab(main, 1);
        MainMsgSystemFragment system = openSystemPage(main);
        // Without an announcement, the page is expected to show the no-data text.
        assertTrue("empty view: " + texts(system.getView()), Screens.waitFor(() -> texts(system.getView()).contains(str(R.string.com_nodata))));
        // A row text starting with 1970, the year of time zero, would mean a row built without a
        // start time. None may appear.
        assertFalse("no dateless row", texts(system.getView()).stream().anyMatch(t -> t.startsWith("1970")));
    }

    private static MainMsgSystemFragment openSystemPage(FragmentActivity main) {
        MeSteps.tap(MeSteps.withText(main.getWindow().getDecorView(), str(R.string.user_msg_system)));
        // Gives the System page time to be made and loaded before its fragment is looked up.
        Screens.idle(500);
        return fragment(main, MainMsgSystemFragment.class);
    }
}
