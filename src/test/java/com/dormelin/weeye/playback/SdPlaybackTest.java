package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** SD-card playback of a chosen day on the camera "Living room". */
@RunWith(RobolectricTestRunner.class)
public class SdPlaybackTest {
    /**
     * The stub cloud for one test; tests add device properties to its state before opening the
     * player, so the page reads them when it loads.
     */
    private CloudServer server;

    /**
     * Refilling the card undoes the deletions earlier tests made, so every test starts with the
     * 08:00, 12:00 and 18:30 recordings present.
     */
    @Before
    public void startCloud() {
        server = PlaybackSteps.cloud();
        StandInDevice.of(PlaybackSteps.CAMERA).refillSdCard();
    }

    /**
     * Stopping the server lets the next test start a fresh one with its own state.
     */
    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * The player's clock, the value the tests compare with recording start times.
     */
    private static String time(SingleVideoPlayActivity player) {
        return ((TextView) player.findViewById(R.id.tv_time)).getText().toString();
    }

    /**
     * Reached through the presenter; used here only to read the SD playback speed.
     */
    private static FenrofenDeviceController controller(SingleVideoPlayActivity player) {
        return player.getPresenter().getDeviceController();
    }

    /**
     * True while the player's stream is in SD playback rather than live preview.
     */
    private static boolean playingSd(SingleVideoPlayActivity player) {
        return PlaybackSteps.streams(player, FenrofenDeviceController.STATUS_PLAYBACK);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void playsTheDaySeeksPausesSpeedsAndPicksAnotherDay() {
        // Page 1 is the SD-card page, the same position the preview case's switch event selects.
        SingleVideoPlayActivity player = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 1);
        // The day's first recording (08:00) plays and the clock follows it.
        assertTrue(Screens.waitFor(() -> playingSd(player)));
        Screens.idle(2500);
        // After 2.5 s of playback from 08:00:00 the clock sits one to three seconds in, which the
        // pattern allows.
        assertTrue(time(player), time(player).matches("08:00:0[1-3]"));

        // Alarm list: the day's two alarm recordings; a row seeks there.
        Screens.viewWithText(player, player.getString(R.string.device_preview_alarm_event)).performClick();
        Screens.idle(100);
        View alarm = Screens.viewWithText(player, "18:30:00 - 18:40:00");
        assertNotNull(Screens.describe(player), alarm);
        assertNotNull(Screens.viewWithText(player, "12:00:00 - 12:01:00"));
        alarm.performClick();
        Screens.idle(2500);
        assertTrue(time(player), time(player).startsWith("18:30:0"));

        // Ruler: drag back by six hours into the 12:00 recording.
        View ruler = player.findViewById(R.id.tr_line);
        // The drag is -(6*3600 + 1800 - 20) s = 6 h 29 min 40 s back; from about 18:30:02 that
        // lands near 12:00:22, inside the one-minute 12:00 recording.
        PlaybackSteps.dragRuler(ruler, -(6 * 3600 + 1800 - 20) * 1000L);
        Screens.idle(2500);
        assertTrue(time(player), time(player).startsWith("12:00:"));
        assertTrue(playingSd(player));

        // Pause stops the stream; play again resumes it.
        View pause = player.findViewById(R.id.chk_playback_playing);
        pause.performClick();
        Screens.idle(100);
        // Pausing stops the stream at once, while resuming is awaited because the stream comes
        // back asynchronously.
        assertFalse(playingSd(player));
        pause.performClick();
        assertTrue(Screens.waitFor(() -> playingSd(player)));
        Screens.idle(100);

        // Speed: the speed button opens the choices, 2X plays twice as fast.
        Screens.viewWithText(player, "1X").performClick();
        View twice = PlaybackSteps.viewInWindows("2X");
        assertNotNull(twice);
        twice.performClick();
        // A delta of 0.0 demands exactly 2.0, not a nearby value.
        assertEquals(2.0, controller(player).getPlaybackSdSpeed(), 0.0);

        // Calendar: pick yesterday; its recordings play from 08:00.
        StandInDevice.of(PlaybackSteps.CAMERA).deleteRecordsOfDay(day(0));
        // Today's records were just removed, so the day picked in the calendar is the only one
        // left with recordings to play.
        Screens.viewWithText(player, player.getString(R.string.device_playback_calendar)).performClick();
        Screens.idle(100);
        // Calendar.add rolls over month ends, so on the 1st this gives the last day of the
        // previous month.
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_MONTH, -1);
        // A day cell reads its number followed by a bullet when that day has recordings.
        View dayCell = PlaybackSteps.viewInWindows(y.get(Calendar.DAY_OF_MONTH) + "\u2022");
        assertNotNull("yesterday has a dot", dayCell);
        dayCell.performClick();
        PlaybackSteps.viewInWindows(R.id.calendar_dialog_ok).performClick();
        assertTrue(Screens.waitFor(() -> playingSd(player)));
        Screens.idle(2500);
        assertTrue(time(player), time(player).startsWith("08:00:0"));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void downloadsAFiveMinuteClipThenDeletesTheDay() {
        // Both properties are set before opening so the page offers download and delete when it
        // loads; the failure test below sets only the second and still deletes.
        server.state().deviceBySn(PlaybackSteps.CAMERA).addProperty("dlr", 1);
        server.state().deviceBySn(PlaybackSteps.CAMERA).addProperty("dsr", 1);
        SingleVideoPlayActivity player = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 1);
        assertTrue(Screens.waitFor(() -> playingSd(player)));
        Screens.idle(1500);

