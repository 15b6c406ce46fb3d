package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.test.CaseListActivity;
import com.dormelin.weeye.view.activity.device.MultiVideoActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The firmware test cases. The Me tab's debug
 * section that opens the case list is never switched on in the app (AccountFragment.toggleAppDebug has no
 * caller), so the case list is started with the intent that section builds, after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class TestCaseRunTest {
    private CloudServer server;

    @Before
    public void startCloud() {
        server = PlaybackSteps.cloud();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /** Signs in, waits for the home list, opens the case list as the Me tab's debug row does. */
    private static Activity caseList() {
        Activity main = Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(main, PlaybackSteps.CAMERA_NAME) != null));
        return Screens.launch(new Intent(main, CaseListActivity.class));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void theMultiViewCasePlaysTheCamerasAndIsRecordedPassed() {
        Activity cases = caseList();
        cases.findViewById(R.id.tv_case_multi).performClick();
        Activity grid = Screens.next(cases);
        assertTrue(grid instanceof MultiVideoActivity);
        assertTrue(Screens.describe(grid), Screens.waitFor(() -> MultiAndPairTest.playingPictures(grid) >= 2, 30_000));
        // The case runs its interval (60 s), ends, and is kept as passed; the list shows it.
        Screens.idle(61_000);
        assertTrue(grid.isFinishing());
        Activity again = Screens.launch(new Intent(cases, CaseListActivity.class));
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(again).stream().anyMatch(t -> t.endsWith("\u901a\u8fc7")), 30_000));
        assertTrue(Screens.visibleTexts(again).stream().anyMatch(t -> t.startsWith("MULTI_PREVIEW")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void thePreviewCaseSwitchesTheCameraFromLiveToPlaybackOnTheSwitchEvent() {
        Activity cases = caseList();
        cases.findViewById(R.id.tv_case_preview).performClick();
        Activity page = Screens.next(cases);
        assertTrue(String.valueOf(page), page instanceof SingleVideoPlayActivity);
        SingleVideoPlayActivity player = (SingleVideoPlayActivity) page;
        assertTrue(Screens.waitFor(() -> streams(player, FenrofenDeviceController.STATUS_PREVIEW), 30_000));
        // the automation's switch to the SD-card page: the camera plays its card instead
        RxBus.getInstance().post(new RxEvent.SwitchEvent(1));
        assertTrue(Screens.waitFor(() -> streams(player, FenrofenDeviceController.STATUS_PLAYBACK), 30_000));
        assertEquals(1, player.getCurrentPosition());
        RxBus.getInstance().post(new RxEvent.SwitchEvent(0));
        assertTrue(Screens.waitFor(() -> streams(player, FenrofenDeviceController.STATUS_PREVIEW), 30_000));
    }

    private static boolean streams(SingleVideoPlayActivity player, int what) {
        Screens.idle(100);
        return PlaybackSteps.streams(player, what);
    }
}
