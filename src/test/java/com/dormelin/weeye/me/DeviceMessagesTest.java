/*
 * Drives the single-device alarm message screen under Robolectric against a demo cloud, raising
 * alarms in the server state and then checking both what the screen lists and what the server
 * records. Each test resets the SDK with MeSteps.freshStart, makes a fresh cloud with
 * Screens.demoCloud and stops it afterwards. openMessages builds the same DeviceMessageStatus
 * extra the alarm overview row sends and waits for the first row. rows counts visible list rows by
 * their event-time label. has looks an alarm up by msgID in the server state and reports whether
 * this user's ID appears in its readBy or deletedBy array. The very tall screen qualifier lets the
 * RecyclerViews lay out many rows at once, so rows can count them in the view tree.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.PASSWORD;
import static com.dormelin.weeye.me.MeSteps.clickInDialog;
import static com.dormelin.weeye.me.MeSteps.clickTab;
import static com.dormelin.weeye.me.MeSteps.fragment;
import static com.dormelin.weeye.me.MeSteps.row;
import static com.dormelin.weeye.me.MeSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.fragment.MainMsgAlarmFragment_1;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J14 one device's alarm messages: list, play the event, filter, day strip, mark read, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DeviceMessagesTest {
    /**
     * The cloud for one test. Reads of its alarm list lock on the object returned by state(), as
     * the other tests here do.
     */
    private CloudServer server;
    /**
     * The demo account's cloud user ID. has compares it as a string against the readBy and
     * deletedBy entries.
     */
    private long userID;

    @Before
    public void startCloud() {
        // Clears the SDK's signed-in user and push singleton before a cloud is made, so no session
        // from an earlier test reaches this one.
        MeSteps.freshStart();
        server = Screens.demoCloud();
        userID = server.state().accounts.get(ACCOUNT).userID;
    }

    @After
    public void stopCloud() {
        // JUnit runs this after every test, including failing ones, so each server is stopped.
        server.stop();
    }

    /** Signs in and opens the device's messages as the alarm overview row does. */
    private Activity openMessages(JsonObject alarm, String name) {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Only deviceID and snNum are read from the raised alarm. The display name is passed in,
        // so callers must give the name the demo cloud uses for that serial.
        DeviceMessageStatus status = new DeviceMessageStatus();
        status.setDeviceID(alarm.get("deviceID").getAsLong());
        status.setDeviceName(name);
        status.setDeviceUUID(alarm.get("snNum").getAsString());
        status.setEvt(-1);
        Intent intent = new Intent(main, MessageDeviceActivity.class).putExtra("msgInfo", status);
        Activity messages = Screens.launch(intent);
        // Fails with a description of the screen if no visible row appears, so every caller starts
        // with at least one listed alarm.
        assertTrue("messages listed: " + Screens.describe(messages), Screens.waitFor(() -> rows(messages).size() > 0));
        return messages;
    }

    /**
     * Finds every R.id.tv_event_time label and keeps only those for which isShown is true, meaning
     * the view and all its ancestors are visible and attached. rowOf then climbs from each label
     * to its direct child of the RecyclerView, giving one entry per label.
     */
    private static List<View> rows(Activity activity) {
        List<View> found = new ArrayList<>();
        MeSteps.collectById(activity.getWindow().getDecorView(), R.id.tv_event_time, found);
        List<View> rows = new ArrayList<>();
        for (View v : found) {
            if (v.isShown()) {
                rows.add(MeSteps.rowOf(v));
            }
        }
        return rows;
    }

    /**
     * Scans the server's alarms under the state lock for the one with the same msgID, then
     * searches the named array for this user. Returns false when no alarm has that msgID or the
     * array lacks the user.
     */
    private boolean has(JsonObject alarm, String list) {
        synchronized (server.state()) {
            for (JsonObject a : server.state().alarms) {
                if (a.get("msgID").getAsString().equals(alarm.get("msgID").getAsString())) {
                    for (JsonElement e : a.getAsJsonArray(list)) {
                        // getAsString makes a JSON number and a JSON string compare alike: for
                        // userID 42, both the entry 42 and the entry "42" yield "42" and match.
                        if (e.getAsString().equals(String.valueOf(userID))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    @Test
    public void fromMessageTabRowToTheDevicesAlarmsAndPlaysTheEvent() throws Exception {
        // The alarm's createDate text is later used to find its row, both on the list and for the
        // tap.
        JsonObject alarm = server.state().raiseAlarm("CAM000001", 1, 0);
        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Tab 1 is the message tab. clickTab idles 1.5 s so the alarm page has loaded.
        clickTab(main, 1);
        MainMsgAlarmFragment_1 alarms = fragment(main, MainMsgAlarmFragment_1.class);
        assertTrue(Screens.waitFor(() -> row(alarms.getView(), "Living room") != null));
        // Taps the row's R.id.layout child, the part of the overview row that opens the device's
        // messages.
        MeSteps.tap(row(alarms.getView(), "Living room").findViewById(R.id.layout));
        Activity messages = Screens.next(main);
        assertTrue(messages instanceof MessageDeviceActivity);
        String time = alarm.get("createDate").getAsString();
        assertTrue("the alarm listed: " + Screens.describe(messages),
                Screens.waitFor(() -> Screens.viewWithText(messages, time) != null));

        MeSteps.tap(MeSteps.rowOf(Screens.viewWithText(messages, time)));
        // A one-slot array lets the lambda keep the intent it polls for, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue("play screen started", Screens.waitFor(() ->
                (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        Intent play = started[0];
        assertEquals(SingleVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The play screen must know it was opened from a message and get the row's time. For type,
        // only the extra's presence is checked, not its value.
        assertTrue(play.getBooleanExtra("isFromMessage", false));
        assertEquals(time, play.getStringExtra("time"));
        // Compares IDs as strings: the alarm's numeric deviceID via getAsString against
        // CameraInfo.getDeviceID().
        assertEquals(alarm.get("deviceID").getAsString(), ((CameraInfo) play.getSerializableExtra("cameraInfo")).getDeviceID());
        assertTrue(play.hasExtra("type"));
    }

    @Test
    public void openedWithoutAMessageClosesAndKeepsTheChosenCamera() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        CameraInfo chosen = new CameraInfo();
        chosen.setSnNum("CAM000001");
        // Sets a chosen camera in the SDK singleton before launching without a msgInfo extra. The
        // last assertion proves the closing screen left that choice untouched.
        FenrofenUser.getInstance().setCameraInfo(chosen);
        Activity messages = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MessageDeviceActivity.class));
        assertTrue(messages.isFinishing());
        assertEquals("CAM000001", FenrofenUser.getInstance().getCameraInfo().getSnNum());
    }

    @Test
    public void eventTypeFilterShowsOnlyThatType() throws Exception {
        server.state().raiseAlarm("CAM000001", 1, 0);
        // Two alarms on the same camera, raised with types 1 and 6. openMessages is given the
        // type-6 one, but either would do, since only deviceID and snNum are read.
        JsonObject noise = server.state().raiseAlarm("CAM000001", 6, 0);
        Activity messages = openMessages(noise, "Living room");
        assertEquals(2, rows(messages).size());

        MeSteps.tap(messages.findViewById(R.id.ll_select_msg_type));
        // Lets the main looper show the type dialog before getLatestDialog is asked for it.
        Screens.idle(100);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the option by its resource label, then OK confirms. Only one row, the alarm raised
        // with type 6, is expected afterwards.
        MeSteps.tap(MeSteps.withText(dialog.getWindow().getDecorView(), str(R.string.device_setting_noise_detection)));
        clickInDialog(str(R.string.com_ok));
        assertTrue("one noise alarm", Screens.waitFor(() -> rows(messages).size() == 1));
    }

    @Test
    public void dayStripShowsTheChosenDaysMessages() throws Exception {
        JsonObject alarm = server.state().raiseAlarm("CAM000001", 1, 0);
        Activity messages = openMessages(alarm, "Living room");
        androidx.recyclerview.widget.RecyclerView days = messages.findViewById(R.id.rv_day);
        // Day of month from the device clock. The strip is indexed from 0, so day d sits at
        // adapter position d-1: on the 15th, today is position 14 and yesterday 13.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        if (today == 1) {
            return; // no earlier day in this month's strip
        }
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out.
        days.scrollToPosition(today - 1);
        Screens.idle(100);
        // The alarm raised at the start of this test is expected to put a visible dot under
        // today's entry.
        assertTrue("today has a dot", Screens.waitFor(() -> days.findViewHolderForAdapterPosition(today - 1)
                .itemView.findViewById(R.id.v_dot).getVisibility() == View.VISIBLE));
        days.scrollToPosition(today - 2);
        Screens.idle(100);
        // Taps yesterday, which has no alarm, so the list is expected to empty.
        MeSteps.tap(days.findViewHolderForAdapterPosition(today - 2).itemView);
        assertTrue("no alarm that day", Screens.waitFor(() -> rows(messages).isEmpty()));
    }

    @Test
    public void calendarMarksDaysWithAlarmsAndPicksADay() throws Exception {
        JsonObject alarm = server.state().raiseAlarm("CAM000001", 1, 0);
        Activity messages = openMessages(alarm, "Living room");
        java.util.Calendar now = java.util.Calendar.getInstance();
        int today = now.get(java.util.Calendar.DAY_OF_MONTH);
        if (today == 1) {
            return; // no earlier day in this month's page
        }
        // R.id.ll opens the calendar dialog, which getLatestDialog then returns.
        MeSteps.tap(messages.findViewById(R.id.ll));
        Screens.idle(100);
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue("dot on today", Screens.waitFor(() ->
                MeSteps.withText(calendar.getWindow().getDecorView(), today + "\u2022") != null));
        // Picks yesterday by its plain number, for example "14" on the 15th, then confirms with
        // the dialog's OK.
        MeSteps.tap(MeSteps.withText(calendar.getWindow().getDecorView(), String.valueOf(today - 1)));
        MeSteps.tap(calendar.findViewById(R.id.calendar_dialog_ok));
        assertTrue("no alarm that day", Screens.waitFor(() -> rows(messages).isEmpty()));
    }

    @Test
    public void markAllReadTellsTheCloud() throws Exception {
        JsonObject alarm = server.state().raiseAlarm("CAM000001", 1, 0);
        Activity messages = openMessages(alarm, "Living room");
        // Checks the starting state first, so the later wait shows that the marking changed the
        // cloud rather than finding it already read.
        assertFalse(has(alarm, "readBy"));
        // Taps in the order a user would: edit mode, select all, then the mark button.
        MeSteps.tap(messages.findViewById(R.id.edit));
        MeSteps.tap(messages.findViewById(R.id.select_all));
        MeSteps.tap(messages.findViewById(R.id.pps_message_mark_btn));
        assertTrue("read on the cloud", Screens.waitFor(() -> has(alarm, "readBy")));
    }

    @Test
    public void deleteChosenMessage() throws Exception {
        JsonObject kept = server.state().raiseAlarm("CAM000001", 1, 0);
        // The pause of 1.1 s puts the two alarms' creation times in different seconds; the row to
        // delete is then found by its createDate text.
        Thread.sleep(1100);
        JsonObject gone = server.state().raiseAlarm("CAM000001", 1, 0);
        Activity messages = openMessages(gone, "Living room");
        // openMessages only waited for at least one row, so this waits until both alarms are
        // listed.
        assertTrue(Screens.waitFor(() -> rows(messages).size() == 2));
        MeSteps.tap(messages.findViewById(R.id.edit));
        MeSteps.tap(MeSteps.rowOf(Screens.viewWithText(messages, gone.get("createDate").getAsString())));
        MeSteps.tap(messages.findViewById(R.id.btn_delete));
        clickInDialog(str(R.string.com_ok));
        assertTrue("deleted on the cloud", Screens.waitFor(() -> has(gone, "deletedBy")));
        // The other alarm must stay, showing only the chosen row was sent for deletion.
        assertFalse(has(kept, "deletedBy"));
    }
}
