/*
 * Walks the further settings screens from the settings page and checks each change on the device,
 * in the cloud's data or in phone storage through MMKVUtil. setUp resets CAM and DBL000001, starts
 * the cloud and gives CAM a wide capability set. Single tests then add capabilities or device
 * values before opening the settings page for Living room, Front door or a seeded Porch hub.
 * Within a test, back finishes a child screen so the next one opens from the same settings page,
 * and switchOf finds a switch by the text of its row.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.view.activity.setting.AllowDiscoverActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DeviceVersionActivity;
import com.dormelin.weeye.view.activity.setting.LightSettingActivity;
import com.dormelin.weeye.view.activity.setting.LocationManagerActivity;
import com.dormelin.weeye.view.activity.setting.TrafficManagerActivity;
import com.dormelin.weeye.view.activity.setting.VideoEncryptActivity;
import com.dormelin.weeye.view.activity.setting.NightLightSettingActivity;
import com.dormelin.weeye.view.activity.setting.OnvifSettingActivity;
import com.dormelin.weeye.view.activity.setting.RelayManageActivity;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.activity.setting.SleepModeActivity;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;
import com.dormelin.weeye.view.activity.setting.TimeSettingActivity;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J30: the further settings screens the settings page opens, each reading or writing its values on the device (or the phone). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MoreSettingsTest {
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        StandInDevice.of(CAM).resetParams();
        // Both serials used here are reset, since the doorbell tests open Front door, which reads
        // DBL000001's values.
        StandInDevice.of("DBL000001").resetParams();
        server = SettingSteps.startCloud();
        // CAM gets this capability set in every test; single tests add further keys before opening
        // a page.
        capabilities(server, CAM, "ver", 77, "rae", 1, "slp", 1, "sd", 1, "svc", 1, "rel", 1, "ota", 1,
                "cpn", 1, "flt", 1, "tmz", 1, "rgb", 1);
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /** The switch in the row labelled so. */
    private static View switchOf(Activity screen, String label) {
        // Needs an ll_rows container whose children are rows with the label TextView at child 0
        // and the control at child 1; a row of another shape throws ClassCastException. The label
        // must match exactly, and with no match the error lists the screen through
        // Screens.describe.
        ViewGroup rows = screen.findViewById(R.id.ll_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (label.equals(((android.widget.TextView) row.getChildAt(0)).getText().toString())) {
                return row.getChildAt(1);
            }
        }
        throw new AssertionError("no row " + label + " on " + Screens.describe(screen));
    }

    private static void back(Activity screen) {
        // Idles after finishing so the settings page is in front again before the next open.
        screen.finish();
        Screens.idle(50);
    }

    @Test
    public void soundSleepRelayDiscoveryLightAndInfraredScreensWriteTheDevice() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");

        Activity sound = open(settings, R.id.layout_sound_settings);
        assertTrue(sound instanceof SoundSettingActivity);
        // Tapping the "75" choice must write speakVolume 75.
        SettingSteps.clickText(sound, "75");
        assertTrue("volume 75", deviceHas(CAM, "speakVolume", 75));
        // A single click must write microphone 0.
        switchOf(sound, sound.getString(R.string.area_c_microphone)).performClick();
        assertTrue("microphone off", deviceHas(CAM, "microphone", 0));
        back(sound);

        Activity sleep = open(settings, R.id.layout_sleep);
        assertTrue(sleep instanceof SleepModeActivity);
        // Clicked twice, so the device must go to 1 and then back to 0, proving both positions are
        // written.
        switchOf(sleep, sleep.getString(R.string.area_c_sleep)).performClick();
        assertTrue("asleep", deviceHas(CAM, "sleep", 1));
        switchOf(sleep, sleep.getString(R.string.area_c_sleep)).performClick();
        assertTrue("awake", deviceHas(CAM, "sleep", 0));
        back(sleep);

        Activity relay = open(settings, R.id.layout_relay_manage);
        assertTrue(relay instanceof RelayManageActivity);
        switchOf(relay, relay.getString(R.string.area_c_relay)).performClick();
        assertTrue("relay open", deviceHas(CAM, "relayOpen", 1));
        back(relay);

        Activity discover = open(settings, R.id.layout_allow_discover);
        assertTrue(discover instanceof AllowDiscoverActivity);
        switchOf(discover, discover.getString(R.string.area_c_allow_discover)).performClick();
        assertTrue("discoverable", deviceHas(CAM, "allowDiscover", 1));
        back(discover);

        Activity light = open(settings, R.id.layout_light_setting);
        assertTrue(light instanceof LightSettingActivity);
        switchOf(light, light.getString(R.string.area_c_light)).performClick();
        assertTrue("light on", deviceHas(CAM, "lightSwitch", 1));
        SettingSteps.clickText(light, "75%");
        // The expected brightness value is the text form of a map holding brightness 75.
        assertTrue("brightness 75", deviceHas(CAM, "flightParams", "{brightness=75}"));
        back(light);

        Activity night = open(settings, R.id.layout_night_light);
        assertTrue(night instanceof NightLightSettingActivity);
        switchOf(night, night.getString(R.string.area_c_night_light)).performClick();
        assertTrue("infrared on", deviceHas(CAM, "infraredLight", 1));
    }

    @Test
    public void timeSdCardOnvifAndFirmwareScreensReadTheDevice() {
        // Gives the cloud firmware 200 for the device's tp value; the version page shows 100 and
        // must then offer the update.
        server.state().addFirmware(server.state().deviceBySn(CAM).get("tp").getAsString(), "200");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");

        Activity time = open(settings, R.id.layout_time_settings);
        assertTrue(time instanceof TimeSettingActivity);
        SettingSteps.clickText(time, time.getString(R.string.area_c_sync_time));
        // Any non-null syncTime stored on the device passes.
        assertTrue("clock synced", Screens.waitFor(() -> StandInDevice.of(CAM).get("syncTime") != null));
        back(time);

        Activity sd = open(settings, R.id.layout_sd_card);
        assertTrue(sd instanceof SdCardActivity);
        // Finds the total-capacity label and needs its sibling at child 1 to hold non-empty text.
        assertTrue("capacity shown", Screens.waitFor(() -> {
            View label = Screens.viewWithText(sd, sd.getString(R.string.area_c_sd_total));
            CharSequence value = ((android.widget.TextView) ((ViewGroup) label.getParent()).getChildAt(1)).getText();
            return value.length() > 0;
        }));
        back(sd);

        Activity onvif = open(settings, R.id.layout_onvif_settings);
        assertTrue(onvif instanceof OnvifSettingActivity);
        assertTrue(Screens.visibleTexts(onvif).contains("192.168.1.20"));
        back(onvif);

        Activity version = open(settings, R.id.layout_firmware_version);
        assertTrue(version instanceof DeviceVersionActivity);
        assertTrue(Screens.visibleTexts(version).contains("100"));
        assertTrue("the cloud's newer firmware is offered", Screens.waitFor(
                () -> Screens.visibleTexts(version).contains(version.getString(R.string.area_c_update_available))));
    }

    @Test
    public void locationShowsTheRegionAndTheVideoPasswordIsKeptForTheCamera() {
        // The region text given as a capability is what the location page must show.
        capabilities(server, CAM, "mup", 1, "region", "Europe/Berlin");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");

        Activity location = open(settings, R.id.layout_location_manager);
        assertTrue(location instanceof LocationManagerActivity);
        assertTrue(Screens.describe(location), Screens.visibleTexts(location).contains("Europe/Berlin"));
        back(location);

        Activity encrypt = open(settings, R.id.layout_pwd);
        assertTrue(encrypt instanceof VideoEncryptActivity);
        SettingSteps.clickText(encrypt, encrypt.getString(R.string.area_c_video_password));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.custom_input_edit)).setText("vid2468");
        input.findViewById(R.id.custom_input_positive).performClick();
        // The video password is checked in phone storage under DEVICE_VIDEO_PASSWORD followed by
        // the serial, not on the device.
        assertEquals("vid2468", MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + CAM));
    }

    @Test
    public void trafficManagerOfA4gCameraShowsItsSimCard() {
        capabilities(server, CAM, "devTypeID", 7, "simID", "8986" + CAM);
        // With these capabilities the traffic row opens TrafficManagerActivity, and the ICCID and
        // IMEI set here must both be shown.
        StandInDevice.of(CAM).set("deviceIccid", "89860012345678901234");
        StandInDevice.of(CAM).set("deviceImei", "861234567890123");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity traffic = open(settings, R.id.layout_traffic_mamager);
        assertTrue(traffic instanceof TrafficManagerActivity);
        assertTrue(Screens.describe(traffic), Screens.visibleTexts(traffic).contains("89860012345678901234"));
        assertTrue(Screens.visibleTexts(traffic).contains("861234567890123"));
    }

    @Test
    public void batteryLocationAndTemperatureUnitScreensOfADoorbell() {
        capabilities(server, "DBL000001", "tmpr", 1);
        StandInDevice.of("DBL000001").set("batteryPercent", 64);
        CameraSettingActivity settings = SettingSteps.openFromStart("Front door");
        // This battery row is on the settings page itself, checked before the battery screen
        // opens.
        assertTrue("battery shown (low-power doorbell)", settings.findViewById(R.id.ll_battery).isShown());

        Activity battery = open(settings, R.id.layout_battery_manager);
        assertTrue(battery instanceof com.dormelin.weeye.view.activity.setting.BatteryManagerTotalActivity);
        // batteryPercent 64 must be shown as "64%".
        assertTrue(Screens.visibleTexts(battery).contains("64%"));
        back(battery);

        Activity unit = open(settings, R.id.layout_temperature_unit_setting);
        assertTrue(unit instanceof com.dormelin.weeye.view.activity.setting.TemperatureUnitActivity);
        SettingSteps.clickText(unit, "\u2103");
        // decodeInt returns 1 when nothing is stored, so 0 is read only if choosing ℃ wrote the
        // unit.
        assertEquals(0, com.fenrofen.sdk.utils.MMKVUtil.mmkv.decodeInt("DEVICE_TEMPERATURE_UNIT", 1));
    }

    @Test
    public void antiFlickerAndH265ScreensOfTheImagePageWriteTheDevice() {
        capabilities(server, CAM, "flk", 1, "vec", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity image = open(settings, R.id.layout_setting_image);
        assertTrue(image instanceof com.dormelin.weeye.view.activity.setting.ImageSettingActivity);

        Activity flicker = open(image, R.id.layout_no_gitter);
        assertTrue(flicker instanceof com.dormelin.weeye.view.activity.setting.NoGlitterActivity);
        // 50Hz must write antiJamming 1.
        SettingSteps.clickText(flicker, "50Hz");
        assertTrue("anti-flicker 50 Hz", deviceHas(CAM, "antiJamming", 1));
        back(flicker);

        Activity h265 = open(image, R.id.layout_encode_mode);
        assertTrue(h265 instanceof com.dormelin.weeye.view.activity.setting.H265Activity);
        // This row is found by the literal text "H.265", not by a string resource.
        switchOf(h265, "H.265").performClick();
        assertTrue("H.265 on", deviceHas(CAM, "h265Enable", 1));
    }

    @Test
    public void pirScreenOfABatteryDoorbellSwitchesBodyHeatDetection() {
        // With pir on and the other detection capabilities at 0, the detection-alarm row must open
        // PirActivity.
        capabilities(server, "DBL000001", "pir", 1, "mtn", 0, "dcb", 0, "bcd", 0, "dbd", 0);
        CameraSettingActivity settings = SettingSteps.openFromStart("Front door");
        Activity pir = open(settings, R.id.layout_detection_alarm);
        assertTrue(Screens.describe(pir), pir instanceof com.dormelin.weeye.view.activity.setting.PirActivity);
        switchOf(pir, pir.getString(R.string.area_c_pir_detection)).performClick();
        assertTrue("PIR on", deviceHas("DBL000001", "pirDetEnable", 1));
    }

    @Test
    public void dualPirPageShowsEachSensorAndKeepsTheOtherWhenOneIsSwitched() {
        capabilities(server, CAM, "fcm", 2);
        // With 20 stored, the page must show the front sensor on and the side one off; switching
        // the front one off must then write 0, leaving the side off.
        StandInDevice.of(CAM).set("huntingDoublePir", 20);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity pir = open(settings, R.id.layout_light_motion);
        assertTrue(Screens.describe(pir), pir instanceof com.dormelin.weeye.view.activity.setting.PirDoubleActivity);
        // Cast to SwitchButton to read whether the switch is checked.
        assertTrue("front on", ((SwitchButton) switchOf(pir, pir.getString(R.string.area_c_pir_front))).isChecked());
        assertFalse("side off", ((SwitchButton) switchOf(pir, pir.getString(R.string.area_c_pir_side))).isChecked());
        switchOf(pir, pir.getString(R.string.area_c_pir_front)).performClick();
        assertTrue("both off", deviceHas(CAM, "huntingDoublePir", 0));
    }

    @Test
    public void ringAndMessageScreensOfADoorbellWriteTheDevice() {
        capabilities(server, "DBL000001", "ver", 8, "rds", 1, "devTypeID", 6, "hms", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Front door");
        assertTrue("ring row shown", settings.findViewById(R.id.layout_ring).isShown());
        assertTrue("message row shown", settings.findViewById(R.id.layout_message_setting).isShown());

        Activity ring = open(settings, R.id.layout_ring);
        assertTrue(ring instanceof com.dormelin.weeye.view.activity.setting.RingSettingActivity);
        SettingSteps.clickText(ring, "3");
        // Tapping "3" must write speaker 3.
        assertTrue("ring volume 3", deviceHas("DBL000001", "speaker", 3));
        back(ring);

        Activity message = open(settings, R.id.layout_message_setting);
        assertTrue(message instanceof com.dormelin.weeye.view.activity.setting.MessageSettingActivity);
        SettingSteps.clickText(message, "5 min");
        // Tapping "5 min" must write alarmFrequency 5.
        assertTrue("alarm messages every 5 min", deviceHas("DBL000001", "alarmFrequency", 5));
        back(message);

        // RECORD_AUDIO is granted before the leave-message screen opens.
        org.robolectric.Shadows.shadowOf(settings.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity leave = open(settings, R.id.layout_host_message);
        assertTrue(leave instanceof com.dormelin.weeye.view.activity.setting.LeaveMessageActivity);
        SettingSteps.pause();
        ((View) Screens.viewWithText(leave, ">").getParent()).performClick(); // the row under the same-named title
        assertTrue("the recorded clips open",
                Screens.next(leave) instanceof com.dormelin.weeye.view.activity.setting.PetFeedSoundActivity);
    }

    @Test
    public void wirelessChimeScreenOfAHubSwitchesItsChime() throws Exception {
        StandInDevice.of("PDB000002").resetParams();
        // Seeds a third device, PDB000002 named Porch hub, under the test account so the settings
        // page can be opened by that name; its parameters are reset first.
        server.state().seedDevice(server.state().accountByName(SettingSteps.ACCOUNT), "PDB000002", 12, "Porch hub");
        CameraSettingActivity settings = SettingSteps.openFromStart("Porch hub");
        Activity chime = open(settings, R.id.layout_jingle_ring);
        assertTrue(chime instanceof com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity);
        switchOf(chime, chime.getString(R.string.area_c_wireless_chime)).performClick();
        assertTrue("wireless chime on", deviceHas("PDB000002", "wirelessChimeEnable", 1));
    }

    @Test
    public void lightScheduleScreenSwitchesTheMonitoringPeriod() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        assertTrue("light schedule row shown", settings.findViewById(R.id.layout_light_schedule).isShown());
        Activity schedule = open(settings, R.id.layout_light_schedule);
        assertTrue(schedule instanceof com.dormelin.weeye.view.activity.setting.LightScheduleActivity);
        switchOf(schedule, schedule.getString(R.string.area_c_light_schedule)).performClick();
        // This switch is compared with the boolean true, not with 1 as the other switches are.
        assertTrue("monitoring period on", deviceHas(CAM, "monitorTimeSwitch", true));
    }
}
