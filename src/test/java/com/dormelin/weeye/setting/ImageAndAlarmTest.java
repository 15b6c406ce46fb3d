/*
 * Drives the image, day/night, siren and temperature/humidity alarm screens and checks each change
 * on the device. Image settings are reached from the settings page, while both alarm screens are
 * reached from the live page's controls through tapLiveControl. Shared helpers tap a list row by
 * position, choose a value on a one-wheel pop-up and find and click text inside a dialog.
 * Capabilities and device values are set before any screen opens.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.ImageSettingActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmDingActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** Image settings (J10), day/night mode (J11); siren alarm (J16, with its plan) and temperature/humidity alarm (J17) from the live page's controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ImageAndAlarmTest {
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        StandInDevice.of(CAM).resetParams();
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /**
     * Scrolls the row into view and idles so its view holder exists;
     * findViewHolderForAdapterPosition returns null for rows not laid out, and the click would
     * then throw. The last idle gives the click's handler time to run.
     */
    private static void clickListItem(Activity activity, int listId, int position) {
        SettingSteps.pause();
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        Screens.idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle(50);
    }

    /** Picks the value on the open wheel pop-up and presses its OK. */
    private static void pick(String value) {
        // Same pop-up layout as the time picker: child 1 holds the wheel, and the third child of
        // child 0 is pressed as OK.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) pop.getContentView();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // The wheel must have displayed values. The index of the matching label is what gets set,
        // so "15" at index i sets i, not 15. If no label matches, the wheel keeps its value and OK
        // is still pressed.
        String[] values = wheel.getDisplayedValues();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                wheel.setValue(i);
            }
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        Screens.idle(50);
    }

    @Test
    public void imageSettingsFlipThePictureAndChooseTheNightMode() {
        capabilities(server, CAM, "ver", 6, "flp", 1, "dnm", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity image = open(settings, R.id.layout_setting_image);
        assertTrue(image instanceof ImageSettingActivity);

        image.findViewById(R.id.switch_rotate).performClick();
        assertTrue("picture flipped", deviceHas(CAM, "mirrorEnable", 1));

        Activity dayNight = open(image, R.id.layout_day_night);
        assertTrue(dayNight instanceof DayNightActivity);
        // Row 2 of the list is expected to write dayNightMode 2.
        clickListItem(dayNight, R.id.recycler_view, 2);
        assertTrue("night mode 2 chosen", deviceHas(CAM, "dayNightMode", 2));
    }

    @Test
    public void sirenAlarmSwitchTypeVolumeAndSoundReachTheDevice() {
        // 6 is 2 plus 4, so both bits named here are set.
        capabilities(server, CAM, "ver", 77, "sla", 6); // bit 2: the siren has its own plan, bit 4: sounds
        // This period text must appear later on the siren's plan screen.
        StandInDevice.of(CAM).set("soundLightPlan", "22:00-06:00");
        StandInDevice.of(CAM).set("motionDetEnable", 1); // the live page opens the siren settings only with motion detection on
        SingleVideoPlayActivity live = SettingSteps.openLiveFromStart("Living room");
        Activity siren = SettingSteps.tapLiveControl(live, live.getString(R.string.device_preview_sound_light_alarm));
        assertTrue(siren instanceof SoundLightAlarmActivity);

        siren.findViewById(R.id.switch_sound_light).performClick();
        assertTrue("siren on", deviceHas(CAM, "soundLightEnable", 1));
        // Row 0 is expected to write soundLightType 0.
        clickListItem(siren, R.id.recyclerView, 0);
        assertTrue("sound and light", deviceHas(CAM, "soundLightType", 0));
        SeekBar volume = siren.findViewById(R.id.seek_bar_volume);
        volume.setProgress(70);
        // setProgress alone reports only onProgressChanged; onStopTrackingTouch is called by hand,
        // after which speakVolume 70 is expected.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertTrue("volume 70", deviceHas(CAM, "speakVolume", 70));

        Activity plan = open(siren, R.id.layout_alarm_plan);
        assertTrue(plan instanceof SleepTimeListActivity);
        assertTrue("the siren's period shown", Screens.visibleTexts(plan).contains("22:00-06:00"));
        ((ViewGroup) Screens.viewWithText(plan, plan.getString(R.string.area_c_plan_enable)).getParent()).getChildAt(1).performClick();
        assertTrue("siren plan active", deviceHas(CAM, "soundLightPlanEnable", 1));
        // The plan screen is finished so the siren screen can open the sound screen next.
        plan.finish();

        Activity ding = open(siren, R.id.layout_alarm_ding);
        assertTrue(ding instanceof SoundLightAlarmDingActivity);
        // Row 1, the second entry, must write song number 2.
        clickListItem(ding, R.id.recycler_view, 1);
        assertTrue("second siren sound", deviceHas(CAM, "lightSoundSelectSong", 2));
    }

    @Test
    public void temperatureAlarmSwitchUnitAndLimitsReachTheDevice() {
        capabilities(server, CAM, "tha", 1, "tmpr", 1, "ttc", 1, "hts", 1);
        // Limits are stored in thousandths: 10000 is a minimum of 10, and picking 15 below must
        // write 15000.
        StandInDevice.of(CAM).set("temperatureMin", 10000);
        StandInDevice.of(CAM).set("temperatureMax", 30000);
        StandInDevice.of(CAM).set("humidityMin", 20000);
        StandInDevice.of(CAM).set("humidityMax", 80000);
        SingleVideoPlayActivity live = SettingSteps.openLiveFromStart("Living room");
        Activity alarm = SettingSteps.tapLiveControl(live, live.getString(R.string.device_preview_humiture));
        assertTrue(alarm instanceof TempHumidityAlarmActivity);

        alarm.findViewById(R.id.switch_temp_humidity_alarm).performClick();
        assertTrue("alarm on", deviceHas(CAM, "tempHumidityAlarmEnable", 1));

        alarm.findViewById(R.id.rl_temperature_humidity_alarm).performClick();
        Screens.idle(50);
        // Opens the unit dialog and clicks the ℃ text; the unit label is then awaited.
        clickInDialog(ShadowDialog.getLatestDialog(), "\u2103");
        assertTrue("unit Celsius", Screens.waitFor(() -> "\u2103".equals(text(alarm, R.id.tv_temperature_unit))));

        alarm.findViewById(R.id.layout_temperature_minimum).performClick();
        pick("15");
        assertTrue("minimum 15 \u2103", deviceHas(CAM, "temperatureMin", 15000));
        alarm.findViewById(R.id.layout_humidity_maximum).performClick();
        // Humidity follows the same scale: picking 70 must write 70000.
        pick("70");
        assertTrue("maximum 70 RH", deviceHas(CAM, "humidityMax", 70000));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails with an AssertionError naming the text when nothing matches, rather than a
     * NullPointerException on the click.
     */
    private static void clickInDialog(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        found.performClick();
        Screens.idle(50);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given text exactly, or
     * null when no descendant matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
