/*
 * Exercises the signed-in home device list and provides helpers that the other shell tests reuse:
 * home signs in and waits for a device row, row and find locate views by their text, and
 * startedIntents and startedOf read the activities the app has started. startedIntents drains
 * Robolectric's started-activity queue, so each call forgets everything before it. Tests therefore
 * drain once before a tap, then call startedOf, which polls and keeps the first matching start.
 * Each test seeds or edits the cloud server's state, taps a row control, and then checks either
 * the started intent's extras or the server and device state that the tap changed.
 */
package com.dormelin.weeye.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.fenrofen.device.nvr.NvrMainActivity;
import com.fenrofen.device.picdoorbell.PicDoorBellMainActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J8: the home device list reached from the start: refresh, the row buttons, delete, sleep, push, and the simple rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeListTest {
    private static final String ACCOUNT = Screens.ACCOUNT;
    private static final String PASSWORD = Screens.PASSWORD;

    private CloudServer server;
    private CloudState.Account account;

    @Before
    public void startCloud() {
        server = Screens.demoCloud();
        // The account handle lets tests seed devices and families for it on the fresh server.
        account = server.state().accounts.get(ACCOUNT);
    }

    @After
    public void stopCloud() {
        server.stop();
        // StandInDevice.of is reached statically by serial, so the Porch camera that
        // pullToRefreshShowsADeviceAddedElsewhere switches off is turned back on for the next
        // test.
        StandInDevice.of("CAM000002").setOnline(true);
    }

    /** Main after signing in, with the home list showing the first seeded device. */
    static Activity home() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        // Either name view is accepted, so the wait succeeds whether the list shows full rows or
        // the simple rows that simpleRows switches to.
        assertTrue("home list", Screens.waitFor(() -> row(main, R.id.tvDeviceName, "Living room") != null
                || row(main, R.id.tvCameraName, "Living room") != null));
        // The starts from sign-in are drained, so a test's first startedOf only sees its own taps.
        startedIntents();
        return main;
    }

    /** The row of the "all devices" list whose text view (by id) shows the name, or null. */
    static View row(Activity main, int nameId, String name) {
        RecyclerView list = main.findViewById(R.id.recyclerViewDevice);
        // Returns null until Main has inflated the list, which lets waitFor callers poll from the
        // first moment.
        if (list == null) {
            return null;
        }
        // Only children the RecyclerView has attached are searched, so a row outside the laid-out
        // area is reported as null. Name views that are not VISIBLE are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(nameId);
            // contentEquals compares against any CharSequence, including spanned text.
            if (text != null && text.getVisibility() == View.VISIBLE && name.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }

    /** Everything started since the last call, oldest first. */
    static List<Intent> startedIntents() {
        List<Intent> all = new ArrayList<>();
        Intent next;
        // Each getNextStartedActivity call removes the newest remaining start, so inserting at
        // index 0 rebuilds start order. The queue is empty afterwards.
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            all.add(0, next);
        }
        return all;
    }

    /** The intent that started the given screen (waits for it). */
    static Intent startedOf(Class<?> screen) {
        // A one-slot array holds the match, because the lambda may only capture effectively final
        // locals.
        Intent[] found = new Intent[1];
        List<Intent> seen = new ArrayList<>();
        Screens.waitFor(() -> {
            // Every poll drains the queue. Only the first start of the requested screen is kept.
            // Any later start, of this screen or another, is dropped after being logged in seen.
            for (Intent intent : startedIntents()) {
                seen.add(intent);
                if (found[0] == null && intent.getComponent() != null
                        && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // If the wait times out, the message lists every intent seen, which shows what the tap
        // opened instead.
        assertNotNull(screen.getSimpleName() + " started; started: " + seen, found[0]);
        return found[0];
    }

    /** Clicks the button of the latest dialog that shows the given text. */
    static void clickInDialog(String text) {
        // A short idle lets a dialog opened by the previous click appear. Only the most recent
        // dialog is searched.
        Screens.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog button " + text, button);
        button.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals text and whose own visibility is
     * VISIBLE. A visible child of a hidden parent still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the CameraInfo extra the device screens receive. If the extra is missing, the cast
     * yields null and getSnNum throws a NullPointerException.
     */
    private static String snOf(Intent intent) {
        return ((CameraInfo) intent.getSerializableExtra("cameraInfo")).getSnNum();
    }

    @Test
    public void rowOpensLiveSdAndCloudPlayback() {
        Activity main = home();
        View row = row(main, R.id.tvDeviceName, "Living room");
        // The three row buttons all start SingleVideoPlayActivity and differ only in the type
        // extra: preview 0, screenshot 1, cloud 2.
        row.findViewById(R.id.ivPreview).performClick();
        Intent live = startedOf(SingleVideoPlayActivity.class);
        assertEquals("CAM000001", snOf(live));
        assertEquals(0, live.getIntExtra("type", -1));
        assertTrue(live.getBooleanExtra("IS_DELAY_INIT", false));

        row.findViewById(R.id.ivScreenShot).performClick();
        Intent sd = startedOf(SingleVideoPlayActivity.class);
        assertEquals(1, sd.getIntExtra("type", -1));
        assertEquals("CAM000001", snOf(sd));

        row.findViewById(R.id.ivPlayCloud).performClick();
        Intent cloud = startedOf(SingleVideoPlayActivity.class);
        assertEquals(2, cloud.getIntExtra("type", -1));
        // For cloud playback the serial is checked on the user singleton's current camera, not on
        // an intent extra.
        assertEquals("CAM000001", FenrofenUser.getInstance().getCameraInfo().getSnNum());
    }

    @Test
    public void pullToRefreshShowsADeviceAddedElsewhere() throws Exception {
        Activity main = home();
        // Porch is seeded after the list has loaded, so it appears only after a refresh. The
        // assertNull confirms it is not already shown.
        server.state().seedCamera(account, "CAM000002", "Porch");
        StandInDevice.of("CAM000002").setOnline(false);
        assertNull(row(main, R.id.tvDeviceName, "Porch"));
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // autoRefresh triggers the same reload that a pull would.
        refresh.autoRefresh();
        assertTrue("new device listed", Screens.waitFor(() -> row(main, R.id.tvDeviceName, "Porch") != null));
        // The switched-off camera's card shows its state in words; the online one's does not.
        assertNotNull(find(row(main, R.id.tvDeviceName, "Porch").findViewById(R.id.layoutCameraOffline), main.getString(R.string.com_offline)));
        assertFalse(row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.layoutCameraOffline).isShown());
    }

    @Test
    public void longPressDeletesTheDevice() {
        Activity main = home();
        // Front door is the row of the seeded device DBL000001, which the cloud must no longer
        // hold after the confirmation.
        row(main, R.id.tvDeviceName, "Front door").performLongClick();
        clickInDialog(main.getString(R.string.com_ok));
        assertTrue("row gone", Screens.waitFor(() -> row(main, R.id.tvDeviceName, "Front door") == null));
        assertNull("deleted in the cloud", server.state().deviceBySn("DBL000001"));
        assertNotNull(row(main, R.id.tvDeviceName, "Living room"));
    }

    @Test
    public void sleepButtonPutsTheCameraToSleep() {
        Activity main = home();
        View row = row(main, R.id.tvDeviceName, "Living room");
        // The button answers once the row knows the camera's parameters.
        assertTrue("camera asleep", Screens.waitFor(() -> {
            // The click is repeated only while the button is unselected, and the loop ends once
            // the camera reports sleep as 1. toInt yields null for a missing or non-numeric value,
            // so the equals check returns false instead of throwing.
            if (!row.findViewById(R.id.ivSleep).isSelected()) {
                row.findViewById(R.id.ivSleep).performClick();
            }
            return Integer.valueOf(1).equals(toInt(StandInDevice.of("CAM000001").get("sleep")));
        }));
        // The sleep overlay then becomes visible and shows the dormancy text.
        assertTrue(Screens.waitFor(() -> row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.layoutCameraSleep).getVisibility() == View.VISIBLE));
        assertNotNull(find(row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.layoutCameraSleep), main.getString(R.string.com_device_dormancy)));
    }

    private static Integer toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    @Test
    public void pushSwitchTurnsAlarmPushOffAfterConfirming() {
        Activity main = home();
        // The cloud keys devices by deviceID, which is read here from the seeded record of
        // CAM000001.
        String deviceId = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.ivSwitchPush).performClick();
        clickInDialog(main.getString(R.string.com_ok));
        assertTrue("push off in the cloud", Screens.waitFor(() -> {
            // The record is read while holding the state object's monitor. closePush is absent
            // until it is set, hence the has check.
            synchronized (server.state()) {
                JsonObject d = server.state().devices.get(deviceId);
                return d.has("closePush") && d.get("closePush").getAsInt() == 1;
            }
        }));
        // The row then shows the notice-off icon.
        assertTrue(Screens.waitFor(() -> row(main, R.id.tvDeviceName, "Living room").findViewById(R.id.ivNoticeOff).getVisibility() == View.VISIBLE));
    }

    @Test
    public void shareMessagesAndSettingsOpenTheirScreensWithTheDevice() {
        Activity main = home();
        String deviceId = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        View row = row(main, R.id.tvDeviceName, "Living room");

        row.findViewById(R.id.ivShare).performClick();
        Intent share = startedOf(DeviceSettingShareActivity.class);
        // Share opens with key_share_type 0, the numeric deviceID and the camera info.
        assertEquals(0, share.getIntExtra("key_share_type", -1));
        assertEquals(Long.parseLong(deviceId), share.getLongExtra("deviceID", 0));
        assertEquals("CAM000001", snOf(share));

        row.findViewById(R.id.layoutAlarmMessage).performClick();
        Intent messages = startedOf(MessageDeviceActivity.class);
        // The message screen receives a DeviceMessageStatus rather than a CameraInfo, so the id
        // and name are checked on that object.
        DeviceMessageStatus msgInfo = (DeviceMessageStatus) messages.getSerializableExtra("msgInfo");
        assertEquals(Long.parseLong(deviceId), msgInfo.getDeviceID());
        assertEquals("Living room", msgInfo.getDeviceName());

        row.findViewById(R.id.ivSettings).performClick();
        Intent settings = startedOf(CameraSettingActivity.class);
        assertEquals("CAM000001", snOf(settings));
        // Settings for this camera open with FLAG_CHIME_SUB_DEVICE set to true.
        assertTrue(settings.getBooleanExtra("FLAG_CHIME_SUB_DEVICE", false));
    }

    /** Switches the home list to its simple rows. */
    private static void simpleRows(Activity main) {
        // iv_switch_list toggles the layout, so calling this twice would switch back. The wait
        // looks for the simple name view, tvCameraName.
        main.findViewById(R.id.iv_switch_list).performClick();
        assertTrue("simple rows", Screens.waitFor(() -> row(main, R.id.tvCameraName, "Living room") != null));
    }

    @Test
    public void simpleChimeRowOpensTheChime() {
        Activity main = home();
        simpleRows(main);
        // Chime rows use their own name view, tvChimeName.
        View chime = row(main, R.id.tvChimeName, "Hall chime");
        assertNotNull(chime);
        chime.findViewById(R.id.layoutChime).performClick();
        assertEquals("CHM000001", snOf(startedOf(ChimeMainActivity.class)));
    }

    @Test
    public void simpleNvrRowListsItsChannelsAndOpensTheNvr() {
        Activity main = home();
        simpleRows(main);
        View nvr = row(main, R.id.tvNvrNeutralName, "Garage NVR");
        assertNotNull(nvr);
        // Tapping the channel count expands the NVR's channel rows. The wait looks for the channel
        // name formatted with 4.
        nvr.findViewById(R.id.tvNvrChannelNum).performClick();
        assertTrue("channel rows", Screens.waitFor(() -> row(main, R.id.tvNvrChannelName, main.getString(R.string.base2_nvr_channel, 4)) != null));
        // The NVR row is looked up again instead of reusing nvr, because the list has changed
        // since it was found.
        row(main, R.id.tvNvrNeutralName, "Garage NVR").findViewById(R.id.layoutNvrNeutral).performClick();
        assertEquals("NVR000001", snOf(startedOf(NvrMainActivity.class)));
    }

    @Test
    public void simplePictureDoorbellRowOpensItsScreen() throws Exception {
        // The picture doorbell is created unbound and then bound to the account before sign-in, so
        // the first list load includes it.
        server.state().addUnboundDevice("PDB000001", 15, false, 0);
        server.state().bindDevice(account, "PDB000001", 15, "Gate bell");
        Activity main = home();
        simpleRows(main);
        assertTrue(Screens.waitFor(() -> row(main, R.id.tvCameraName, "Gate bell") != null));
        row(main, R.id.tvCameraName, "Gate bell").performClick();
        assertEquals("PDB000001", snOf(startedOf(PicDoorBellMainActivity.class)));
    }

    /** The device names each home list (the "all devices" page and the room pages) shows. */
    private static List<List<String>> listsShown(View view, List<List<String>> lists) {
        // Each RecyclerView with the device-list id adds one list of its attached rows' names, in
        // tree order. Its children are not searched further, and rows without tvDeviceName are
        // skipped.
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerViewDevice) {
            List<String> names = new ArrayList<>();
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tvDeviceName);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            lists.add(names);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                listsShown(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
        return lists;
    }

    @Test
    public void eachRoomOfTheFamilyHasATabWithItsDevices() {
        // Creating the family with two rooms before sign-in gives three tabs: the all-devices tab
        // at index 0, then one tab per room.
        JsonObject family = server.state().createFamily(account, "Home", "", java.util.Arrays.asList("Kitchen", "Garden"));
        String deviceId = server.state().deviceBySn("CAM000001").get("deviceID").getAsString();
        // CAM000001 is placed in the first room, Kitchen, by adding its deviceID to that room's
        // deviceIDs.
        family.getAsJsonArray("roomList").get(0).getAsJsonObject().getAsJsonArray("deviceIDs").add(deviceId);
        Activity main = home();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tab_layout_room);
        assertTrue("room tabs", Screens.waitFor(() -> tabs.getTabCount() == 3));
        assertEquals("Kitchen", tabs.getTabAt(1).getText().toString());
        assertEquals("Garden", tabs.getTabAt(2).getText().toString());
        // Selecting a tab moves the ViewPager2 to the same index.
        tabs.getTabAt(1).select();
        androidx.viewpager2.widget.ViewPager2 pages = main.findViewById(R.id.view_pager_home);
        assertEquals(1, pages.getCurrentItem());
        List<String> kitchen = java.util.Collections.singletonList("Living room");
        // contains compares whole lists, so the Kitchen page must list Living room and nothing
        // else.
        assertTrue("Kitchen page lists its camera", Screens.waitFor(() -> listsShown(pages, new ArrayList<>()).contains(kitchen)));
    }
}
