/*
 * Drives the smart-detection screens through the app's activities and checks what reaches the
 * device. Each test resets the device for CAM, starts a cloud server and sets capabilities, then
 * walks from settings through alarm management to smart detection with openSmartDetection before
 * touching any control. Assertions read values back with deviceHas, so the check is on device
 * state, not only on the screen. pickTime needs a two-wheel pop-up to be open already when it is
 * called.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DeploymentTimeActivity;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;
import com.dormelin.weeye.view.activity.setting.IntelligentDetectionActivity;
import com.dormelin.weeye.view.activity.setting.PolygonRoiActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Smart detection (J18) and its arming period (J19), reached from the settings page's alarm management. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DetectionTest {
    /**
     * Serial of the single device these tests drive; setUp resets its parameters before each test.
     */
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        // Reset before the cloud starts, so each test begins from the same device values.
        StandInDevice.of(CAM).resetParams();
        server = SettingSteps.startCloud();
        // Capability values decide which rows the settings pages offer; bit 128 of idt is the one
        // the area-row assertion below depends on.
        capabilities(server, CAM, "dcb", 1, "idt", 2 | 4 | 128);
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /**
     * Each type assertion stops the walk at the first screen that opened something unexpected,
     * instead of failing later on a missing view.
     */
    private Activity openSmartDetection() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity alarms = open(settings, R.id.layout_detection_alarm);
        assertTrue(alarms instanceof DetectionAlarmActivity);
        Activity smart = open(alarms, R.id.layout_intelligent_detection);
        assertTrue(smart instanceof IntelligentDetectionActivity);
        return smart;
    }

    /** Sets the open two-wheel pop-up to hour:minute and presses its OK. */
    static void pickTime(int hour, int minute) {
        // Relies on the pop-up's layout: content child 1 holds the hour and minute wheels in that
        // order, and child 0 is a bar whose third child acts as OK.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) pop.getContentView();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Gives the OK handler time to run before the caller clicks on.
        Screens.idle(50);
    }

    @Test
    public void smartDetectionItsPersonModelAndSensitivityReachTheDevice() {
        Activity smart = openSmartDetection();
        smart.findViewById(R.id.switch_intelligent_detection).performClick();
        assertTrue("smart detection on", deviceHas(CAM, "smartDetEnable", 1));
        // The smart items appear only after the main switch is on, so the test waits for them
        // before using the person switch.
        assertTrue(Screens.waitFor(() -> smart.findViewById(R.id.layoutIntelligentItem).isShown()));
        smart.findViewById(R.id.switch_person).performClick();
        assertTrue("person detection on", deviceHas(CAM, "smartDetPersonEnable", 1));
        assertTrue("area row (idt bit 128)", smart.findViewById(R.id.layout_roi).isShown());
        SettingSteps.clickText(smart, "High");
        // High is expected to write 3 to the device and Low to write 1.
        assertTrue("high sensitivity", deviceHas(CAM, "smartDetSensitivity", 3));
        SettingSteps.clickText(smart, "Low");
        assertTrue("low sensitivity", deviceHas(CAM, "smartDetSensitivity", 1));
    }

    @Test
    public void armingPeriodIsSavedOnTheDevice() {
        Activity smart = openSmartDetection();
        Activity period = open(smart, R.id.layout_deployment_time);
        assertTrue(period instanceof DeploymentTimeActivity);
        period.findViewById(R.id.layout_start_time).performClick();
        // Example: pickTime(8, 0) and then pickTime(18, 30) must give the saved string with
        // start_time 08:00 and stop_time 18:30, each hour padded to two digits.
        pickTime(8, 0);
        period.findViewById(R.id.layout_end_time).performClick();
        pickTime(18, 30);
        period.findViewById(R.id.tv_ok).performClick();
        assertTrue(deviceHas(CAM, "smartDetDeploymentTime", "[{\"start_time\":\"08:00\",\"stop_time\":\"18:30\"}]"));
        // Saving is expected to close the period screen.
        assertTrue(Screens.waitFor(period::isFinishing));
    }

    @Test
    public void detectionAreaDrawnOverTheLiveVideoIsSavedOnTheDevice() {
        Activity smart = openSmartDetection();
        Activity roi = open(smart, R.id.layout_roi);
        assertTrue(roi instanceof PolygonRoiActivity);
        // The save button's visibility serves as the sign that the live video plays and drawing
        // can begin.
        assertTrue("live video plays", Screens.waitFor(() -> roi.findViewById(R.id.tv_save).isShown()));
        ViewGroup areas = roi.findViewById(R.id.fl_area);
        // Clicks the last child of the area frame, whatever their count; the test then only checks
        // that the saved polygon text holds a points field.
        areas.getChildAt(areas.getChildCount() - 1).performClick();
        roi.findViewById(R.id.tv_save).performClick();
        // Polls until the device stores any value for the key; the next lines read it as text.
        assertTrue("area saved", Screens.waitFor(() -> StandInDevice.of(CAM).get("smartPolygonRoi") != null));
        String area = String.valueOf(StandInDevice.of(CAM).get("smartPolygonRoi"));
        assertTrue(area, area.contains("\"points\""));
        assertTrue(Screens.waitFor(roi::isFinishing));
    }
}
