package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.MultiVideoActivity;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Several cameras at once, and a dual-lens camera live and in playback. */
@RunWith(RobolectricTestRunner.class)
public class MultiAndPairTest {
    private CloudServer server;

    @Before
    public void startCloud() {
        // PlaybackSteps.cloud() first clears the signed-in user and the SDK's kept controllers,
        // then starts the demo cloud.
        server = PlaybackSteps.cloud();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * Depth-first walk that appends every PPSGLSurfaceView under v, including v itself, in tree
     * order.
     */
    private static void surfaces(View v, List<PPSGLSurfaceView> out) {
        if (v instanceof PPSGLSurfaceView) {
            out.add((PPSGLSurfaceView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** How many pictures of the screen show video. */
    static int playingPictures(Activity screen) {
        List<PPSGLSurfaceView> all = new ArrayList<>();
        // Starts at the decor view so surfaces in every part of the activity's window are found.
        surfaces(screen.getWindow().getDecorView(), all);
        int n = 0;
        for (PPSGLSurfaceView s : all) {
            // A surface counts only once a frame has reached it, so a created but silent player
            // does not count.
            if (s.getFrameCount() > 0) {
                n++;
            }
        }
        return n;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void threeCamerasPlayAtOnce() {
        Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        ArrayList<CameraInfo> devices = new ArrayList<>();
        devices.add(PlaybackSteps.device(PlaybackSteps.CAMERA));
        // Each device is looked up in the signed-in account's cloud list; an unknown serial would
        // put null in the list.
        devices.add(PlaybackSteps.device("DBL000001"));
        devices.add(PlaybackSteps.device(PlaybackSteps.FEEDER));
        // The intent the first commit's caller (CaseListActivity) builds: deviceList, 2 x 2 grid.
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceList", devices);
        bundle.putInt("multiType", 0);
        org.robolectric.android.controller.ActivityController<MultiVideoActivity> screen = org.robolectric.Robolectric.buildActivity(
                MultiVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MultiVideoActivity.class).putExtras(bundle)).setup();
        Activity grid = screen.get();
        // Three devices must give exactly three drawing surfaces; the describe text is the failure
        // message.
        assertTrue(Screens.describe(grid), Screens.waitFor(() -> playingPictures(grid) == 3));
        screen.recreate(); // a rotation: the grid stays with its cameras
        // The recreated activity, reached through screen.get(), must not be closing itself after
        // the new setup.
        assertFalse(screen.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void aDualLensCameraPlaysBothLensesLiveAndOpensItsPlayback() {
        // Adds an msc property with the value CAM000001B to the camera's cloud record before
        // sign-in, so the home list loads it with the device.
        server.state().deviceBySn(PlaybackSteps.CAMERA).addProperty("msc", "CAM000001B");
        Activity main = Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        // A one-element array lets the lambda hand the found button out, since captured locals
        // must be effectively final.
        View[] b = new View[1];
        assertTrue(Screens.waitFor(() -> (b[0] = PlaybackSteps.scrollToRow(main.getWindow().getDecorView(),
                PlaybackSteps.CAMERA_NAME, R.id.ivPreview)) != null));
        b[0].performClick();
        Activity pair = Screens.next(main);
        assertEquals("PairVideoPreviewActivity", pair.getClass().getSimpleName());
        // One drawing surface for each of the two lenses.
        assertTrue(Screens.describe(pair), Screens.waitFor(() -> playingPictures(pair) == 2));

        // The control bar's playback button opens the dual-lens playback.
        Screens.viewWithText(pair, pair.getString(R.string.playback)).performClick();
        Activity playback = Screens.next(pair);
        assertEquals("PairVideoPlayBackActivity", playback.getClass().getSimpleName());
        Screens.idle(500);
        // Its SD page with the pair playback controls ...
        assertTrue(Screens.describe(playback), Screens.visibleTexts(playback).contains(playback.getString(R.string.device_playback_calendar)));
        // ... plays the camera's card: today's recording from its first record.
        com.fenrofen.sdk.FenrofenDeviceController link = com.fenrofen.sdk.FenrofenUser.getInstance().getController();
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        // Record start is in seconds of the day: for example 3725 gives 3725/3600 = 1, 3725/60%60
        // = 2, 3725%60 = 5, so from becomes today + "010205".
        int first = com.fenrofen.stub.device.StandInDevice.of(PlaybackSteps.CAMERA).getRecords(today).get(0).start;
        String from = today + String.format(java.util.Locale.US, "%02d%02d%02d", first / 3600, first / 60 % 60, first % 60);
        // The message shows the actual start value if the wait times out.
        assertTrue(String.valueOf(link.getPlaybackStart()), Screens.waitFor(() -> from.equals(link.getPlaybackStart())));
        assertEquals(PlaybackSteps.CAMERA, link.getCameraInfo().getSnNum());
        // The status is a bit set; only the playback bit is tested.
        assertTrue((link.getStatus() & com.fenrofen.sdk.FenrofenDeviceController.STATUS_PLAYBACK) != 0);
    }
}
