/*
 * Drives the pet feeder's settings, its pet-call voice clips and its timed feeding plans, reaching
 * them from the start through the camera settings page. Results are read from the StandInDevice
 * registered under PET, which each test resets before starting its own cloud server. Clips are
 * held there as maps with a name and a url. Feeding plans are held as one JSON string under
 * petFeedPlanList and checked by substring, so the assertions depend on the exact key order and
 * formatting the app writes.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedSettingActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedSoundActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedTimeActivity;
import com.dormelin.weeye.view.activity.setting.PetFeedTimeAddActivity;
import com.fenrofen.base.util.FileUtil;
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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Pet feeder settings (J13), pet-call voice clips (J14: select, play, delete, record) and the timed feeding plan (J15: add, switch, edit, delete), from the settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PetFeederTest {
    /**
     * Serial of the feeder whose device state every test reads and writes.
     */
    private static final String PET = "PET000001";
    private CloudServer server;

    @Before
    public void setUp() {
        // The feeder is reset before the cloud starts, so the server sees fresh device state and
        // no clips or plans from an earlier test remain.
        SettingSteps.resetFeeder(PET);
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /** From the start to the feeder's settings, through the settings page's feed tile. */
    private Activity openFeedSettings() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Pet feeder");
        // The settings page shows the feed entry as a text tile, so it is found by its string
        // rather than by a view id.
        SettingSteps.clickText(settings, settings.getString(R.string.com_set_pet_food));
        Activity feed = Screens.next(settings);
        assertTrue(feed instanceof PetFeedSettingActivity);
        return feed;
    }

    /**
     * Scans the device's clips in order and returns the url of the first clip whose name matches
     * exactly, or null when none does. Tests use it both to get a clip's url and to prove that a
     * deletion or upload has happened.
     */
    private static String soundNamed(String name) {
        for (Map<String, Object> sound : StandInDevice.of(PET).getSounds()) {
            if (name.equals(sound.get("name"))) {
                return String.valueOf(sound.get("url"));
            }
        }
        return null;
    }

    @Test
    public void feedSettingsTurnTheFeedSoundOn() {
        Activity feed = openFeedSettings();
        assertTrue(feed.findViewById(R.id.layout_pet_call).isShown());
        assertTrue(feed.findViewById(R.id.layout_timing_feed).isShown());
        feed.findViewById(R.id.switch_feed_sound).performClick();
        // A single tap must leave petTrowSound at 1, so the test relies on the reset feeder
        // starting with the feed sound off.
        assertTrue("feed sound on", deviceHas(PET, "petTrowSound", 1));
    }

    @Test
    public void voiceClipsAreSelectedDeletedAndRecorded() {
        // Bark is added before Meow, and the delete step later expects the first row to be Bark,
        // so the list shows clips in the order they were added; the 800 zero bytes only give each
        // clip some content.
        StandInDevice.of(PET).addSound("Bark", new byte[800]);
        StandInDevice.of(PET).addSound("Meow", new byte[800]);
        Activity feed = openFeedSettings();
        Activity clips = open(feed, R.id.layout_pet_call);
        assertTrue(clips instanceof PetFeedSoundActivity);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(clips, "Meow") != null));

        SettingSteps.clickText(clips, "Meow");
        // Selecting a clip sends that clip's url to the device as petSoundSetting.
        assertTrue("Meow plays when called", deviceHas(PET, "petSoundSetting", soundNamed("Meow")));

        RecyclerView list = clips.findViewById(R.id.rv_sound_list);
        Screens.idle(100);
        // Meow's copy on the phone (downloaded as .wav, kept as .pcm) plays from its row.
        String meow = soundNamed("Meow");
        // The local file name is the last path segment of the url with wav replaced by pcm; for
        // example a url ending /a1.wav gives a1.pcm in the pet voice-mail folder.
        File pcm = new File(FileUtil.getInstance().getPetVoiceMailPath(), meow.substring(meow.lastIndexOf('/') + 1).replace("wav", "pcm"));
        assertTrue("Meow kept on the phone", Screens.waitFor(pcm::exists));
        List<byte[]> played = new ArrayList<>();
        // Collects every buffer the app writes to an AudioTrack, so playing the clip is proven by
        // a non-empty list; the listener is removed once playback is seen.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.add(data);
        ShadowAudioTrack.addAudioDataListener(speaker);
        View meowRow = Screens.viewWithText(clips, "Meow");
        // Climbs from Meow's text view to the view that is a direct child of the list, so that the
        // play icon found next belongs to Meow's row and not to another row.
        while (meowRow.getParent() != list) {
            meowRow = (View) meowRow.getParent();
        }
        meowRow.findViewById(R.id.iv_play).performClick();
        assertTrue("Meow played", Screens.waitFor(() -> !played.isEmpty()));
        ShadowAudioTrack.removeAudioDataListener(speaker);
        // Row 0 is Bark because the clips are listed in the order they were added.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        SettingSteps.confirm();
        assertTrue("Bark deleted", Screens.waitFor(() -> soundNamed("Bark") == null));

        // The permission is granted before the long press, so recording starts without a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View centre = clips.findViewById(R.id.iv_center);
        // A long press starts recording; after 2.5 seconds of idle time an ACTION_UP at (10,10)
        // with equal down and event times ends it, and the app then asks for a name.
        centre.performLongClick();
        Screens.idle(2500);
        long now = SystemClock.uptimeMillis();
        centre.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Screens.idle(100);
        // The most recent dialog is the naming prompt that opens when recording ends; the upload
        // is expected only after it is confirmed.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.custom_input_edit)).setText("Dinner");
        name.findViewById(R.id.custom_input_positive).performClick();
        assertTrue("recorded clip uploaded", Screens.waitFor(() -> soundNamed("Dinner") != null));
    }

    @Test
    public void feedingPlanAddsAWeekdayPlanOnTheDevice() {
        Activity feed = openFeedSettings();
        Activity plans = open(feed, R.id.layout_timing_feed);
        assertTrue(plans instanceof PetFeedTimeActivity);
        Activity add = open(plans, R.id.iv_submit);
        assertTrue(add instanceof PetFeedTimeAddActivity);
        add.findViewById(R.id.layout_mon).performClick();
        add.findViewById(R.id.layout_wen).performClick();
        add.findViewById(R.id.layout_sta).performClick();
        add.findViewById(R.id.tv_right_text).performClick();
        // Days are numbered from Monday as 1, so Monday, Wednesday and Saturday give [1,3,6]; the
        // time and count are not touched and must stay at their defaults of 00:00 and 1.
        assertTrue(Screens.waitFor(() -> String.valueOf(StandInDevice.of(PET).get("petFeedPlanList")).contains("\"repeat\":[1,3,6]")));
        String plan = String.valueOf(StandInDevice.of(PET).get("petFeedPlanList"));
        assertTrue(plan, plan.contains("\"time\":\"00:00\"") && plan.contains("\"count\":1"));
        assertTrue(Screens.waitFor(add::isFinishing));
        // The finished add screen's result is handed to the list screen here, before the list's
        // row count is checked.
        SettingSteps.returnResult(plans, add);
        RecyclerView list = plans.findViewById(R.id.time_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row label joins the short day names with commas and no spaces.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(plans).contains("Mon,Wed,Sat")));
    }

    @Test
    public void feedingPlansAreSwitchedEditedAndDeletedOnTheDevice() {
        // Seeds two enabled plans: 08:00 repeating on Monday with two portions, and 18:00 once
        // with one portion.
        StandInDevice.of(PET).set("petFeedPlanList", "[{\"enable\":true,\"time\":\"08:00\",\"repeat\":[1],\"count\":2,\"msg_enable\":false},"
                + "{\"enable\":true,\"time\":\"18:00\",\"once\":1,\"count\":1,\"msg_enable\":false}]");
        Activity feed = openFeedSettings();
        Activity plans = open(feed, R.id.layout_timing_feed);
        RecyclerView list = plans.findViewById(R.id.time_recyclerView);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2));
        Screens.idle(100);

        // the row's switch turns the 18:00 plan off; the whole list is sent
        View evening = Screens.viewWithText(plans, "18:00");
        // Climbs from the 18:00 text until an ancestor contains the switch, which is that plan's
        // row.
        while (evening.findViewById(R.id.time_switchchk) == null) {
            evening = (View) evening.getParent();
        }
        evening.findViewById(R.id.time_switchchk).performClick();
        // The device string must show enable false directly before the 18:00 time, so the key
        // order the app writes matters here.
        assertTrue("18:00 off", Screens.waitFor(() -> plan().contains("\"enable\":false,\"time\":\"18:00\"")));

        // the 08:00 plan edited: Tuesday added
        SettingSteps.clickText(plans, "08:00");
        Activity edit = Screens.next(plans);
        assertTrue(edit instanceof PetFeedTimeAddActivity);
        edit.findViewById(R.id.layout_tue).performClick();
        edit.findViewById(R.id.tv_right_text).performClick();
        // Adding Tuesday to the Monday plan must give [1,2] right after 08:00 in the device
        // string.
        assertTrue("08:00 on Monday and Tuesday", Screens.waitFor(() -> plan().contains("\"time\":\"08:00\",\"repeat\":[1,2]")));
        assertTrue(Screens.waitFor(edit::isFinishing));
        SettingSteps.returnResult(plans, edit);

        // the 18:00 plan deleted
        SettingSteps.clickText(plans, "18:00");
        // Tapping an existing plan opens the same edit screen, which offers the delete row.
        Activity delete = Screens.next(plans);
        delete.findViewById(R.id.rl_delete).performClick();
        assertTrue("18:00 deleted", Screens.waitFor(() -> !plan().contains("18:00")));
        // Deleting 18:00 must leave the 08:00 plan in place.
        assertTrue(plan(), plan().contains("08:00"));
    }

    /**
     * String.valueOf turns a missing list into the text null, so the substring checks fail instead
     * of throwing.
     */
    private static String plan() {
        return String.valueOf(StandInDevice.of(PET).get("petFeedPlanList"));
    }
}