        // Download: playback stops, the ruler marks 5 minutes around the cursor (08:00:01).
        Screens.viewWithText(player, player.getString(R.string.device_preview_download)).performClick();
        Screens.idle(100);
        assertFalse(playingSd(player));
        TextView from = player.findViewById(R.id.tv_download_start);
        TextView to = player.findViewById(R.id.tv_download_end);
        // The cursor stands at 08:00:01; half of five minutes either side gives 08:00:01 - 2:30 =
        // 07:57:31 and 08:00:01 + 2:30 = 08:02:31.
        assertEquals("07:57:31", from.getText().toString());
        assertEquals("08:02:31", to.getText().toString());
        player.findViewById(R.id.btn_download_bottom).performClick();
        String deviceId = player.getPresenter().getCameraInfo().getDeviceID();
        // The clip's name starts at 08:00:00, where the card's first recording begins, not at the
        // window's 07:57:31, and ends at 08:02:31.
        java.io.File clip = new java.io.File(com.fenrofen.base.util.FileUtil.getInstance().getScreenshotsVideosPath(),
                deviceId + "/" + day(0) + "080000_" + day(0) + "080231.mp4");
        // The progress dialog reaches 100 % and closes; the clip stays (a failed one is deleted).
        assertTrue(Screens.waitFor(() -> PlaybackSteps.viewInWindows("100%") == null && clip.length() > 0));
        Screens.idle(500);
        assertTrue(clip.getPath(), clip.length() > 0);

        // Delete the day's recordings on the card.
        player.findViewById(R.id.iv_download_close).performClick();
        Screens.viewWithText(player, player.getString(R.string.com_delete)).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The record removal is checked right after confirming, while the success toast only shows
        // after the page's own delay.
        assertTrue(StandInDevice.of(PlaybackSteps.CAMERA).getRecords(day(0)).isEmpty());
        Screens.idle(2100);
        assertTrue(Screens.waitFor(() -> player.getString(R.string.toast_delete_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void deletingADayThatTheCardNoLongerHoldsSaysItFailed() {
        // The card's records are deleted only after playback is running, so the page still offers
        // delete for a day the card no longer holds.
        server.state().deviceBySn(PlaybackSteps.CAMERA).addProperty("dsr", 1);
        SingleVideoPlayActivity player = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 1);
        assertTrue(Screens.waitFor(() -> playingSd(player)));
        StandInDevice.of(PlaybackSteps.CAMERA).deleteRecordsOfDay(day(0));
        Screens.viewWithText(player, player.getString(R.string.com_delete)).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(Screens.waitFor(() -> player.getString(R.string.toast_delete_failure).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Locale.US keeps the digits ASCII whatever the default locale; back = 0 gives today and 1
     * gives yesterday.
     */
    private static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }
}
