/*
 * Robolectric tests for the sharing flows: family invitations in Messages, the lists of shared
 * devices, and family management. Setup seeds a second account that owns the Lake house family
 * with a Kitchen room and invites the demo account, so each test starts with one pending
 * invitation. Helpers read the cloud state directly to check membership and messages while the UI
 * is driven through MeSteps. sharePage signs in and waits for the invitation row, and the tests
 * then act on that first row.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.PASSWORD;
import static com.dormelin.weeye.me.MeSteps.clickInDialog;
import static com.dormelin.weeye.me.MeSteps.clickTab;
import static com.dormelin.weeye.me.MeSteps.fragment;
import static com.dormelin.weeye.me.MeSteps.str;
import static com.dormelin.weeye.me.MeSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;
import com.dormelin.weeye.view.fragment.MainMsgShareFragment_1;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.family.activity.FamilyManagerActivity;
import com.fenrofen.family.activity.FamilySettingActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * J16 family-share messages (accept, reject, delete), J17 the sharing lists (devices I share, devices
 * shared with me, my families → family setting), from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SharingTest {
    private CloudServer server;
    private CloudState state;
    /**
     * Family seeded in setup; its familyId is the key into state.families.
     */
    private JsonObject family;

    @Before
    public void startCloud() throws Exception {
        MeSteps.freshStart();
        server = Screens.demoCloud();
        state = server.state();
        CloudState.Account owner = state.seedAccount("owner@example.com", "owner123");
        family = state.createFamily(owner, "Lake house", "", Collections.singletonList("Kitchen"));
        state.inviteToFamily(owner, family.get("familyId").getAsString(), ACCOUNT);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * Reads the family as currently stored on the cloud and looks for the demo user's id among its
     * member ids.
     */
    private boolean demoIsMember() {
        long me = state.accounts.get(ACCOUNT).userID;
        for (JsonElement e : state.families.get(family.get("familyId").getAsString()).getAsJsonArray("members")) {
            if (e.getAsLong() == me) {
                return true;
            }
        }
        return false;
    }

    /**
     * The scan holds the state's lock so the message list is not read while it is being changed;
     * it returns the first message for the demo user, or null once none is left.
     */
    private JsonObject demoMessage() {
        synchronized (state) {
            long me = state.accounts.get(ACCOUNT).userID;
            for (JsonObject m : state.messages) {
                if (m.get("userID").getAsLong() == me) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Signs in, opens Messages and its Share page; returns the page once the invitation shows. */
    private MainMsgShareFragment_1 sharePage() {
        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        clickTab(main, 1);
        MainMsgShareFragment_1 page = fragment(main, MainMsgShareFragment_1.class);
        assertTrue("message listed: " + texts(page.getView()), Screens.waitFor(() -> firstRow(page) != null));
        return page;
    }

    /**
     * First row on screen, or null while the list is still empty, so waitFor can poll it.
     */
    private static View firstRow(MainMsgShareFragment_1 page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    @Test
    public void acceptInvitationJoinsTheFamily() {
        MainMsgShareFragment_1 page = sharePage();
        // The row must show both the share-request text and the family's name.
        assertTrue(texts(firstRow(page)).contains(str(R.string.home_message_share_request)));
        assertTrue(texts(firstRow(page)).toString().contains("Lake house"));
        MeSteps.tap(firstRow(page).findViewById(R.id.layout));
        clickInDialog(str(R.string.com_accept));
        assertTrue("member of the family", Screens.waitFor(this::demoIsMember));
        assertTrue("shown accepted", Screens.waitFor(() ->
                texts(firstRow(page)).contains(str(R.string.home_message_share_sucess))));
    }

    @Test
    public void rejectInvitationLeavesTheFamilyAlone() {
        MainMsgShareFragment_1 page = sharePage();
        MeSteps.tap(firstRow(page).findViewById(R.id.layout));
        clickInDialog(str(R.string.com_reject));
        // Rejection sets dealFlag to 0; the message must still exist, or get throws on null.
        assertTrue("rejected", Screens.waitFor(() -> demoMessage().get("dealFlag").getAsInt() == 0));
        assertTrue(!demoIsMember());
    }

    @Test
    public void swipeDeletesAnAnsweredMessage() {
        // Every message is marked answered (dealFlag 1) before the page loads, since this test
        // deletes an answered message.
        state.messages.forEach(m -> m.addProperty("dealFlag", 1));
        MainMsgShareFragment_1 page = sharePage();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        View row = firstRow(page);
        // Vertical middle of the row; the swipe starts 5 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() - 5;
        // A drag from the right edge to the left reveals the delete action, and the tap that
        // follows at the right edge hits it.
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 100, y);
        touch(list, MotionEvent.ACTION_MOVE, 5, y);
        touch(list, MotionEvent.ACTION_UP, 5, y);
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        assertTrue("deleted on the cloud", Screens.waitFor(() -> demoMessage() == null));
    }

    /**
     * Each event uses the same down and event time and is recycled after dispatch; idling 20 ms
     * lets the view handle it before the next one.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        Screens.idle(20);
    }

    @Test
    public void sharedDevicesListsMineAndThoseSharedWithMe() throws Exception {
        // The owner account from setup owns the camera that is shared with the demo account.
        CloudState.Account friend = state.accountByName("owner@example.com");
        JsonObject barn = state.seedCamera(friend, "CAM000077", "Barn");
        state.share(friend, barn.get("deviceID").getAsString(), ACCOUNT);

        Activity share = MeSteps.fromMe(R.string.device_shared);
        assertTrue(share instanceof DeviceShareActivity);
        View mine = fragment((FragmentActivity) share, DeviceShareFragment.class).getView();
        assertTrue("my devices: " + texts(mine), Screens.waitFor(() -> MeSteps.row(mine, "Living room") != null));
        // A device shared with the demo account must not appear among its own devices.
        assertNull("not mine to share", MeSteps.row(mine, "Barn"));

        // Tapping the Accept label switches to the tab of devices shared with the demo account.
        MeSteps.tap(share, str(R.string.com_accept));
        View withMe = fragment((FragmentActivity) share, DeviceAcceptFragment.class).getView();
        assertTrue("shared with me: " + texts(withMe), Screens.waitFor(() -> MeSteps.row(withMe, "Barn") != null));
        // The row names the account that shared the device.
        assertTrue(texts(MeSteps.row(withMe, "Barn")).contains(
                RuntimeEnvironment.getApplication().getString(R.string.user_share_from, "owner@example.com")));
        assertNull(MeSteps.row(withMe, "Living room"));

        MeSteps.tap(MeSteps.row(mine, "Living room"));
        Activity type = Screens.next(share);
        assertEquals("Living room", type.getIntent().getStringExtra("deviceName"));
        // Tapping the demo's own device opens the share-type screen with its name and share type
        // 0.
        assertEquals(0, type.getIntent().getIntExtra("key_share_type", -1));
    }

    @Test
    public void familyManagementOpensTheSettingOfTheTappedFamily() {
        CloudState.Account demo = state.accounts.get(ACCOUNT);
        // The family belongs to the demo account and has two rooms; the first room gets the demo
        // camera, so the setting screen shows a count of one device.
        JsonObject flat = state.createFamily(demo, "Town flat", "", Arrays.asList("Kitchen", "Study"));
        flat.getAsJsonArray("roomList").get(0).getAsJsonObject().getAsJsonArray("deviceIDs")
                .add(state.deviceBySn("CAM000001").get("deviceID").getAsString());

        Activity manager = MeSteps.fromMe(R.string.device_family_management);
        assertTrue(manager instanceof FamilyManagerActivity);
        assertTrue(Screens.describe(manager), Screens.waitFor(() -> Screens.viewWithText(manager, "Town flat") != null));
        MeSteps.tap(manager, "Town flat");
        Activity setting = Screens.next(manager);
        assertTrue(setting instanceof FamilySettingActivity);
        // Expected device-count text for one device.
        String oneDevice = RuntimeEnvironment.getApplication().getString(R.string.com_device_how_many, "1");
        assertTrue(Screens.describe(setting), Screens.visibleTexts(setting).containsAll(
                Arrays.asList("Town flat", "Kitchen", oneDevice, "Study")));

        // a family change pushed to the app reloads the screen
        JsonObject attic = new JsonObject();
        attic.addProperty("roomId", "room-attic");
        attic.addProperty("roomName", "Attic");
        attic.add("deviceIDs", new com.google.gson.JsonArray());
        // The room is added straight to the stored family; the RefreshFamilyManager event below is
        // what makes the open screen reload and show it.
        flat.getAsJsonArray("roomList").add(attic);
        RxBus.getInstance().post(new RxEvent.RefreshFamilyManager());
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(setting, "Attic") != null));
    }
}
