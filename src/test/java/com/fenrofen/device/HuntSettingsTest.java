package com.fenrofen.device;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.tapRow;
import static com.fenrofen.device.HuntSteps.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Trail-camera settings (H1-H7), from the start through the settings page. */
@RunWith(RobolectricTestRunner.class)
public class HuntSettingsTest {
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
    public void settingsPageShowsTheCameraAndItsBattery() {
        Activity settings = HuntSteps.openHuntSettings();
        assertEquals("Trail camera", ((TextView) settings.findViewById(R.id.tv_device_name_info)).getText().toString());
        assertTrue(Screens.visibleTexts(settings).containsAll(java.util.Arrays.asList(
                settings.getString(R.string.device_setting_operating_mode), settings.getString(R.string.device_setting_photo_management),
                settings.getString(R.string.device_setting_motion_detection), settings.getString(R.string.device_setting_storage_management))));
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.tv_electric_quantity).getVisibility());
        // The battery icon is checked by the drawable resource it was created from; battery_ico_80
        // is what the reset camera gives.
        assertEquals(R.drawable.battery_ico_80, org.robolectric.Shadows.shadowOf(
                ((android.widget.ImageView) settings.findViewById(R.id.tv_electric_quantity)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void workModeChosenGoesToTheCamera() {
        Activity settings = HuntSteps.openHuntSettings();
        tapRow(settings.findViewById(R.id.rv_top), 0);
        Activity chooser = next(settings);
        // Tapping a label clicks its nearest clickable parent; Photo + Video is stored as shotType
        // 2.
        tap(chooser, "Photo + Video");
        assertTrue(Screens.waitFor(() -> Integer.valueOf(2).equals(trail().get("shotType"))));
    }

    @Test
    public void photoResolutionAndBurstGoToTheCamera() {
        Activity settings = HuntSteps.openHuntSettings();
        tapRow(settings.findViewById(R.id.rv_top), 1);
        Activity photos = next(settings);
        tap(photos, R.id.ll_take_photos_px);
        Activity resolution = next(photos);
        tap(resolution, "16MP");
        assertTrue(Screens.waitFor(() -> Integer.valueOf(2).equals(trail().get("shotResolution"))));
        // The resolution chooser is left open; the burst row is tapped on the photos page object
        // directly.
        tap(photos, R.id.ll_take_photos_size);
        Activity burst = next(photos);
        tap(burst, "3");
        assertTrue(Screens.waitFor(() -> Integer.valueOf(3).equals(trail().get("shotNum"))));
    }

    /** From the settings page: the motion-detection tile. */
    private static Activity openMotion() {
        Activity settings = HuntSteps.openHuntSettings();
        tapRow(settings.findViewById(R.id.rv_top), 2);
        return next(settings);
    }

    @Test
    public void pirSensitivityGoesToTheCamera() {
        Activity motion = openMotion();
        tap(motion, R.id.ll_pir);
        Activity pir = next(motion);
        // The front and side lists both write huntingDoublePir: row 2 of the front list gives 32,
        // then row 3 of the side list gives 30.
        tapRow(pir.findViewById(R.id.rv_front), 2);
        assertTrue(Screens.waitFor(() -> Integer.valueOf(32).equals(trail().get("huntingDoublePir"))));
        tapRow(pir.findViewById(R.id.rv_side), 3);
        assertTrue(Screens.waitFor(() -> Integer.valueOf(30).equals(trail().get("huntingDoublePir"))));
    }

    @Test
    public void pirRowIsLockedWhileTimeLapseIsOn() {
        // Time lapse is switched on before the page opens, and the 500 ms idle lets the page read
        // it; the PIR row must then be disabled.
        trail().set("timingShotSwitch", true);
        Activity motion = openMotion();
        Screens.idle(500);
        assertTrue(Screens.waitFor(() -> !motion.findViewById(R.id.ll_pir).isEnabled()));
    }

    @Test
    public void timeLapseSwitchAndIntervalGoToTheCamera() {
        Activity motion = openMotion();
        tap(motion, R.id.ll_time_lapse);
        Activity lapse = next(motion);
        // 00:01:00 is the interval the reset camera shows.
        assertEquals("00:01:00", ((TextView) lapse.findViewById(R.id.tv_time_lapse)).getText().toString());
        tap(lapse, R.id.switch_time_lapse);
        assertTrue(Screens.waitFor(() -> Boolean.TRUE.equals(trail().get("timingShotSwitch"))));
        tap(lapse, R.id.ll_time_lapse);
        // Picking 0 h, 5 min, 0 s stores 5 × 60 = 300 seconds in timingShot, and the label then
        // reads 00:05:00.
        HuntSteps.pick(0, 5, 0);
        assertTrue(Screens.waitFor(() -> Integer.valueOf(300).equals(trail().get("timingShot"))));
        assertEquals("00:05:00", ((TextView) lapse.findViewById(R.id.tv_time_lapse)).getText().toString());
    }

    @Test
    public void monitoringPeriodAddedKeepsTheOthers() {
        trail().set("monitorTime", "[{\"start_time\":3600,\"stop_time\":7200}]");
        Activity motion = openMotion();
        tap(motion, R.id.ll_monitor_time);
        Activity periods = next(motion);
        // The seeded 1:00 to 2:00 period must show before adding, so the new one joins a loaded
        // list.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(periods).contains("01:00 - 02:00")));
        tap(periods, R.id.btn_add);
        Activity add = next(periods);
        tap(add, R.id.start_layout);
        HuntSteps.pick(8, 0);
        tap(add, R.id.end_layout);
        // 8:00 is 8 × 3600 = 28800 s and 17:30 is 17 × 3600 + 30 × 60 = 63000 s.
        HuntSteps.pick(17, 30);
        tap(add, R.id.iv_submit);
        assertTrue(Screens.waitFor(add::isFinishing));
        // The new period is stored first, and the seeded one is kept after it.
        assertEquals("[{\"start_time\":28800,\"stop_time\":63000},{\"start_time\":3600,\"stop_time\":7200}]",
                trail().get("monitorTime"));
    }
}
