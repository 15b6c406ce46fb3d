/*
 * Drives the app under Robolectric against a local cloud server seeded with one picture-doorbell
 * hub, and checks the hub's bind-device screens from the home list onward. Each test gets a new
 * server in setUp and stops it in tearDown. openBindChoice and openPairing walk from the home card
 * to the screen a test starts from. relayOf reads the relay link of a hub or doorbell back from
 * the server state, which shows what the app sent. Assertions that depend on a cloud reply go
 * through settle or Screens.waitFor rather than being read once.
 */
package com.fenrofen.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.fenrofen.device.common.IoTAddAndConnectActivity;
import com.fenrofen.device.common.IoTDeviceBindActivity;
import com.fenrofen.device.jingle.ui.JingleBindActivity;
import com.fenrofen.device.picdoorbell.PicDoorBellAddActivity;
import com.fenrofen.device.picdoorbell.PicDoorBellMainActivity;
import com.fenrofen.sdk.FenrofenUser;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.fenrofen.device.HuntSteps.confirm;
import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chime links of a picture-doorbell hub (J1-J4), from the start: its card's settings, bind device, the chimes and the doorbells bound to it (a new one paired opens as a picture doorbell). */
@RunWith(RobolectricTestRunner.class)
public class ChimeLinkTest {
    /**
     * Serial of the seeded hub, the key for the bind screens, pairing and relayOf lookups.
     */
    private static final String HUB = "PDB000001";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = HuntSteps.cloud();
        // The name Porch is what openBindChoice looks for on the home list.
        JsonObject hub = server.state().seedDevice(owner(), HUB, 12, "Porch");
        // With rly 2 the choice screen shows both add and connect, as the first test asserts;
        // hubThatOnlyRelaysOffersOnlyConnect sets it to 0 to hide add.
        hub.addProperty("rly", 2);
    }

    private CloudState.Account owner() {
        return server.state().accountByName(HuntSteps.ACCOUNT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String relayOf(String sn) {
        JsonObject d = server.state().deviceBySn(sn);
        // Returns an empty string when the field is absent or JSON null, so an unbound device and
        // a cleared link both compare equal to ""; after the unbind below, relayOf(HUB) is "".
        return d.has("relayLicenseID") && !d.get("relayLicenseID").isJsonNull() ? d.get("relayLicenseID").getAsString() : "";
    }

    /** From the start: the settings icon of the hub's home card, then its "bind device" row. */
    private static Activity openBindChoice() {
        Activity settings = HuntSteps.openFromHome("Porch", R.id.ivSettings, false);
        assertTrue(settings instanceof CameraSettingActivity);
        // The bind row is checked only after the cached device parameters exist and 100 ms have
        // passed, so the assertion does not run against a half-loaded settings screen.
        Screens.waitFor(() -> FenrofenUser.getInstance().getCachedDeviceParams() != null);
        Screens.idle(100);
        assertTrue(settings.findViewById(R.id.layout_iot_device_bind).isShown());
        tap(settings, R.id.layout_iot_device_bind);
        return next(settings);
    }

    @Test
    public void bindDeviceOffersAddAndConnectByTheHubsRelayKind() {
        Activity choice = openBindChoice();
        assertTrue(choice instanceof IoTAddAndConnectActivity);
        assertTrue(choice.findViewById(R.id.rl_device_jingle_add).isShown());
        assertTrue(choice.findViewById(R.id.rl_device_jingle_connect).isShown());
        // Both buttons are tapped on the same choice screen, one after the other, and each
        // next(choice) is checked against the screen that tap opened.
        tap(choice, R.id.rl_device_jingle_connect);
        assertTrue(next(choice) instanceof IoTDeviceBindActivity);
        tap(choice, R.id.rl_device_jingle_add);
        assertTrue(next(choice) instanceof JingleBindActivity);
    }

    @Test
    public void hubThatOnlyRelaysOffersOnlyConnect() {
        // Set before openBindChoice, so the settings and choice screens load with rly 0.
        server.state().deviceBySn(HUB).addProperty("rly", 0);
        Activity choice = openBindChoice();
        assertFalse(choice.findViewById(R.id.rl_device_jingle_add).isShown());
        assertTrue(choice.findViewById(R.id.rl_device_jingle_connect).isShown());
    }

    @Test
    public void hubBindsToAChimeAndUnbinds() {
        Activity choice = openBindChoice();
        tap(choice, R.id.rl_device_jingle_connect);
        Activity chimes = next(choice);
        assertTrue(settle(() -> Screens.viewWithText(chimes, "Hall chime") != null));
        // Row 0 must be the chime named Hall chime; selecting it shows the right-hand title action
        // that saves the bind.
        tapRow(chimes.findViewById(R.id.recyclerView), 0);
        assertTrue(settle(() -> chimes.findViewById(R.id.tv_right_text).isShown()));
        tap(chimes, R.id.tv_right_text);
        // Binding writes the chime's serial CHM000001 into the hub's relayLicenseID, and the save
        // action then hides again.
        assertTrue(settle(() -> "CHM000001".equals(relayOf(HUB))));
        assertTrue(settle(() -> !chimes.findViewById(R.id.tv_right_text).isShown()));

        // A long press on the bound row plus the confirm dialog unbinds, and relayOf falls back to
        // "".
        HuntSteps.longPressRow(chimes.findViewById(R.id.recyclerView), 0);
        confirm();
        assertTrue(settle(() -> "".equals(relayOf(HUB))));
    }

    @Test
    public void doorbellsBoundToTheHubAreListedAndDeleted() {
        // Links the doorbell DBL000001 to the hub on the server before any screen loads, so it
        // appears in the hub's bound list as Front door.
        server.state().deviceBySn("DBL000001").addProperty("relayLicenseID", HUB);
        Activity choice = openBindChoice();
        tap(choice, R.id.rl_device_jingle_add);
        Activity bound = next(choice);
        assertTrue(settle(() -> Screens.viewWithText(bound, "Front door") != null));
        tap(bound, R.id.iv_edit);
        RecyclerView list = bound.findViewById(R.id.recyclerview);
        // The list is measured and laid out by hand at 1080 px wide and up to 1920 px tall;
        // without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Adapter position 1 holds the Front door row, as the assertion below checks.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Front door", ((android.widget.TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        row.findViewById(R.id.ll_checkbox).performClick();
        Screens.idle(100);
        // With the row ticked in edit mode, the bottom bar deletes and the confirm clears the
        // doorbell's link; the ll_bind view is then expected to show.
        tap(bound, R.id.rl_bottom);
        confirm();
        assertTrue(settle(() -> "".equals(relayOf("DBL000001"))));
        assertTrue(settle(() -> bound.findViewById(R.id.ll_bind).isShown()));
    }

    /** From the start: the hub's bound doorbells, "bind", the tip's next: the pairing screen. */
    private static Activity openPairing() {
        Activity choice = openBindChoice();
        tap(choice, R.id.rl_device_jingle_add);
        Activity bound = next(choice);
        // The bind button must show before it is tapped; its tip dialog's next button leads to the
        // pairing screen.
        assertTrue(settle(() -> bound.findViewById(R.id.btn_bind).isShown()));
        tap(bound, R.id.btn_bind);
        // The latest dialog is taken to be the tip opened by the bind tap.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_next).performClick();
        Activity pairing = next(bound);
        assertTrue(pairing instanceof PicDoorBellAddActivity);
        return pairing;
    }

    @Test
    public void pairingThatTimesOutOffersTheHelpVideoThroughTheAppsProvider() throws Exception {
        // each test has a new Application, but the view-model factory keeps the one of the class's first test
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        // The field is static, so null is passed as the target object; clearing it lets the next
        // lookup build a factory for the current Application.
        factory.set(null, null);
        Activity pairing = openPairing();
        // the window shows (Robolectric does not tell the count-down clock), then the 130 s run out
        pairing.findViewById(R.id.chronometer).dispatchWindowVisibilityChanged(View.VISIBLE);
        // 131 s idles one second past the 130 s count-down, so the failed view must show.
        Screens.idle(131_000);
        assertTrue(settle(() -> pairing.findViewById(R.id.ll_add_failed).isShown()));
        tap(pairing, R.id.tv_help);
        // The help tap must start an activity whose data is a content URI that the app's resolver
        // types as video/mp4.
        Intent help = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", help.getData().getScheme());
        assertEquals("video/mp4", pairing.getContentResolver().getType(help.getData()));
    }

    @Test
    public void newPictureDoorbellPairsWithTheHub() {
        Activity pairing = openPairing();
        // Half a second lets the pairing screen reach its waiting state before the two checks
        // below.
        Screens.idle(500);
        assertTrue("waiting for the press", pairing.findViewById(R.id.layout_wait_bind).isShown());
        assertFalse("no failure while pairing", pairing.findViewById(R.id.ll_add_failed).isShown());
        Map<String, String> press = new HashMap<>();
        press.put("sn", HUB);
        press.put("pairSn", "PDB000777");
        // the doorbell's button pressed while the hub pairs (once the pairing screen has put it in pairing mode)
        assertTrue(settle(() -> server.handle("jinglePairReport", press).get("resultCode").getAsInt() == CloudState.SUCCESS));
        assertTrue(settle(pairing::isFinishing));
        // The new doorbell PDB000777 ends up relayed by the hub, and the pairing screen finishes
        // with RESULT_OK.
        assertEquals(HUB, relayOf("PDB000777"));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(pairing).getResultCode());
        // the paired bell's row on the home list opens the picture doorbell's own page
        Activity bell = HuntSteps.openFromHome(String.valueOf(StandInDevice.of("PDB000777").get("deviceName")), 0, true);
        // Screens.describe supplies the failure message when another screen opened.
        assertTrue(Screens.describe(bell), bell instanceof PicDoorBellMainActivity);
    }
}
