/*
 * Checks the limits and conditions the settings screens enforce: rows shown according to the
 * capabilities and after-sales data on the cloud server, the eight-plan and six-clip limits, a
 * duplicate feeding time, the bounds of the alarm wheels, and an arming period that ends before it
 * starts. Most tests first open the device's settings from the start and then launch a single
 * screen with an intent that carries no extras. They read wheel pop-ups, toasts and StandInDevice
 * parameters. Camera parameters and feeder state are reset and the cloud started before every
 * test, and the server is stopped after it.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DeploymentTimeActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedSoundActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedTimeActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedTimeAddActivity;
import com.dormelin.weeye.view.activity.setting.TempHumidityAlarmActivity;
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

import java.util.Arrays;
import java.util.List;

/** The rules the settings jobs rest on: rows by capability, feeding-plan and clip limits, alarm and time ranges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SettingRulesTest {
    private static final String CAM = "CAM000001";
    private static final String PET = "PET000001";
    private CloudServer server;

    @Before
    public void setUp() {
        // Device state is reached by serial through StandInDevice.of rather than held by the test,
        // so both devices are reset here before the server starts.
        StandInDevice.of(CAM).resetParams();
        SettingSteps.resetFeeder(PET);
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    private static List<String> wheelValues() {
        // Takes the most recently shown pop-up and assumes its content view's second child holds
        // the NumberPicker as its first child; a different pop-up layout would make these casts
        // fail.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(1)).getChildAt(0);
        return Arrays.asList(wheel.getDisplayedValues());
    }

    /** Taps the row: its wheel pop-up (left open) runs from the first to the last value. */
    private static void wheelRange(Activity a, int row, String first, String last) {
        // The click helper idles after the tap, so the pop-up exists before wheelValues reads the
        // latest one.
        click(a, row);
        List<String> values = wheelValues();
        assertEquals(first, values.get(0));
        assertEquals(last, values.get(values.size() - 1));
    }

    /** A tap, then the app's posted work (Butter Knife takes the next tap only after its post). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.idle(50);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    @Test
    public void rowsFollowTheCapabilitiesTheCloudReports() {
        // Only these four capability keys are set, so the LED and restart rows must stay hidden,
        // and this camera must show no feeder tile.
        capabilities(server, CAM, "fcr", 1, "ptc", 1, "sap", 1, "ota", 1);
        CameraSettingActivity camera = SettingSteps.openFromStart("Living room");
        assertTrue(shown(camera, R.id.layout_face_detection));
        assertTrue(shown(camera, R.id.layout_ptz_calibration));
        assertTrue(shown(camera, R.id.layout_safe_pwd));
        assertTrue(shown(camera, R.id.layout_firmware_version));
        assertFalse("no LED (led=0)", shown(camera, R.id.layout_led));
        assertFalse("no restart (rbt=0)", shown(camera, R.id.cv_reset));
        assertTrue("owner may share", Screens.visibleTexts(camera).contains(camera.getString(R.string.device_setting_share)));
        assertFalse("no feeder tile", Screens.visibleTexts(camera).contains(camera.getString(R.string.com_set_pet_food)));

        // the home list shows the NVR as one card or a card per channel; both are NVR settings
        CameraSettingActivity nvr = SettingSteps.openFromHome(SettingSteps.cardStartingWith("Garage NVR"));
        assertFalse("NVR: no share tile", Screens.visibleTexts(nvr).contains(nvr.getString(R.string.device_setting_share)));
        assertFalse("NVR: no install guide", shown(nvr, R.id.layout_install_guide));
    }

    /** The product's build offers neither the voice-assistant rows nor customer service; after-sales shows with any contact, the cloud trial only with an email. */
    @Test
    public void assistantRowsAndHelpIconNeedTheBuildAndAfterSalesNeedsAContact() {
        // The assistant capabilities are set, yet without the mcc999 qualifier that
        // OtherScreensTest uses the rows still must not appear.
        capabilities(server, CAM, "ecs", 1, "cct", 1);
        // After-sales data is stored under the device's tp value with an empty email and only a
        // phone.
        server.state().setAfterSale(server.state().deviceBySn(CAM).get("tp").getAsString(), "", "+1 555 0100");
        CameraSettingActivity camera = SettingSteps.openFromStart("Living room");
        assertTrue("a phone alone shows after-sales", Screens.waitFor(() -> shown(camera, R.id.layout_custom)));
        assertFalse("no cloud trial without an after-sale email", shown(camera, R.id.rl_experience));
        assertFalse(shown(camera, R.id.layout_echo_show));
        assertFalse(shown(camera, R.id.layout_chrome_cast));
        // The help icon may be visible, so the check is on whether it has a click listener.
        assertFalse("no customer-service help", camera.ivSubmit.hasOnClickListeners());
    }

    @Test
    public void feedingPlanOffersNoAddAtEightPlans() {
        StringBuilder plans = new StringBuilder("[");
        // Builds eight one-off plans at 00:00 through 07:00; for example i = 3 appends a comma and
        // then a plan with time 03:00, and i = 0 appends no comma.
        for (int i = 0; i < 8; i++) {
            plans.append(i == 0 ? "" : ",").append("{\"enable\":true,\"time\":\"0").append(i).append(":00\",\"once\":1,\"count\":1,\"msg_enable\":false}");
        }
        StandInDevice.of(PET).set("petFeedPlanList", plans.append("]").toString());
        SettingSteps.openFromStart("Pet feeder");
        // The list is launched with no extras, after the feeder's settings page has been opened.
        Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PetFeedTimeActivity.class));
        assertEquals(8, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.time_recyclerView)).getAdapter().getItemCount());
        assertFalse("no add at 8 plans", shown(list, R.id.iv_submit));
    }

    @Test
    public void aNewFeedingTimeThatExistsIsRefusedAndPortionsRunOneToFive() {
        // One existing plan at 00:00 on Monday; the add screen's default time is also 00:00, so
        // choosing Monday alone makes the new plan collide with it.
        StandInDevice.of(PET).set("petFeedPlanList",
                "[{\"enable\":true,\"time\":\"00:00\",\"repeat\":[1],\"count\":1,\"msg_enable\":false}]");
        SettingSteps.openFromStart("Pet feeder");
        Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PetFeedTimeActivity.class));
        assertTrue("add offered below 8 plans", shown(list, R.id.iv_submit));
        Activity add = open(list, R.id.iv_submit);
        add.findViewById(R.id.times_layout).performClick();
        // Portions are offered on a wheel running from 1 to 5.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), wheelValues());
        add.findViewById(R.id.layout_mon).performClick();
        add.findViewById(R.id.tv_right_text).performClick();
        assertEquals(add.getString(R.string.toast_time_period_added), SettingSteps.toast());
        // The device's plan string must be exactly the seeded one, showing that nothing was
        // written after the refusal.
        assertEquals("plan unchanged", "[{\"enable\":true,\"time\":\"00:00\",\"repeat\":[1],\"count\":1,\"msg_enable\":false}]",
                StandInDevice.of(PET).get("petFeedPlanList"));
    }

    @Test
    public void recordingIsOfferedOnlyBelowSixClips() {
        // Seeds six clips, the count at which recording must no longer be offered.
        for (int i = 0; i < 6; i++) {
            StandInDevice.of(PET).addSound("Clip " + i, new byte[100]);
        }
        SettingSteps.openFromStart("Pet feeder");
        Activity clips = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PetFeedSoundActivity.class));
        androidx.recyclerview.widget.RecyclerView list = clips.findViewById(R.id.rv_sound_list);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 6));
        // The record button is removed from the layout (GONE), not merely hidden.
        assertEquals(View.GONE, clips.findViewById(R.id.iv_center).getVisibility());
    }

    @Test
    public void temperatureAndHumidityPickersKeepMinimumBelowMaximum() {
        // The temperature unit preference is fixed before the screen opens, so the wheel labels
        // checked below do not depend on an earlier value.
        com.fenrofen.sdk.utils.MMKVUtil.mmkv.encode("DEVICE_TEMPERATURE_UNIT", 0);
        StandInDevice.of(CAM).set("temperatureMin", 10000);
        StandInDevice.of(CAM).set("temperatureMax", 30000);
        StandInDevice.of(CAM).set("humidityMin", 20000);
        StandInDevice.of(CAM).set("humidityMax", 80000);
        SettingSteps.openFromStart("Living room");
        Activity alarm = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TempHumidityAlarmActivity.class));

        // Each picker is bounded by the other's stored value: the minimum wheel ends at 30,
        // matching the stored maximum of 30000, and the maximum wheel starts at 10, matching the
        // stored minimum of 10000. Humidity works the same way with 80000 and 20000.
        wheelRange(alarm, R.id.layout_temperature_minimum, "0", "30");
        click(alarm, R.id.layout_temperature_minimum);
        wheelRange(alarm, R.id.layout_temperature_maximum, "10", "60");
        click(alarm, R.id.layout_temperature_maximum);
        wheelRange(alarm, R.id.layout_humidity_minimum, "10", "80");
        click(alarm, R.id.layout_humidity_minimum);
        wheelRange(alarm, R.id.layout_humidity_maximum, "20", "99");
    }

    @Test
    public void anArmingPeriodEndingBeforeItStartsIsRefused() {
        // The capability is set before the settings open, so the arming-period screen reads it
        // when launched.
        capabilities(server, CAM, "idt", 2);
        SettingSteps.openFromStart("Living room");
        Activity period = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), DeploymentTimeActivity.class));
        period.findViewById(R.id.layout_start_time).performClick();
        DetectionTest.pickTime(18, 0);
        period.findViewById(R.id.layout_end_time).performClick();
        // An end of 08:00 after a start of 18:00 puts the end before the start within the same
        // day.
        DetectionTest.pickTime(8, 0);
        period.findViewById(R.id.tv_ok).performClick();
        assertEquals(period.getString(R.string.toast_time_period_fail), SettingSteps.toast());
        // A null value shows the refused period was never sent to the device.
        assertEquals(null, StandInDevice.of(CAM).get("smartDetDeploymentTime"));
    }
}
