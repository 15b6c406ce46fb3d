package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J1, J2, J12: the add-device page from Main's "+": kinds, routes, Bluetooth devices nearby. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceStartTest {
    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
    }

    @After
    public void down() {
        server.stop();
    }

    /** J1: categories from raw/device; a product routes by series to its screen and config mode. */
    @Test
    public void pickKindRoutesBySeriesAndMode() {
        Activity add = openAddDevice();
        // first kind is "camera" (priority 9 in raw/device): its first product is the 2.4G IPC, series 1
        tapRow(add.findViewById(R.id.rv_device), 0);
        Intent i = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(PowerOnActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("deviceTypeID", -1));
        assertEquals(1, i.getIntExtra("DistributionType", -1));
    }

    /** J12: Wi-Fi/BT camera: power-on, reset, Bluetooth search, the device's Wi-Fi list, password, bound. */
    @Test
    public void bluetoothCameraIsFoundGivenWifiAndBound() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_device), 2); // camera "Wi-Fi/BT", series 23
        Activity search = pastPowerOnAndReset(Screens.next(add));
        Screens.idle(2000);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        tapRowChild(found, 0, R.id.tv_add);
        Activity wifi = Screens.next(search);
        Screens.idle(1000);
        tapRow(wifi.findViewById(R.id.rv_wifi_list), 0);
        ((android.widget.EditText) wifi.findViewById(R.id.pwd_et)).setText("12345678");
        clickId(wifi, R.id.tv_next);
        confirmDialog();
        Activity progress = nextWithin(wifi, 2000);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the Bluetooth camera is bound to the account", ownedDevice(server, "123456789"));
        assertEquals("SearchDeviceActivity", done.getClass().getSimpleName());
        backHome(done);
        assertTrue("home list shows the camera", homeListShows(server, "123456789"));
    }

    /** J2: a Bluetooth camera nearby shows in the sheet on the add page; a tap → home Wi-Fi → bound. */
    @Test
    public void nearbyBluetoothCameraFromSheetIsBound() {
        AddDeviceSteps.phoneOnWifi("HomeWiFi");
        Activity add = openAddDevice();
        settle(500);
        agreeToLocationAccess(add);
        settle(1500);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the nearby devices sheet", sheet);
        RecyclerView list = sheet.findViewById(R.id.rv_bt_devices);
        tapRow(list, 0);
        Activity router = Screens.next(add);
        assertEquals(6, router.getIntent().getIntExtra("DistributionType", -1));
        ((android.widget.EditText) router.findViewById(R.id.pwd_et)).setText("12345678");
        clickId(router, R.id.btn_connect);
        Activity progress = Screens.next(router);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the Bluetooth camera is bound to the account", ownedDevice(server, "123456789"));
        backHome(done);
        assertTrue("home list shows the camera", homeListShows(server, "123456789"));
    }

    /** The Bluetooth camera picked in the search, as the search hands it on (deviceTypeID 2, Bluetooth mode). */
    private static Intent pickedCamera(Class<?> screen) {
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("deviceTypeID", 2);
        b.putInt("DistributionType", 6);
        b.putParcelable("data", new com.fenrofen.sdk.ble.FenrofenBleDevice("LBCN123456789", "02:00:00:00:00:01", "123456789", 0,
                new com.fenrofen.ble.MrNativeBleAd(1, "LBC".getBytes(java.nio.charset.StandardCharsets.US_ASCII))));
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    /** J12b: the grouped Bluetooth Wi-Fi picker (no screen starts it): the camera's networks, one with its password → bound. */
    @Test
    public void groupedBluetoothWifiPickerBinds() {
        openAddDevice();                                   // the add page keeps a binding token
        Activity picker = Screens.launch(pickedCamera(com.elvifen.module_add_device.view.BleScanWifiActivity.class));
        RecyclerView list = picker.findViewById(R.id.wifiListView);
        assertTrue("the camera's networks", Screens.waitFor(() -> { Screens.idle(200); return list.getAdapter().getItemCount() >= 3; }));
        assertTrue(Screens.visibleTexts(picker).contains("HomeWiFi"));
        tapRow(list, 1);                                   // row 0 is the group title
        ((android.widget.EditText) inWindow(R.id.tv_join).getRootView().findViewById(R.id.pwd_et)).setText("12345678");
        apart();
        inWindow(R.id.tv_join).performClick();
        Screens.idle(50);
        confirmDialog();
        Activity progress = nextWithin(picker, 2000);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the Bluetooth camera is bound to the account", ownedDevice(server, "123456789"));
        assertEquals("HomeWiFi", com.fenrofen.sdk.ble.DeviceNetConfigBle.getConfiguredWifi("123456789")[0]);
        backHome(done);
        assertTrue("home list shows the camera", homeListShows(server, "123456789"));
    }

    /** J12c: the developer Bluetooth screen (no screen starts it): scan, tap the camera, typed network sent with the token → bound. */
    @Test
    public void developerBluetoothScreenSendsWifiAndBinds() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Activity dev = Screens.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.elvifen.module_add_device.view.BleDeviceAndWifiScanActivity.class));
        settle(300);                                       // its binding token arrives
        Screens.idle(10_500);                              // the scan runs its 10 s
        android.widget.TextView status = dev.findViewById(R.id.statusTv);
        android.view.ViewGroup found = dev.findViewById(R.id.scanningDeviceParent);
        assertEquals("one camera drawn around the scan icon", 3, found.getChildCount());
        apart();
        found.getChildAt(2).performClick();
        Screens.idle(100);
        ((android.widget.EditText) dev.findViewById(R.id.nameEdit)).setText("HomeWiFi");
        ((android.widget.EditText) dev.findViewById(R.id.pwdEdit)).setText("12345678");
        tapRow(dev.findViewById(R.id.wifiListView), 0);   // its one fixed row
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(() -> "配网成功".contentEquals(status.getText())));
        assertNotNull("the camera is bound to the account", ownedDevice(server, "123456789"));
    }
}
