package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.confirm;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The device settings page (J1) and what its rows and tiles do at once: push (J2), switches (J3), delete/restart/PTZ (J4-J6), alarms (J24). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CameraSettingTest {
    /**
     * Serial of the camera named "Living room" on the signed-in account.
     */
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        // Reset before the cloud starts, so the cloud serves the device's default values.
        StandInDevice.of(CAM).resetParams();
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /**
     * Walks from the view up through its parents and returns false at the first hidden one; an id
     * with no view also returns true, since the loop never runs.
     */
    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        while (v != null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return true;
    }

    @Test
    public void settingsPageShowsRowsByCapabilityAndReturnsTheCamera() {
        // Only led and rbt are set; capabilities left out stay 0, which is what hides the face and
        // PTZ calibration rows.
        capabilities(server, CAM, "led", 1, "rbt", 1);
        StandInDevice.of(CAM).set("timeZone", "GMT+08:00");
        Activity main = SettingSteps.signIn();
        CameraSettingActivity settings = SettingSteps.openSettingsFromHome(main, "Living room");

        assertEquals("Living room", ((TextView) settings.findViewById(R.id.tv_device_name_info)).getText().toString());
        assertEquals("WIFI：80%", ((TextView) settings.findViewById(R.id.tv_wifi)).getText().toString());
        assertEquals("the zone the camera reports", settings.getString(R.string.device_setting_zone) + ":GMT+08:00",
                ((TextView) settings.findViewById(R.id.tv_time_zone)).getText().toString());
        assertTrue("LED row (led>0)", shown(settings, R.id.layout_led));
        assertTrue("restart (rbt>0)", shown(settings, R.id.cv_reset));
        assertFalse("no face row (fcr=0)", shown(settings, R.id.layout_face_detection));
        assertFalse("no PTZ calibration (ptc=0)", shown(settings, R.id.layout_ptz_calibration));
        assertFalse("owner: no share info", shown(settings, R.id.layout_share_info));

        // Back closes the page with RESULT_OK and hands back the camera and a closePreview flag.
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(settings).getResultCode());
        Intent result = Shadows.shadowOf(settings).getResultIntent();
        assertEquals(CAM, ((CameraInfo) result.getSerializableExtra("cameraInfo")).getSnNum());
        // The default of true means this check passes only when the extra is present and false.
        assertFalse(result.getBooleanExtra("closePreview", true));
    }

    @Test
    public void alarmPushTileTurnsPushOffInTheCloudAfterConfirming() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        RecyclerView tiles = settings.findViewById(R.id.rv_top);
        Screens.idle(100);
        // The first tile of the top list holds the alarm push switch.
        View pushSwitch = tiles.getChildAt(0).findViewById(R.id.switch_button);
        pushSwitch.performClick();
        confirm();
        // Turning push off is written to the cloud as closePush = 1, awaited because the request
        // is asynchronous.
        assertTrue(Screens.waitFor(() -> server.state().deviceBySn(CAM).get("closePush").getAsInt() == 1));
        Screens.waitFor(() -> settings.getString(R.string.toast_set_success).equals(SettingSteps.toast()));
        assertEquals(settings.getString(R.string.toast_set_success), SettingSteps.toast());
    }

    @Test
    public void featureSwitchesSetLedH265HumanTrackingAnd433ChimeOnTheDevice() {
        // These capability values make the LED, encoding, human-tracking and 433 chime rows
        // appear.
        capabilities(server, CAM, "led", 1, "vec", 1, "ptr", 1, "ver", 12, "pdt", 2, "rds", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");

        settings.findViewById(R.id.switch_led).performClick();
        assertTrue("LED on", deviceHas(CAM, "ledEnable", 1));

        // Unlike the LED switch, the encoding switch asks for confirmation before the device is
        // changed.
        settings.findViewById(R.id.switch_encode_mode).performClick();
        confirm();
        assertTrue("H.265 on after confirming", deviceHas(CAM, "h265Enable", 1));

        settings.findViewById(R.id.switch_human_track).performClick();
        assertTrue("human tracking on", deviceHas(CAM, "humanTrackEnable", 1));
        settings.findViewById(R.id.switch_human_frame).performClick();
        assertTrue("human frame on", deviceHas(CAM, "humanFrameEnable", 1));

        assertTrue("433 chime row (radio signal)", shown(settings, R.id.layout_set_433));
        settings.findViewById(R.id.switch_set_433).performClick();
        assertTrue("433 wireless chime on", deviceHas(CAM, "wirelessChimeEnable", 1));
    }

    @Test
    public void deleteRemovesTheDeviceFromTheAccountAndCloses() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        settings.findViewById(R.id.btn_delete).performClick();
        confirm();
        // Deletion is seen in the cloud: the device's record is gone and deviceBySn returns null.
        assertTrue(Screens.waitFor(() -> server.state().deviceBySn(CAM) == null));
        assertTrue(Screens.waitFor(settings::isFinishing));
    }

    @Test
    public void restartAndPtzCalibrationReachTheDevice() {
        capabilities(server, CAM, "rbt", 1, "ptc", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        int reboots = StandInDevice.of(CAM).getRebootCount();
        int calibrations = StandInDevice.of(CAM).getPtzCalibrationCount();

        settings.findViewById(R.id.btn_reset).performClick();
        confirm();
        assertTrue("restarted", Screens.waitFor(() -> StandInDevice.of(CAM).getRebootCount() == reboots + 1));

        settings.findViewById(R.id.layout_ptz_calibration).performClick();
        confirm();
        assertTrue("calibrated", Screens.waitFor(() -> StandInDevice.of(CAM).getPtzCalibrationCount() == calibrations + 1));
    }

    @Test
    public void alarmManagementSwitchesCryAndTamperAlertsOnTheDevice() {
        capabilities(server, CAM, "dcb", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        // The alarm row opens its own page, needing the dcb capability set above.
        settings.findViewById(R.id.layout_detection_alarm).performClick();
        Activity alarms = Screens.next(settings);
        assertTrue(alarms instanceof DetectionAlarmActivity);
        alarms.findViewById(R.id.switch_cry_detection).performClick();
        assertTrue("cry detection on", deviceHas(CAM, "cryDetection", 1));
        alarms.findViewById(R.id.switch_remove_protect).performClick();
        assertTrue("tamper alert on", deviceHas(CAM, "removeProtectAlert", 1));
        alarms.findViewById(R.id.switch_pet_alarm).performClick();
        assertTrue("bark alarm on", deviceHas(CAM, "petDogAlarm", 1));
        alarms.finish();
        // Reopening the page and finding all three switches on shows the page reads the values
        // back from the device rather than keeping them locally.
        Activity again = SettingSteps.open(settings, R.id.layout_detection_alarm);
        for (int id : new int[]{R.id.switch_cry_detection, R.id.switch_remove_protect, R.id.switch_pet_alarm}) {
            assertTrue("shown on when reopened", ((SwitchButton) again.findViewById(id)).isChecked());
        }
    }
}
