/*
 * Checks the trail camera's SD-card, device-info, rename and battery screens, each reached from
 * the hunt settings page against a new cloud server per test. Results are read back through
 * trail() for the camera's values and text() for what a screen shows. openRename returns the
 * settings, info and rename screens together, so a test can pick the one it needs.
 */
package com.fenrofen.device;

import android.app.Activity;
import android.widget.EditText;

import com.dormelin.weeye.Screens;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenrofen.device.HuntSteps.confirm;
import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.tapRow;
import static com.fenrofen.device.HuntSteps.text;
import static com.fenrofen.device.HuntSteps.toast;
import static com.fenrofen.device.HuntSteps.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Trail camera: SD card (H8), device info and rename (H9), battery (H10), from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class HuntDeviceTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = HuntSteps.cloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sdCardShowsCountsAndFormatsWithProgress() {
        Activity settings = HuntSteps.openHuntSettings();
        // Row 3 of the top list opens the SD screen; the seeded camera is expected to report 3
        // images and 3 videos.
        tapRow(settings.findViewById(R.id.rv_top), 3);
        Activity sd = next(settings);
        assertTrue(settle(() -> "3".equals(text(sd, R.id.tv_image_quantity))));
        assertEquals("3", text(sd, R.id.tv_video_quantity));
        assertEquals(String.valueOf(trail().getSdCapacityMb()), text(sd, R.id.tv_capacity));
        tap(sd, R.id.btn_format);
        confirm();
        RoundProgressBar progress = sd.findViewById(R.id.update_progress);
        // The bar must reach 50 during formatting; then the button reads com_done, the image count
        // is 0 and the camera holds no files.
        assertTrue(settle(() -> progress.getProgress() == 50));
        assertTrue(settle(() -> sd.getString(R.string.com_done).equals(text(sd, R.id.btn_format))));
        assertEquals("0", text(sd, R.id.tv_image_quantity));
        assertTrue(trail().getFiles().isEmpty());
    }

    /** From the settings page to the rename screen (device info, then the name row). */
    private static Activity[] openRename() {
        Activity settings = HuntSteps.openHuntSettings();
        tap(settings, R.id.layout_device_info);
        Activity info = next(settings);
        assertEquals(HuntSteps.TRAIL_SN, text(info, R.id.tv_sn));
        tap(info, R.id.layout_device_name);
        // Index 0 is settings, 1 is device info and 2 is the rename screen.
        return new Activity[]{settings, info, next(info)};
    }

    @Test
    public void deviceInfoShowsTheCamerasAddress() {
        // Set on the server before the screens open, so the info page shows this IP.
        server.state().deviceBySn(HuntSteps.TRAIL_SN).addProperty("ip", "192.168.1.30");
        Activity info = openRename()[1];
        assertEquals("192.168.1.30", text(info, R.id.tv_ip));
    }

    @Test
    public void renameGoesToTheCameraAndTheScreens() {
        Activity[] screens = openRename();
        Activity rename = screens[2];
        ((EditText) rename.findViewById(R.id.edt_device_name)).setText("Cam42");
        tap(rename, R.id.tv_right_text);
        assertTrue(Screens.waitFor(rename::isFinishing));
        assertEquals("Cam42", trail().get("deviceName"));
        // Hands the finished rename screen's result to the info screen, which must then show the
        // new name.
        HuntSteps.returnResult(screens[1], rename);
        assertEquals("Cam42", text(screens[1], R.id.tv_device_name));
    }

    @Test
    public void badNamesAreRefusedWithWhatTheCodeShows() {
        Activity rename = openRename()[2];
        EditText name = rename.findViewById(R.id.edt_device_name);
        // One name with a space, one of 21 letters and one with a non-ASCII letter; each must give
        // the format toast, and the name serves as the assertion's message.
        String[] bad = {"Trail cam", "abcdefghijklmnopqrstu", "Café"};
        for (String n : bad) {
            name.setText(n);
            tap(rename, R.id.tv_right_text);
            assertEquals(n, rename.getString(R.string.toast_name_format_error), toast());
        }
        // A blank-only name gets the separate empty-name toast; after all four tries the camera
        // keeps its name and the screen stays open.
        name.setText("   ");
        tap(rename, R.id.tv_right_text);
        assertEquals(rename.getString(R.string.toast_null_nickname), toast());
        assertEquals("Trail camera", trail().get("deviceName"));
        assertTrue(!rename.isFinishing());
    }

    @Test
    public void batteryShowsPercentAndPowerSource() {
        // The battery values are set on the camera before the screens open; powerType 1 must show
        // the com_device_battery_style_power label.
        trail().set("batteryPercent", 64);
        trail().set("powerType", 1);
        Activity settings = HuntSteps.openHuntSettings();
        tap(settings, R.id.layout_battery_manager);
        Activity battery = next(settings);
        assertTrue(settle(() -> "64%".equals(text(battery, R.id.tv_battery_percent))));
        assertEquals(battery.getString(R.string.com_device_battery_style_power), text(battery, R.id.tv_battery_style));
    }
}
