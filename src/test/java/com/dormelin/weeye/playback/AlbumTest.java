/*
 * Robolectric test of the local album reached from the Me tab. The file helper writes photo and
 * recording files into the camera's folder under the screenshots and videos path. The tile helper
 * tells a recording tile from a photo tile by whether its play mark is visible. The test taps the
 * recording to open its preview, long-presses the photo to select it, and deletes it after
 * confirming. It then checks that only the photo is removed, both from disk and from the list.
 */
package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The local album (Me tab): browse, select, delete snapshots and recordings. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Started before and stopped after each test.
     */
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
     * Creates the device folder if it is absent and writes 512 zero bytes, so the returned file
     * exists and is not empty.
     */
    private static File file(String deviceId, String name) throws Exception {
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), deviceId);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[512]);
        }
        return f;
    }

    /** The album tile showing the file: a video tile shows the play mark, a photo does not. */
    private static View tile(RecyclerView list, boolean video) {
        // Only attached children are scanned and the first match wins. It returns null when no
        // tile matches, as is expected for the photo after its delete.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View play = child.findViewById(R.id.image_play);
            // A child with no image_play view never matches. For video == false, a play mark that
            // exists but is not VISIBLE counts as a photo tile.
            if (play != null && (play.getVisibility() == View.VISIBLE) == video) {
                return child;
            }
        }
        return null;
    }

    private static void clickRow(View v) {
        // Climbs from the given view to the nearest ancestor with a click listener; this relies on
        // one existing somewhere above it.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void browsesSelectsAndDeletesSnapshotsAndRecordings() throws Exception {
        Activity main = Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        String deviceId = PlaybackSteps.device(PlaybackSteps.CAMERA).getDeviceID();
        File photo = file(deviceId, "IMG_20261217_080000.jpg");
        File clip = file(deviceId, "VID_20261217_080100.mp4");

        // The album entry is found by its label text and clicked through its clickable ancestor.
        clickRow(Screens.viewWithText(main, main.getString(R.string.com_device_album)));
        Activity album = Screens.next(main);
        RecyclerView list = album.findViewById(R.id.recyclerView);
        // Both tiles must be present before anything is tapped, since the list is filled after the
        // activity opens.
        assertTrue(Screens.describe(album), Screens.waitFor(() -> tile(list, false) != null && tile(list, true) != null));

        // Browse: a tap on the recording opens the preview.
        tile(list, true).performClick();
        Activity preview = Screens.next(album);
        assertEquals("ScreenPreviewActivity", preview.getClass().getSimpleName());

        // A long press on the snapshot starts editing with it selected; delete after confirming.
        preview.finish();
        tile(list, false).performLongClick();
        Screens.idle(100);
        // Delete acts on the selection made by the long press, which is only the photo.
        album.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The file may be removed after the click returns, so its absence is waited for.
        assertTrue(Screens.waitFor(() -> !photo.exists()));
        assertTrue(clip.exists());
        // After the delete the list must show the recording tile but no photo tile.
        assertTrue(Screens.waitFor(() -> tile(list, false) == null && tile(list, true) != null));
    }
}
