/*
 * Drives the trail camera from its home-list row under Robolectric, reaching both its live view
 * and its SD-card album. Before each test the card is refilled, location permissions are granted,
 * location is switched on and Wi-Fi reports a connection to a fixed SSID, so the app sees the
 * phone on the camera's hotspot. openFromRow scrolls to the camera's row, taps one of its buttons
 * and returns the screen that opens. The album test lists, opens, saves and deletes card files,
 * with Gallery registered as the media provider to catch what is saved. frames() sums frame counts
 * across the view tree to show live video reached the screen.
 */
package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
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
import org.robolectric.shadows.ShadowWifiInfo;

/** The trail camera live and its SD-card album, reached over its hotspot from the home list. */
@RunWith(RobolectricTestRunner.class)
public class TrailCameraPlayTest {
    /**
     * The stub cloud for one test, started in setUp and stopped in tearDown.
     */
    private CloudServer server;

    /**
     * Android hands out the connected SSID only with location permission granted and location
     * turned on, so both are set before the Wi-Fi info is faked.
     */
    @Before
    public void startCloud() {
        server = PlaybackSteps.cloud();
        StandInDevice.of(PlaybackSteps.TRAIL).refillSdCard();
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("STRN_TRL000001");
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * Single-element arrays carry results out of the lambdas, which may only capture effectively
     * final locals; waitFor retries until the row has loaded and until the tap has started a new
     * activity.
     */
    private static Activity openFromRow(Activity main, int button) {
        View[] b = new View[1];
        assertTrue(Screens.waitFor(() -> (b[0] = PlaybackSteps.scrollToRow(main.getWindow().getDecorView(),
                PlaybackSteps.TRAIL_NAME, button)) != null));
        b[0].performClick();
        Activity[] next = new Activity[1];
        assertTrue("the row opens a screen", Screens.waitFor(() -> (next[0] = Screens.next(main)) != null));
        return next[0];
    }

    /** The first card tile that is a video (play mark shown) or a photo. */
    private static View sdTile(androidx.recyclerview.widget.RecyclerView list, boolean video) {
        // Only children the RecyclerView has laid out are checked; tiles without a play view are
        // skipped and null comes back when no tile matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View play = list.getChildAt(i).findViewById(R.id.image_play);
            if (play != null && (play.getVisibility() == View.VISIBLE) == video) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts the card's photos, so a deletion can be shown to have removed a photo and not a
     * video.
     */
    private static int photos(StandInDevice camera) {
        int n = 0;
        for (StandInDevice.SdFile f : camera.getFiles()) {
            n += f.video ? 0 : 1;
        }
        return n;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void itsSdAlbumListsOpensAndDeletesCardFiles() {
        StandInDevice camera = StandInDevice.of(PlaybackSteps.TRAIL);
        // Taken before any change, for comparing after the deletion.
        int before = camera.getFiles().size();
        Activity main = Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        Activity album = openFromRow(main, R.id.ivScreenShot);
        assertEquals("ScreenShotsHuntActivity", album.getClass().getSimpleName());
        // The card tab, as a tap on it selects it.
        ((com.google.android.material.tabs.TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.idle(200);
        androidx.recyclerview.widget.RecyclerView list = album.findViewById(R.id.prtp_playback_list);
        // The list fills asynchronously, so the test waits until both a video tile and a photo
        // tile are present.
        assertTrue(Screens.describe(album), Screens.waitFor(() -> sdTile(list, true) != null && sdTile(list, false) != null));

        // Open: a video on the card plays in the card player.
        sdTile(list, true).findViewById(R.id.image_brower).performClick();
        // Tapping a video tile's image opens the card player on top of the album, which is then
        // closed to go back.
        Activity player = Screens.next(album);
        assertEquals("HuntPlayBackActivity", player.getClass().getSimpleName());
        player.finish();

        // Download: in edit mode, a selected photo of the card is saved to the phone's gallery.
        Gallery gallery = org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        int photosBefore = photos(camera);
        // This text button switches the album into edit mode, where tiles get selection boxes.
        album.findViewById(R.id.tv_right_text).performClick();
        Screens.idle(100);
        sdTile(list, false).findViewById(R.id.selectAllImgId).performClick();
        album.findViewById(R.id.iv_download).performClick();
        assertTrue(Screens.waitFor(() -> album.getString(R.string.save_success).equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Exactly one entry of 2048 bytes typed image/jpeg shows that the single selected photo,
        // and nothing else, was written.
        assertEquals(1, gallery.files.size());
        assertEquals(2048, gallery.files.values().iterator().next().length());
        assertEquals("image/jpeg", gallery.types.get(0));

        // Delete: the selected photo is removed from the card.
        album.findViewById(R.id.iv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The file count is awaited because the delete reaches the card asynchronously; the photo
        // count then confirms the removed file was the photo.
        assertTrue(Screens.waitFor(() -> camera.getFiles().size() == before - 1));
        assertEquals(photosBefore - 1, photos(camera));
    }

    /** The phone's media store as the test sees it: the type and the bytes of each saved entry. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * A LinkedHashMap keeps insertion order, so the first value the iterator returns is the
         * first entry saved.
         */
        final java.util.Map<android.net.Uri, java.io.File> files = new java.util.LinkedHashMap<>();
        final java.util.List<String> types = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Each entry's URI is the base URI plus the next count: the first insert gets /1, the
            // second /2.
            android.net.Uri item = uri.buildUpon().appendPath(String.valueOf(files.size() + 1)).build();
            try {
                // An empty temp file backs the entry; the app writes the bytes into it through
                // openFile.
                java.io.File file = java.io.File.createTempFile("gallery", ".bin");
                file.deleteOnExit();
                files.put(item, file);
            } catch (java.io.IOException e) {
                // An IOException cannot pass through insert's signature, so it is rethrown
                // unchecked and fails the test.
                throw new IllegalStateException(e);
            }
            // The MIME type is kept in insertion order, so index 0 belongs to the first saved
            // entry.
            types.add(values.getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE));
            return item;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Unknown URIs fail as the platform provider would, with a FileNotFoundException.
            java.io.File file = files.get(uri);
            if (file == null) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            // parseMode turns the mode string such as "w" or "rw" into descriptor flags.
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Returns the number of rows removed, 1 when the URI was known and 0 otherwise.
            return files.remove(uri) == null ? 0 : 1;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries and updates are not served; null and 0 answer them with no rows.
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A GL player view reports its own frame count; any other view group sums its children
     * recursively and any other view counts 0.
     */
    private static long frames(View v) {
        if (v instanceof com.dormelin.ppsplayer.PPSGLSurfaceView) {
            return ((com.dormelin.ppsplayer.PPSGLSurfaceView) v).getFrameCount();
        }
        long n = 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += frames(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void onItsHotspotTheTrailCameraPlaysLive() {
        Activity main = Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        Activity live = openFromRow(main, R.id.ivPreview);
        assertEquals("HuntingPlayActivity", live.getClass().getSimpleName());
        // Any frame drawn anywhere in the window shows that live video reached the screen.
        assertTrue(Screens.describe(live), Screens.waitFor(() -> frames(live.getWindow().getDecorView()) > 0));
        assertTrue(Screens.visibleTexts(live).contains(PlaybackSteps.TRAIL_NAME));
    }
}
