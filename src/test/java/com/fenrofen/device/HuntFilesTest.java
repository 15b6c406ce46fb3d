/*
 * Checks the trail camera's after-sales contact, firmware upgrade and delete, and the paths that
 * save an SD-card photo or video to the gallery, each test against a new cloud server. The
 * firmware and delete tests seed the phone's MMKV store before acting, using the known-camera list
 * under the user ID plus MMKV_HUNTING. The SD tests put the phone on the camera's hotspot, open
 * the SD grid through openSdFiles and find a row with sdThumbnail. They also register
 * GalleryProvider as the media provider, so the saved bytes and MIME type can be read back.
 */
package com.fenrofen.device;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.user.ScreenShotsHuntActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.device.hunting.view.HuntPlayBackActivity;
import com.fenrofen.device.hunting.view.HuntUpgradeActivity;
import com.fenrofen.device.hunting.view.HuntVersionActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.fenrofen.device.HuntSteps.confirm;
import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.toast;
import static com.fenrofen.device.HuntSteps.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Trail camera: after-sales (H16), firmware upgrade (H17), delete (H18), SD photo/video to the gallery (H19). */
@RunWith(RobolectricTestRunner.class)
public class HuntFilesTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = HuntSteps.cloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void afterSalesContactFromTheCloudIsShownAndCopied() {
        // The contact is stored under the camera's tp value; the contact screen must then show
        // both the email and the phone number.
        server.state().setAfterSale(server.state().deviceBySn(HuntSteps.TRAIL_SN).get("tp").getAsString(),
                "care@example.com", "+1 555 0100");
        Activity settings = HuntSteps.openHuntSettings();
        tap(settings, R.id.layout_us);
        Activity contact = next(settings);
        TextView email = contact.findViewById(R.id.tv_email);
        assertTrue(Screens.describe(contact), settle(() -> "care@example.com".contentEquals(email.getText())));
        assertEquals("+1 555 0100", ((TextView) contact.findViewById(R.id.tv_phone)).getText().toString());
        // Tapping the email icon must put the address on the clipboard and show the copy-success
        // toast.
        tap(contact, R.id.iv_email);
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("care@example.com", String.valueOf(clipboard.getText()));
        assertEquals(contact.getString(R.string.toast_copy_success), toast());
    }

    @Test
    public void firmwareTheHomeListDownloadsIsOfferedAndInstalledWithProgress() throws Exception {
        // The phone knows the trail camera from an earlier visit (its list entry, the version it runs);
        // the cloud publishes a newer firmware for its model.
        CameraInfo known = new CameraInfo();
        known.setSnNum(HuntSteps.TRAIL_SN);
        known.setDeviceName("Trail camera");
        // The known-camera list is a JSON array holding one CameraInfo, saved under the user ID
        // followed by MMKV_HUNTING.
        MMKVUtil.setData(server.state().accountByName(HuntSteps.ACCOUNT).userID + MMKVUtil.MMKV_HUNTING,
                com.fenrofen.sdk.utils.GsonUtil.toJson(java.util.Collections.singletonList(known)));
        // Caches the camera's current firmware version under a key made from its serial.
        MMKVUtil.setData("CACHE_FIRMWARE_VERSION_" + HuntSteps.TRAIL_SN, String.valueOf(trail().get("firmwareVersion")));
        server.state().addFirmware(server.state().deviceBySn(HuntSteps.TRAIL_SN).get("tp").getAsString(), "1.2.0");
        File dir = new File(FileUtil.getInstance().getHuntFirmwarePath(), HuntSteps.TRAIL_SN);
        // Clearing the serial's firmware folder first means 1.2.0.bin can reach 40,000 bytes only
        // through a download made in this test.
        FileUtil.getInstance().deleteFile(dir);
        File bin = new File(dir, "1.2.0.bin");
        // openHuntSettings is given the check that the firmware file is 40,000 bytes long.
        Activity settings = HuntSteps.openHuntSettings(() -> bin.length() == 40_000);
        assertTrue(settle(() -> settings.findViewById(R.id.iv_update_red_dot).isShown()));
        // The red dot marks the update, and the confirm leads to the version screen, which must
        // show 1.2.0.
        confirm();
        Activity version = next(settings);
        assertTrue(version instanceof HuntVersionActivity);
        assertEquals("1.2.0", ((TextView) version.findViewById(R.id.tv_new_version)).getText().toString());
        tap(version, R.id.btn_upgrade);
        Activity upgrade = next(version);
        assertTrue(upgrade instanceof HuntUpgradeActivity);
        com.fenrofen.base.view.RoundProgressBar progress = upgrade.findViewById(R.id.update_progress);
        // A one-element array lets the lambda record the highest progress seen while it waits for
        // the upgrade screen to finish.
        int[] seen = new int[1];
        assertTrue(settle(() -> {
            seen[0] = Math.max(seen[0], progress.getProgress());
            return upgrade.isFinishing();
        }));
        // Only a peak above 33 passes, so a bar that never moved fails; the camera must then run
        // 1.2.0.
        assertTrue("progress shown: " + seen[0], seen[0] > 33);
        assertEquals("1.2.0", trail().get("firmwareVersion"));
        assertEquals(upgrade.getString(R.string.com_done), toast());
    }

    @Test
    public void deleteRemovesTheCameraFromThePhone() {
        Activity settings = HuntSteps.openHuntSettings();
        // Seeded after the settings page opens and right before delete, so the delete acts on this
        // list and name.
        CameraInfo kept = new CameraInfo();
        kept.setSnNum(HuntSteps.TRAIL_SN);
        kept.setDeviceName("Trail camera");
        String key = FenrofenUser.getInstance().getUserInfo().getUserID() + MMKVUtil.MMKV_HUNTING;
        MMKVUtil.setData(key, com.fenrofen.sdk.utils.GsonUtil.toJson(java.util.Collections.singletonList(kept)));
        CommonUtils.setHuntDeviceName(HuntSteps.TRAIL_SN, "Trail1");
        tap(settings, R.id.btn_delete);
        confirm();
        assertTrue(settings.isFinishing());
        // Deleting leaves an empty JSON array under the key, not a missing key, and clears the
        // stored hunt name.
        assertEquals("[]", MMKVUtil.getData(key));
        assertTrue(android.text.TextUtils.isEmpty(CommonUtils.getHuntDeviceName(HuntSteps.TRAIL_SN)));
        assertEquals(settings.getString(R.string.toast_operation_success), toast());
        // The app deletes a trail camera on the phone only; its cloud binding stays.
        assertNotNull(server.state().deviceBySn(HuntSteps.TRAIL_SN));
    }

    /** From the start: the phone on the camera's hotspot, the SD-files icon of its home card (entrance 1); the SD tab. */
    private static Activity openSdFiles() {
        // Puts the phone on the camera's hotspot first, then opens the screenshot screen from the
        // home card.
        HuntSteps.phoneOnHotspot();
        Activity shots = HuntSteps.openFromHome("Trail camera", R.id.ivScreenShot, false);
        assertTrue(shots instanceof ScreenShotsHuntActivity);
        com.google.android.material.tabs.TabLayout tabs = shots.findViewById(R.id.tab_layout);
        // Tab 1 must be the SD-card tab, checked by its label before it is clicked.
        assertEquals(shots.getString(R.string.user_sd_card), String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).view.performClick();
        // Runs at most five passes, each a full 1080 by 1920 layout plus 300 ms idle (at most 1.5
        // s), until the grid exists; if it never does, the assertion in sdThumbnail fails.
        for (int i = 0; i < 5 && shots.findViewById(R.id.prtp_playback_list) == null; i++) {
            View decor = shots.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Screens.idle(300);
        }
        return shots;
    }

    /** The first thumbnail of the SD grid whose view with the id shows. */
    private static View sdThumbnail(Activity shots, int id) {
        androidx.recyclerview.widget.RecyclerView grid = shots.findViewById(R.id.prtp_playback_list);
        assertNotNull("SD grid", grid);
        assertTrue("SD files listed", settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0));
        // Laid out up to 4000 px tall so that more rows get child views; only laid-out children
        // are searched below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        // Names the missing view by its resource entry, for example image_play.
        throw new AssertionError("no thumbnail with " + shots.getResources().getResourceEntryName(id));
    }

    @Test
    public void sdVideoPlaysAndIsSavedToTheGallery() throws Exception {
        // Registers the provider under the authority media, so the app's gallery writes land in
        // it.
        GalleryProvider gallery = Robolectric.setupContentProvider(GalleryProvider.class, "media");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_IMAGES);
        Activity shots = openSdFiles();
        // The first visible play icon marks a video row.
        sdThumbnail(shots, R.id.image_play).performClick();
        Activity play = next(shots);
        assertTrue(settle(() -> "00:30".equals(((TextView) play.findViewById(R.id.tv_duration)).getText().toString())));
        tap(play, R.id.iv_download);
        assertTrue(settle(() -> play.getString(R.string.save_success).equals(toast())));
        // Exactly one gallery file must exist, holding 8192 bytes, with MIME type video/mp4.
        assertEquals(1, gallery.files.size());
        assertEquals(8192, Files.size(gallery.files.values().iterator().next().toPath()));
        assertEquals("video/mp4", gallery.entries.values().iterator().next().getAsString("mime_type"));
    }

    @Test
    public void sdPhotoIsShownAndSavedToTheGallery() throws Exception {
        GalleryProvider gallery = Robolectric.setupContentProvider(GalleryProvider.class, "media");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_IMAGES);
        Activity shots = openSdFiles();
        View photo = null;
        androidx.recyclerview.widget.RecyclerView grid = shots.findViewById(R.id.prtp_playback_list);
        // Called for its waits and layout pass; the photo is then the first row whose play icon is
        // not visible.
        sdThumbnail(shots, R.id.image_brower);
        for (int i = 0; i < grid.getChildCount() && photo == null; i++) {
            View play = grid.getChildAt(i).findViewById(R.id.image_play);
            // Rows without any play view are skipped, not taken as photos.
            if (play != null && play.getVisibility() != View.VISIBLE) {
                photo = grid.getChildAt(i).findViewById(R.id.image_brower);
            }
        }
        assertNotNull("a photo in the grid", photo);
        photo.performClick();
        Activity view = next(shots);
        assertTrue(view.findViewById(R.id.image).isShown());
        tap(view, R.id.iv_download);
        assertTrue(settle(() -> view.getString(R.string.save_success).equals(toast())));
        // The first gallery entry must hold 2048 bytes typed image/jpeg.
        assertEquals(2048, Files.size(gallery.files.values().iterator().next().toPath()));
        assertEquals("image/jpeg", gallery.entries.values().iterator().next().getAsString("mime_type"));
    }
}
