package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lullaby player, 4G traffic manager and idle auto-stop, floating preview, first-use tips. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {
    private CloudServer server;

    @Before
    public void startCloud() {
        server = PlaybackSteps.cloud();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * True when the page's device connection has the preview bit set.
     */
    private static boolean live(SingleVideoPlayActivity page) {
        return PlaybackSteps.streams(page, FenrofenDeviceController.STATUS_PREVIEW);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void lullabyPlaysTheChosenSongOnTheCamera() {
        // Properties are set on the cloud record before sign-in so the home list carries them to
        // the player.
        JsonObject camera = server.state().deviceBySn(PlaybackSteps.CAMERA);
        camera.addProperty("ver", 28);
        camera.addProperty("mpc", 1);
        StandInDevice device = StandInDevice.of(PlaybackSteps.CAMERA);
        // Starts the camera stopped so the first play click is seen as a change to 1.
        device.set("musicPlaying", 0);
        SingleVideoPlayActivity page = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 0);
        assertTrue(Screens.waitFor(() -> live(page)));
        Screens.idle(500);
        View music = Screens.viewWithText(page, page.getString(R.string.device_preview_music));
        assertNotNull(Screens.describe(page), music);
        music.performClick();
        Activity player = Screens.next(page);
        assertEquals("MusicPlayActivity", player.getClass().getSimpleName());

        // The next-song button first: the camera then gets song index 1 and the page shows it as
        // "2".
        player.findViewById(R.id.btn_right_click).performClick();
        Screens.idle(50);
        player.findViewById(R.id.btn_play_click).performClick();
        assertTrue(Screens.waitFor(() -> Integer.valueOf(1).equals(device.get("musicPlaying"))));
        assertEquals(1, device.get("lightSoundSelectSong"));
        assertEquals("2", ((TextView) player.findViewById(R.id.btn_song_name)).getText().toString());
        Screens.idle(50);
        // A second click on the same button stops playback, so musicPlaying returns to 0.
        player.findViewById(R.id.btn_play_click).performClick();
        assertTrue(Screens.waitFor(() -> Integer.valueOf(0).equals(device.get("musicPlaying"))));
        Screens.idle(50);
        player.findViewById(R.id.btn_song_mode).performClick();
        assertTrue("repeat one", Screens.waitFor(() -> Integer.valueOf(1).equals(device.get("musicPlayMode"))));
        SeekBar volume = player.findViewById(R.id.sound_bar);
        // A point 80% along the track inside the padding: with width 400 and padding 20 on each
        // side, x = 20 + 0.8 × 360 = 308.
        float x = volume.getPaddingLeft() + 0.8f * (volume.getWidth() - volume.getPaddingLeft() - volume.getPaddingRight());
        long now = android.os.SystemClock.uptimeMillis();
        volume.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, volume.getHeight() / 2f, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, volume.getHeight() / 2f, 0));
        // The slider's own progress is checked before the value sent to the camera.
        assertEquals(80, volume.getProgress());
        assertTrue("the camera's volume follows the slider", Screens.waitFor(() -> Integer.valueOf(80).equals(device.get("speakVolume"))));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void fourGCameraOpensItsTrafficManagerAndStopsWhenLeftIdle() throws Exception {
        // Seeds a fifth-kind-free record: a new device with serial G4C000001 and name "Cabin 4G"
        // under the demo account, before sign-in so the home list shows it.
        JsonObject cabin = server.state().seedDevice(server.state().accountByName(PlaybackSteps.ACCOUNT), "G4C000001", 7, "Cabin 4G");
        cabin.addProperty("lmf", 1);
        SingleVideoPlayActivity page = PlaybackSteps.openFromHome("Cabin 4G", 0);
        assertTrue(Screens.waitFor(() -> live(page)));

        // Traffic manager of the SIM card.
        View traffic = page.findViewById(R.id.iv_4g_traffic_manager);
        // The traffic manager button is shown only for this seeded device's page; the test expects
        // it visible.
        assertEquals(View.VISIBLE, traffic.getVisibility());
        traffic.performClick();
        assertEquals("TrafficManagerActivity", Screens.next(page).getClass().getSimpleName());

        // Idle: after two minutes the stop dialog counts down; "start preview" keeps watching.
        Screens.idle(121_000);
        View keep = PlaybackSteps.viewInWindows(R.id.tv_start);
        assertNotNull("stop-preview dialog", keep);
        Screens.idle(1500);
        keep.performClick();
        // After keeping the preview, 15 s must pass without the page closing.
        Screens.idle(15_000);
        assertTrue(!page.isFinishing());
        // Left alone again, the dialog ends the live view when its count reaches 0.
        Screens.idle(107_000);
        assertNotNull(PlaybackSteps.viewInWindows(R.id.tv_start));
        // 11 more seconds let the dialog's countdown reach 0 and end the live view.
        Screens.idle(11_000);
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void leavingTheLiveViewKeepsItInAFloatingWindow() {
        // Preferences are initialised with the application before the floating-window option is
        // stored.
        com.fenrofen.base.util.PreferenceUtils.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        com.fenrofen.base.util.PreferenceUtils.getInstance().setOpenWindow(true);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        SingleVideoPlayActivity page = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 0);
        assertTrue(Screens.waitFor(() -> live(page)));
        Screens.idle(500);
        page.findViewById(R.id.iv_back).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getAllStartedServices().stream().filter(i -> PreviewService.class.getName().equals(i.getComponent().getClassName()))
                .reduce((first, last) -> last).orElse(null);
        assertNotNull("the floating preview starts", started);
        // The captured intent is run through the service's create and first start command here,
        // with flags 0 and start id 1.
        PreviewService service = org.robolectric.Robolectric.buildService(PreviewService.class, started).create().startCommand(0, 1).get();
        // windows() lists roots newest last, so the floating view is the final entry.
        View floating = PlaybackSteps.windows().get(PlaybackSteps.windows().size() - 1);
        assertTrue("the camera's picture plays in the floating window", floating instanceof com.dormelin.ppsplayer.PPSGLSurfaceView
                && Screens.waitFor(() -> ((com.dormelin.ppsplayer.PPSGLSurfaceView) floating).getFrameCount() > 0));
        floating.performClick();
        // The service must have called stopSelf on the tap.
        assertTrue("a tap closes it", org.robolectric.Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void theLiveViewGuideShowsOnceOnFirstUse() {
        SingleVideoPlayActivity page = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 0);
        assertTrue(Screens.waitFor(() -> live(page)));
        Screens.idle(500);
        View guide = PlaybackSteps.viewInWindows(R.id.layout_guide);
        assertNotNull("first-use guide", guide);
        View know = PlaybackSteps.viewInWindows(R.id.btn_know);
        // Taps the guide up to three times until its confirm button appears.
        for (int i = 0; i < 3 && know == null; i++) {
            guide.performClick();
            know = PlaybackSteps.viewInWindows(R.id.btn_know);
        }
        assertNotNull(know);
        know.performClick();
        Screens.idle(100);
        assertTrue(PlaybackSteps.viewInWindows(R.id.layout_guide) == null);
        page.finish();
        Screens.idle(100);
        // Reopens the same camera's live player directly, not through the home list, to see the
        // guide state after a second opening.
        SingleVideoPlayActivity again = PlaybackSteps.openPlayer(page.getPresenter().getCameraInfo(), 0);
        assertTrue(Screens.waitFor(() -> live(again)));
        Screens.idle(500);
        assertTrue("the guide is not shown again", PlaybackSteps.viewInWindows(R.id.layout_guide) == null);
    }
}
