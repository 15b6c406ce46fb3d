/*
 * Checks the device-information page, and the rename and Wi-Fi screens it opens, against values
 * held by the cloud server and the device. Every test opens the info page with openInfo, then
 * either compares the shown texts with the device's reset values or drives a child screen. Results
 * go back with SettingSteps.returnResult so the info or select page can refresh its rows. Wi-Fi
 * tests first set the swi capability, and the wrong-password test searches every shown dialog for
 * its message with shows.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;


import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;
import com.dormelin.weeye.view.activity.setting.DeviceNameActivity;
import com.dormelin.weeye.view.activity.setting.WifiConnectActivity;
import com.dormelin.weeye.view.activity.setting.WifiSelectActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Device information (J7), renaming (J8) and moving the camera to another Wi-Fi, listed or typed in (J9), from the settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DeviceInfoTest {
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        // Reset first so the info page shows the same IP, MAC, Wi-Fi name and signal in every
        // test.
        StandInDevice.of(CAM).resetParams();
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /**
     * Throws ClassCastException when the view is not a TextView and NullPointerException when the
     * id is not in the activity's layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity openInfo() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity info = open(settings, R.id.layout_device_info);
        assertTrue(info instanceof DeviceInfoActivity);
        return info;
    }

    @Test
    public void deviceInfoShowsTheDeviceValuesAndCopiesTheSerial() {
        Activity info = openInfo();
        assertEquals(CAM, text(info, R.id.tv_sn));
        assertEquals("192.168.1.20", text(info, R.id.tv_ip));
        assertEquals("00:11:22:33:44:55", text(info, R.id.tv_mac));
        assertEquals("HomeWiFi", text(info, R.id.tv_wifi_name));
        assertEquals("80%", text(info, R.id.tv_signal_strength));
        assertEquals("Living room", text(info, R.id.tv_device_name));

        // Tapping the serial is expected to copy it; the clipboard is read back through the same
        // activity.
        info.findViewById(R.id.tv_sn).performClick();
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CAM, clip.getText().toString());
    }

    @Test
    public void renameSavesTheNameInTheCloudAndRefusesAnEmptyOne() {
        Activity info = openInfo();
        Activity name = open(info, R.id.layout_device_name);
        assertTrue(name instanceof DeviceNameActivity);
        EditText edit = name.findViewById(R.id.edt_device_name);
        assertEquals("Living room", edit.getText().toString());

        // Clears the field first, so saving must show the empty-nickname toast.
        name.findViewById(R.id.img_delete).performClick();
        name.findViewById(R.id.tv_right_text).performClick();
        assertEquals(name.getString(R.string.toast_null_nickname), SettingSteps.toast());

        edit.setText("Kitchen");
        name.findViewById(R.id.tv_right_text).performClick();
        // The new name is checked on the cloud's record for CAM rather than on the device.
        assertTrue(Screens.waitFor(() -> "Kitchen".equals(server.state().deviceBySn(CAM).get("deviceName").getAsString())));
        assertTrue(Screens.waitFor(name::isFinishing));
        // Passing the finished screen's result back lets the info page update its name row,
        // checked next.
        SettingSteps.returnResult(info, name);
        assertEquals("Kitchen", text(info, R.id.tv_device_name));
    }

    @Test
    public void wifiSelectMovesTheCameraToAnotherNetwork() {
        capabilities(server, CAM, "swi", 1);
        Activity info = openInfo();
        Activity select = open(info, R.id.layout_wifi_name);
        assertTrue(select instanceof WifiSelectActivity);
        // The network list fills asynchronously, so the test waits until Office-5G is shown before
        // tapping it.
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(select, "Office-5G") != null));
        SettingSteps.clickText(select, "Office-5G");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInputPwd)).setText("office123");
        // Pressing next in the password dialog sends the network to the camera; deviceHas then
        // checks the camera's wifiName.
        dialog.findViewById(R.id.tvNext).performClick();
        assertTrue("the camera joins the network", deviceHas(CAM, "wifiName", "Office-5G"));
        // the page polls the camera's connection state every few seconds
        Screens.waitFor(() -> {
            // Each check idles 1000 ms first, so the page's repeated polls get time to run between
            // checks.
            Screens.idle(1000);
            return select.getString(R.string.toast_operation_success).equals(SettingSteps.toast());
        });
        // The waitFor result above is not asserted; this line does the check, so a failure reports
        // the toast actually shown.
        assertEquals(select.getString(R.string.toast_operation_success), SettingSteps.toast());
        select.finish();
        SettingSteps.returnResult(info, select);
        // The test finishes the select screen itself and hands its result back, after which the
        // info page must show the new network name.
        assertEquals("Office-5G", text(info, R.id.tv_wifi_name));
    }

    @Test
    public void aNetworkTypedInWithAWrongPasswordIsRefusedAndTheCameraStaysOnItsNetwork() {
        capabilities(server, CAM, "swi", 1);
        Activity info = openInfo();
        Activity select = open(info, R.id.layout_wifi_name);
        // This link opens the screen for typing a network in by hand.
        Activity connect = open(select, R.id.tv_no_wifi);
        assertTrue(connect instanceof WifiConnectActivity);
        ((EditText) connect.findViewById(R.id.wifi_name_et)).setText("Neighbour");
        ((EditText) connect.findViewById(R.id.pwd_et)).setText("not-the-password");
        connect.findViewById(R.id.btn_connect).performClick();
        // Connecting finishes the typed-in screen at once; the outcome appears later on the select
        // page.
        assertTrue(connect.isFinishing());
        SettingSteps.returnResult(select, connect);

        String wrong = select.getString(R.string.device_setting_video_encryption_wrong_pwd);
        // The message may sit in any dialog, so each check idles and then scans the view tree of
        // every showing dialog for the exact text.
        assertTrue("the wrong-password message", Screens.waitFor(() -> {
            Screens.idle(1000);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shows(d.getWindow().getDecorView(), wrong)) {
                    return true;
                }
            }
            return false;
        }));
        // The camera's Wi-Fi name must still be the reset value HomeWiFi.
        assertEquals("HomeWiFi", StandInDevice.of(CAM).get("wifiName"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly;
     * String.valueOf turns null text into "null". Returns true on the first match and false when
     * no descendant matches.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
