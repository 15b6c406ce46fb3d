/*
 * Checks that the trail camera's recording, image, power-on password, hotspot and system settings
 * screens send each choice to the camera. Each test opens one screen from the settings page with
 * open, acts on it, and uses has to wait until the camera holds the matching key. In the system
 * test, sub-screens are finished so that later taps reach the system screen again.
 */
package com.fenrofen.device;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.fenrofen.device.HuntSteps.confirm;
import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.text;
import static com.fenrofen.device.HuntSteps.toast;
import static com.fenrofen.device.HuntSteps.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Trail camera: recording (H11), image (H12), power-on password (H13), hotspot (H14), system (H15). */
@RunWith(RobolectricTestRunner.class)
public class HuntOptionsTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = HuntSteps.cloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean has(String key, Object value) {
        // Compares string forms, so 1 matches "1" and true matches "true", while a null value
        // reads as "null"; it returns what Screens.waitFor returns.
        return Screens.waitFor(() -> String.valueOf(value).equals(String.valueOf(trail().get(key))));
    }

    /** The settings page, then the row with the id. */
    private static Activity open(int row) {
        Activity settings = HuntSteps.openHuntSettings();
        tap(settings, row);
        return next(settings);
    }

    @Test
    public void recordingResolutionAudioAndDurationGoToTheCamera() {
        Activity record = open(R.id.layout_record_mgr);
        // The seeded duration must show as 00:10 before any change.
        assertTrue(settle(() -> "00:10".equals(text(record, R.id.tv_record_size))));
        tap(record, R.id.ll_record_px);
        tap(next(record), "1080P");
        // 1080P is stored as recordResolution 1.
        assertTrue(has("recordResolution", 1));
        tap(record, R.id.switch_record);
        assertTrue(has("rec_audio_en", 1));
        tap(record, R.id.ll_record_size);
        // The test expects picking 1 and 30 in the picker to store a duration of 90.
        HuntSteps.pick(1, 30);
        assertTrue(has("huntingRecordDuration", 90));
    }

    @Test
    public void flipAndInfraredGoToTheCamera() {
        Activity image = open(R.id.layout_image);
        assertTrue(settle(() -> image.findViewById(R.id.sb_picture_reversa).isEnabled()));
        tap(image, R.id.sb_picture_reversa);
        assertTrue(has("pictureReversalSwitch", true));
        tap(image, R.id.ll_ir_led);
        // High is stored as infraredLight 2.
        tap(next(image), "High");
        assertTrue(has("infraredLight", 2));
    }

    @Test
    public void powerOnPasswordOfFourGoesToTheCamera() {
        Activity power = open(R.id.layout_onoff);
        assertTrue(settle(() -> power.findViewById(R.id.sb_power_on_pwd).isEnabled()));
        tap(power, R.id.sb_power_on_pwd);
        assertTrue(has("powerUpPasswordEnable", true));
        assertTrue(settle(() -> power.findViewById(R.id.ll_pwd_set).isShown()));
        tap(power, R.id.ll_pwd_set);
        Activity pwd = next(power);
        ((EditText) pwd.findViewById(R.id.et_password)).setText("A1b2");
        ((EditText) pwd.findViewById(R.id.et_password_)).setText("A1b2");
        tap(pwd, R.id.tv_next);
        // Both fields hold the same four characters; the camera gets the password and the screen
        // finishes.
        assertTrue(has("powerUpPassword", "A1b2"));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void powerOnPasswordMustBeFourLettersOrDigitsTwice() {
        Activity power = open(R.id.layout_onoff);
        // Enabled on the camera directly, so the password row is clicked without going through the
        // switch.
        trail().set("powerUpPasswordEnable", true);
        power.findViewById(R.id.ll_pwd_set).performClick();
        Activity pwd = next(power);
        // Three characters, five characters, and four with a space: each must give
        // toast_psw_not_correct, with the first entry as the message.
        String[][] cases = {{"123", "123"}, {"12345", "12345"}, {"12 4", "12 4"}};
        for (String[] c : cases) {
            ((EditText) pwd.findViewById(R.id.et_password)).setText(c[0]);
            ((EditText) pwd.findViewById(R.id.et_password_)).setText(c[1]);
            tap(pwd, R.id.tv_next);
            assertEquals(c[0], pwd.getString(R.string.toast_psw_not_correct), toast());
        }
        ((EditText) pwd.findViewById(R.id.et_password)).setText("1234");
        ((EditText) pwd.findViewById(R.id.et_password_)).setText("1235");
        tap(pwd, R.id.tv_next);
        assertEquals(pwd.getString(R.string.tip_two_pwd_not_same), toast());
        assertEquals(null, trail().get("powerUpPassword"));
    }

    @Test
    public void hotspotNamePasswordAndAutoOffGoToTheCamera() {
        Activity wifi = open(R.id.layout_wifi);
        tap(wifi, R.id.ll_wifi_set);
        tap(next(wifi), "10 min");
        assertTrue(has("turnOffWifiDuration", 10));
        tap(wifi, R.id.ll_wifi_name);
        Activity hotspot = next(wifi);
        ((EditText) hotspot.findViewById(R.id.et_account)).setText("TrailCam-AP");
        ((EditText) hotspot.findViewById(R.id.et_password)).setText("short");
        tap(hotspot, R.id.tv_next);
        assertEquals(hotspot.getString(R.string.toast_psw_not_correct), toast());
        ((EditText) hotspot.findViewById(R.id.et_password)).setText("hunter2024");
        tap(hotspot, R.id.tv_next);
        assertTrue(has("wifiName", "TrailCam-AP"));
        assertTrue(has("wifiPassword", "hunter2024"));
        assertTrue(Screens.waitFor(hotspot::isFinishing));
    }

    @Test
    public void systemTimeSoundLanguageAndFactoryReset() {
        Activity system = open(R.id.layout_system);
        tap(system, R.id.rl_time_set);
        Activity time = next(system);
        tap(time, R.id.ll_date_format);
        tap(next(time), "12-hour clock");
        assertTrue(has("osdStyle", 1));
        assertTrue(settle(() -> time.findViewById(R.id.switch_time_water_log).isEnabled()));
        tap(time, R.id.switch_time_water_log);
        assertTrue(has("osdEnable", false));
        // Closing the time screen leaves the system screen in front for the next row.
        time.finish();

        tap(system, R.id.rl_sound_set);
        Activity sound = next(system);
        assertTrue(settle(() -> sound.findViewById(R.id.switch_microPhone).isEnabled()));
        tap(sound, R.id.switch_microPhone);
        assertTrue(has("microphone", 0));
        SeekBar volume = sound.findViewById(R.id.sb_volume);
        volume.setProgress(7);
        // setProgress alone does not call onStopTrackingTouch, so the shadow's listener is called
        // directly to send the volume 7.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertTrue(has("soundSwitchData", 7));
        sound.finish();

        tap(system, R.id.rl_langauge_set);
        tap(next(system), "Deutsch");
        assertTrue(has("language", 2));

        // Factory reset comes after the changes above, so osdStyle and language must fall back
        // from 1 and 2 to 0.
        tap(system, R.id.rl_def);
        confirm();
        assertTrue(has("osdStyle", 0));
        assertTrue(has("language", 0));
    }
}
