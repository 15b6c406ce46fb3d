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
        Activity powerOn = Screens.next(add);
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity reset = Screens.next(powerOn);
        tick(reset);
        clickId(reset, R.id.tv_next);
        Activity search = Screens.next(reset);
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
    }
}
