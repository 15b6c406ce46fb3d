/*
 * Robolectric tests that walk the add-device guide screens against a stub cloud server, which is
 * started before each test and stopped after it, while the phone reports being on "HomeWiFi". Each
 * test clicks through activities using Screens.next or started. It then checks which activity
 * comes next and the DistributionType extra it carries. The last test checks the router page's
 * rules for the Wi-Fi name and password.
 */
package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.elvifen.module_add_device.view.ConfigWifiActivity;
import com.elvifen.module_add_device.view.ResetDeviceActivity;
import com.elvifen.module_add_device.view.RouterWiFiActivity;
import com.elvifen.module_add_device.view.SmartWiFiActivity;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3, J5, J6: power-on guide, Wi-Fi guide, home Wi-Fi name and password. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceGuidesTest {
    /**
     * A fresh stub cloud for each test: created in up and stopped in down, so accounts and devices
     * added by one test do not leak into the next.
     */
    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        // The router page fills in its name field from this network, which is why later assertions
        // expect "HomeWiFi" in wifi_name_et.
        phoneOnWifi("HomeWiFi");
    }

    @After
    public void down() {
        server.stop();
    }

    /** J3: power-on guide of a camera: Next waits for the tick; the mode switch offers QR and AP; Next goes to the reset guide. */
    @Test
    public void powerOnNeedsConfirmThenRoutesByMode() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_device), 0); // camera 2.4G (series 1, QR mode)
        Activity powerOn = Screens.next(add);
        android.widget.CheckBox confirm = powerOn.findViewById(R.id.cb_confirm);
        // Ticking and then unticking leaves the box clear, so the next assertion shows Next stays
        // disabled after a toggle, not only in the page's starting state.
        confirm.setChecked(true);
        confirm.setChecked(false);
        assertFalse("Next waits for the tick", powerOn.findViewById(R.id.tv_next).isEnabled());
        tick(powerOn);
        assertTrue(powerOn.findViewById(R.id.tv_next).isEnabled());
        // The right-hand text opens the mode switch; its rows live in a separate window, hence
        // inWindow rather than findViewById on the activity.
        clickId(powerOn, R.id.tv_right_text);
        assertEquals(View.VISIBLE, inWindow(R.id.ll_qc).getVisibility());
        assertEquals(View.VISIBLE, inWindow(R.id.ll_ap).getVisibility());
        assertEquals(View.GONE, inWindow(R.id.ll_bt).getVisibility());
        assertEquals(View.GONE, inWindow(R.id.ll_wired).getVisibility());
        apart();
        // Choosing the QR row is what makes the reset guide receive DistributionType 1 below.
        inWindow(R.id.ll_qc).performClick();
        clickId(powerOn, R.id.tv_next);
        Intent next = started(powerOn);
        assertEquals(ResetDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("DistributionType", -1));
    }

    /** J5 from the start: a scanned code whose mode digit is sound → its status page → "enter config" → power-on → the
     *  Wi-Fi guide → the router page; for Bluetooth mode the guide goes to the reset guide. */
    @Test
    public void wifiGuideRoutes() {
        // The scanned code's serial must exist unbound in the stub cloud for the scan to lead to
        // the status page.
        server.state().addUnboundDevice("123456789", 2, false, 0);
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_order_list), 4); // 4G cameras: the scanner
        tapRow(add.findViewById(R.id.rv_device), 0);
        Activity scanner = Screens.next(add);
        // The 14th character of this code is the mode digit, 6 here; the power-on page reached
        // from it is asserted to carry DistributionType 9.
        AddDeviceOtherKindsTest.showToCamera("LWCN123456789600AB");
        Activity status = nextWithin(scanner, 5000);
        clickId(status, R.id.tv_set);
        Activity powerOn = Screens.next(status);
        assertEquals(9, powerOn.getIntent().getIntExtra("DistributionType", -1));
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity guide = Screens.next(powerOn);
        assertEquals(ConfigWifiActivity.class, guide.getClass());
        tick(guide);
        clickId(guide, R.id.tv_next);
        assertEquals(RouterWiFiActivity.class.getName(), started(guide).getComponent().getClassName());
        // A second guide is launched directly with DistributionType 6, skipping the scan path, to
        // reach the branch that goes to the reset guide instead of the router page.
        Bundle b = new Bundle();
        b.putInt("deviceTypeID", 2);
        b.putInt("DistributionType", 6);
        Activity bt = start(ConfigWifiActivity.class, b);
        tick(bt);
        clickId(bt, R.id.tv_next);
        assertEquals(ResetDeviceActivity.class.getName(), started(bt).getComponent().getClassName());
    }

    /** J6: the router page takes the phone's network; no name, too long, an empty password (warned once) are checked. */
    @Test
    public void routerWifiChecksNameAndPassword() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Bundle b = new Bundle();
        b.putInt("deviceTypeID", 2);
        b.putInt("DistributionType", 1);
        Activity router = start(RouterWiFiActivity.class, b);
        EditText name = router.findViewById(R.id.wifi_name_et);
        EditText pwd = router.findViewById(R.id.pwd_et);
        TextView check = router.findViewById(R.id.tv_check_pwd);
        assertEquals("the phone's network", "HomeWiFi", name.getText().toString());
        name.setText("");
        clickId(router, R.id.btn_connect);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(router.getString(R.string.com_wifi_name_empty), check.getText().toString());
        // These 33 ASCII characters are 33 bytes, enough for the page to answer with the too-long
        // message instead of starting the next screen.
        name.setText("A-network-name-that-is-33-bytes!!");
        clickId(router, R.id.btn_connect);
        assertEquals(router.getString(R.string.com_wifi_too_long), check.getText().toString());
        name.setText("HomeWiFi");
        // An empty password is not rejected outright: the first click only shows a warning dialog
        // and starts nothing, as the assertNull checks.
        pwd.setText("");
        clickId(router, R.id.btn_connect);
        assertEquals(router.getString(R.string.com_camera_enter_wifi), dialogMessage());
        assertNull(started(router));
        // After the warning is confirmed, the same click goes through and hands on an empty
        // wifi_pwd, so the warning is shown only once.
        confirmDialog();
        clickId(router, R.id.btn_connect);
        Intent next = started(router);
        assertEquals(SmartWiFiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeWiFi", next.getStringExtra("wifi_name"));
        assertEquals("", next.getStringExtra("wifi_pwd"));
    }
}
