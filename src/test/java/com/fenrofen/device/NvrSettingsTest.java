package com.fenrofen.device;

import android.app.Activity;
import android.widget.TextView;

import com.dormelin.weeye.Screens;
import com.fenrofen.device.nvr.NvrMainSettingActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenrofen.device.HuntSteps.confirm;
import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** NVR / base settings (N1: push, LED, anti-jamming, disk, sound, reboot, delete), from the start through the home list's NVR settings icon (the device set on the SDK, no extras). */
@RunWith(RobolectricTestRunner.class)
public class NvrSettingsTest {
    private static final String NVR = "NVR000001";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        StandInDevice.of(NVR).resetParams();
        server = HuntSteps.cloud();
        // rbt is set on the cloud's device record for every test, after cloud() returns the server
        // that holds it.
        server.state().deviceBySn(NVR).addProperty("rbt", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the start: the home list's simple rows, the settings icon of the NVR row. */
    private static Activity openNvrSettings() {
        Activity settings = HuntSteps.openFromHome("Garage NVR", R.id.ivNvrNeutralSetting, true);
        assertTrue(settings instanceof NvrMainSettingActivity);
        assertTrue(settle(() -> settings.findViewById(R.id.layout_parent).isShown()));
        return settings;
    }

    @Test
    public void nvrSettingsSwitchesPushRebootAndDelete() {
        StandInDevice.of(NVR).set("timeZone", "GMT-05:00");
        Activity settings = openNvrSettings();
        assertEquals("Garage NVR", ((TextView) settings.findViewById(R.id.tv_device_name_info)).getText().toString());
        assertEquals("the zone the NVR reports", settings.getString(R.string.device_setting_zone) + ":GMT-05:00",
                ((TextView) settings.findViewById(R.id.tv_time_zone)).getText().toString());
        tap(settings, R.id.switch_led);
        assertTrue(Screens.waitFor(() -> "1".equals(String.valueOf(StandInDevice.of(NVR).get("ledEnable")))));
        tap(settings, R.id.switch_alarm_push);
        confirm();
        assertTrue(settle(() -> server.state().deviceBySn(NVR).get("closePush").getAsInt() == 1));
        tap(settings, R.id.btn_reset);
        confirm();
        assertTrue(settle(() -> StandInDevice.of(NVR).getRebootCount() == 1));
        tap(settings, R.id.btn_delete);
        confirm();
        // Deleting finishes the page and removes the NVR from the cloud state.
        assertTrue(settle(settings::isFinishing));
        assertNull(server.state().deviceBySn(NVR));
    }

    @Test
    public void nvrAntiJammingDiskFormatAndSoundGoToTheNvr() {
        // ajs and svt are added to the cloud record before the page opens, so it loads them.
        server.state().deviceBySn(NVR).addProperty("ajs", 1);
        server.state().deviceBySn(NVR).addProperty("svt", 1);
        Activity settings = openNvrSettings();
        tap(settings, R.id.switch_anti_jamming);
        assertTrue(Screens.waitFor(() -> "1".equals(String.valueOf(StandInDevice.of(NVR).get("antiJamming")))));

        tap(settings, R.id.layout_storage_management);
        Activity disk = next(settings);
        assertTrue(settle(() -> ((TextView) disk.findViewById(R.id.tv_capacity)).getText().toString().endsWith(" MB")));
        // The file list must be non-empty before formatting, so the empty list afterwards shows
        // that the format reached the NVR.
        assertFalse(StandInDevice.of(NVR).getFiles().isEmpty());
        tap(disk, R.id.btn_format);
        confirm();
        assertTrue(settle(() -> disk.getString(R.string.toast_operation_success).equals(toast())));
        assertTrue(StandInDevice.of(NVR).getFiles().isEmpty());
        disk.finish();

        tap(settings, R.id.layout_sound_set);
        Activity sound = next(settings);
        // The microphone switch is tapped only once it is enabled after the page loads; turning it
        // off stores 0.
        assertTrue(settle(() -> sound.findViewById(R.id.switch_microphone).isEnabled()));
        tap(sound, R.id.switch_microphone);
        assertTrue(Screens.waitFor(() -> "0".equals(String.valueOf(StandInDevice.of(NVR).get("microphone")))));
    }
}
