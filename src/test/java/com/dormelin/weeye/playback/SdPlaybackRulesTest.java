package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The rules SD playback rests on: where a ruler drop lands (inside a recording, before the next
 * one, after the last), and which stretch a download takes (10 s .. 5 min, only with video).
 * The camera's card holds 08:00-08:05, 12:00-12:01 and 18:30-18:40 each day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SdPlaybackRulesTest {
    private CloudServer server;
    private SingleVideoPlayActivity player;

    @Before
    public void openPlayback() {
        server = PlaybackSteps.cloud();
        server.state().deviceBySn(PlaybackSteps.CAMERA).addProperty("dlr", 1);
        StandInDevice.of(PlaybackSteps.CAMERA).refillSdCard();
        player = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 1);
        assertTrue(Screens.waitFor(() -> PlaybackSteps.streams(player, FenrofenDeviceController.STATUS_PLAYBACK)));
        Screens.idle(1500);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    private String time() {
        return ((TextView) player.findViewById(R.id.tv_time)).getText().toString();
    }

    /** Drags the ruler (zoomed to 3 hours over its width) by ms of ruler time. */
    private void dragRuler(long ms) {
        PlaybackSteps.dragRuler(player.findViewById(R.id.tr_line), ms);
    }

    @Test
    public void aDropBetweenRecordingsPlaysTheNextOne() {
        dragRuler(2 * 3600_000L);
        Screens.idle(2500);
        assertTrue(time(), time().startsWith("12:00:0"));
    }

    @Test
    public void aDropAfterTheLastRecordingSaysThereIsNoVideo() {
        dragRuler(15 * 3600_000L);
        Screens.idle(100);
        assertEquals(player.getString(R.string.toast_no_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadTakesFiveMinutesAroundTheCursorAndNeedsVideoInIt() {
        Screens.viewWithText(player, player.getString(R.string.device_preview_download)).performClick();
        Screens.idle(100);
        TextView from = player.findViewById(R.id.tv_download_start);
        TextView to = player.findViewById(R.id.tv_download_end);
        // Five minutes, centred on the cursor.
        assertEquals("07:57:31", from.getText().toString());
        assertEquals("08:02:31", to.getText().toString());
        // Moved to 03:00, the stretch holds no video: nothing is downloaded.
        dragRuler(-5 * 3600_000L);
        Screens.idle(100);
        assertEquals("02:57:31", from.getText().toString());
        player.findViewById(R.id.btn_download_bottom).performClick();
        Screens.idle(100);
        assertEquals(player.getString(R.string.toast_download_no_video), ShadowToast.getTextOfLatestToast());
        File dir = new File(com.fenrofen.base.util.FileUtil.getInstance().getScreenshotsVideosPath(),
                player.getPresenter().getCameraInfo().getDeviceID());
        String[] files = dir.list();
        assertTrue(files == null || files.length == 0 || !java.util.Arrays.toString(files).contains("0257"));
    }
}
