package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.HotspotServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3, J4, J7, J8: hotspot (AP) mode: power-on with the mode switched to AP, reset, joining the hotspot, the device's Wi-Fi list, bound. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceApTest {
    static final String SN = "AP0000001";

    private CloudServer server;
    private HotspotServer hotspot;

    @Before
    public void up() throws Exception {
        server = startCloud();
        server.state().addUnboundDevice(SN, 2, false, 0);
        hotspot = HotspotServer.open(SN);
        phoneOnWifi("HomeWiFi");
    }

    @After
    public void down() {
        HotspotServer.close();
        server.stop();
    }

    /** J3 + J4 + J7: camera → power-on, mode AP → reset → join STRN_ hotspot → device's Wi-Fi list → password → bound. */
    @Test
    public void hotspotModeReadsDeviceWifiListAndBinds() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_device), 0); // 2.4G camera, QR mode by default
        Activity powerOn = Screens.next(add);
        clickId(powerOn, R.id.tv_right_text);        // the mode icon
        apart();
        inWindow(R.id.ll_ap).performClick();
        Screens.idle(50);
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity reset = Screens.next(powerOn);
        assertEquals(2, reset.getIntent().getIntExtra("DistributionType", -1));
        tick(reset);
        clickId(reset, R.id.tv_next);
        Activity joinPage = Screens.next(reset);
        phoneOnWifi("STRN_" + SN);                    // the person joins the camera's hotspot
        clickId(joinPage, R.id.tv_next);
        Activity list = Screens.next(joinPage);
        androidx.recyclerview.widget.RecyclerView saved = list.findViewById(R.id.rv_save_list);
        androidx.recyclerview.widget.RecyclerView others = list.findViewById(R.id.rv_list);
        assertTrue("the camera's networks are listed", Screens.waitFor(() -> { Screens.idle(200);
            return saved.getAdapter().getItemCount() + others.getAdapter().getItemCount() > 0; }));
        assertTrue(Screens.visibleTexts(list).contains("HomeWiFi"));
        tapRow(saved.getAdapter().getItemCount() > 0 ? saved : others, 0);
        ((EditText) inWindow(R.id.tv_join).getRootView().findViewById(R.id.pwd_et)).setText("12345678");
        apart();
        inWindow(R.id.tv_join).performClick();
        Screens.idle(50);
        confirmDialog();
        Activity progress = nextWithin(list, 5000);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the camera is bound to the account", ownedDevice(server, SN));
        assertEquals("SearchDeviceActivity", done.getClass().getSimpleName());
        backHome(done);
        assertTrue("home list shows the camera", homeListShows(server, SN));
    }

    /** J8: hotspot mode by hand: not on the hotspot yet → system Wi-Fi settings; back on STRN_ → credentials sent, home again → bound. */
    @Test
    public void manualHotspotJoinSendsCredentialsAndBinds() {
        home = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        android.os.Bundle b = new android.os.Bundle(); // as the device Wi-Fi list hands on when the phone is not on the hotspot
        b.putInt("deviceTypeID", 2);
        b.putInt("DistributionType", 2);
        b.putString("wifi_name", "HomeWiFi");
        b.putString("wifi_pwd", "12345678");
        b.putInt("wifi_mode", 0);
        b.putBoolean("smartConfig", true);
        Activity ap = Screens.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.elvifen.module_add_device.view.ApConnectActivity.class).putExtras(b));
        settle(500);
        clickId(ap, R.id.pps_next);
        android.content.Intent settings = org.robolectric.Shadows.shadowOf(ap).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(ap).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        phoneOnWifi("STRN_" + SN);                    // joins the hotspot in the system settings
        org.robolectric.Shadows.shadowOf(ap).receiveResult(settings, Activity.RESULT_OK, null); // back from the settings
        assertTrue("the camera joined the home network", Screens.waitFor(() -> "0".equals(hotspot.lastJoin())));
        phoneOnWifi("HomeWiFi");                      // the phone goes back to the home network
        Activity progress = nextWithin(ap, 10000);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the camera is bound to the account", ownedDevice(server, SN));
        assertEquals("SearchDeviceActivity", done.getClass().getSimpleName());
        backHome(done);
        assertTrue("home list shows the camera", homeListShows(server, SN));
    }

    /** A scanned camera's hotspot name stays on the join page when the page is recreated (a rotation). */
    @Test
    public void joinPageKeepsTheScannedHotspotNameWhenRecreated() {
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("deviceTypeID", 2);
        b.putInt("SCAN_CODE", 1);
        com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus status = new com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus();
        status.setSn(SN);
        b.putSerializable("SCAN_DEVICE_STATUS", status);
        org.robolectric.android.controller.ActivityController<com.elvifen.module_add_device.view.ApConnectActivity> page =
                org.robolectric.Robolectric.buildActivity(com.elvifen.module_add_device.view.ApConnectActivity.class,
                        new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                                com.elvifen.module_add_device.view.ApConnectActivity.class).putExtras(b)).setup();
        page.recreate();
        String des = ((android.widget.TextView) page.get().findViewById(R.id.tv_des)).getText().toString();
        assertTrue(des, des.contains("[STRN_" + SN + "]"));
    }

    /** The Wi-Fi picker in hotspot mode, with what the flow before it holds (no first-commit screen starts it with mode 2). */
    private static Activity hotspotWifiPicker() {
        openAddDevice();                                   // the add page keeps a binding token
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("deviceTypeID", 2);
        b.putInt("DistributionType", 2);
        return Screens.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.elvifen.module_add_device.view.AddDeviceGetWifiListActivity.class).putExtras(b));
    }

    /** J13: on the camera's hotspot the picker lists the camera's networks; one with its password is sent → bound. */
    @Test
    public void wifiPickerInHotspotModeSendsAndBinds() {
        phoneOnWifi("STRN_" + SN);
        Activity picker = hotspotWifiPicker();
        EditText name = picker.findViewById(R.id.wifi_name_et);
        assertTrue("a network of the camera's list", Screens.waitFor(() -> { Screens.idle(200); return name.getText().length() > 0; }));
        ((EditText) picker.findViewById(R.id.pwd_et)).setText("12345678");
        clickId(picker, R.id.tv_next);
        confirmDialog();
        Activity progress = nextWithin(picker, 5000);
        Activity done = nextWithin(progress, 15000);
        assertEquals("the camera joined the network", "0", hotspot.lastJoin());
        assertNotNull("the camera is bound to the account", ownedDevice(server, SN));
        backHome(done);
        assertTrue("home list shows the camera", homeListShows(server, SN));
    }

    /** J13: a camera that must be reset first (its answer 500): the picker says so and "add again" opens the reset guide. */
    @Test
    public void wifiPickerOffersResetWhenTheCameraAsksForIt() {
        hotspot.setNeedsReset(true);
        phoneOnWifi("STRN_" + SN);
        Activity picker = hotspotWifiPicker();
        android.widget.TextView msg = picker.findViewById(R.id.tv_fail_msg);
        String reset = picker.getString(R.string.com_add_fail_to_reset);
        assertTrue(Screens.waitFor(() -> { Screens.idle(200); return reset.contentEquals(msg.getText()); }));
        Screens.idle(31_000); // past the list poll's time limit
        assertEquals(reset, msg.getText().toString());
        clickId(picker, R.id.tv_add);
        assertEquals(com.elvifen.module_add_device.view.ResetDeviceActivity.class.getName(), started(picker).getComponent().getClassName());
    }
}
