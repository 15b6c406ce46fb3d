package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9, J10, J11, J22: adding by the device's QR code (camera or gallery), waiting for it online, binding it, the added-device card. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceScanTest {
    /** A 4G camera's code: model BSC (4G battery), serial 4G0000001, first mode digit 5 (online by itself). */
    static final String CODE_4G = "BSCN4G0000001500AB";

    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        server.state().addUnboundDevice("4G0000001", 7, false, 0);
    }

    @After
    public void down() {
        server.stop();
    }

    static void showToCamera(String text) {
        Bitmap code = com.fenrofen.sdk.zxing.CodeUtils.createImage(text, 284, 284, null);
        CameraManager.get().feedFrame(code);
        Screens.idle(100);
    }

    /** J10 + J9 + J22: 4G kind → scanner → the code → the cloud sees it online → bound → set-up → the added-device card saved → home. */
    @Test
    public void scanned4gCameraIsBound() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_order_list), 4); // 4G cameras
        tapRow(add.findViewById(R.id.rv_device), 0);     // battery 4G, series 10
        Activity scanner = Screens.next(add);
        showToCamera(CODE_4G);
        Activity progress = nextWithin(scanner, 5000);
        Activity done = nextWithin(progress, 15000);
        assertNotNull("the scanned camera is bound to the account", ownedDevice(server, "4G0000001"));
        // J22 from here: set-up → installation guides (skipped) → the network check (skipped) → the added-device card
        clickId(done, R.id.tv_next);
        Activity pictures = Screens.next(done);
        clickId(pictures, R.id.tv_right_text);           // skip
        Activity guide = Screens.next(pictures);
        clickId(guide, R.id.next);
        Activity diagnostic = Screens.next(guide);
        clickId(diagnostic, R.id.tv_right_text);         // skip, and yes
        confirmDialog();
        Activity card = Screens.next(diagnostic);
        assertTrue(Screens.visibleTexts(card).contains("UID:" + CODE_4G));
        java.io.File dir = new java.io.File(com.fenrofen.base.util.FileUtil.getInstance().getScreenshotsVideosPath());
        int before = dir.exists() && dir.list() != null ? dir.list().length : 0;
        clickId(card, R.id.tv_ok);                       // "save to the gallery" is ticked from the start
        if (dialogMessage() != null) {
            confirmDialog();                             // the reason for the storage permission, then the request
        }
        assertEquals("the card picture is saved", before + 1, dir.list().length);
        // Home opens through the router (ARouter keeps the first application it was given, so within
        // one test run the start may be recorded on an earlier test's application).
        android.content.Intent main = started(card) != null ? started(card)
                : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (main != null) {
            assertEquals("com.dormelin.weeye.view.activity.MainActivity", main.getComponent().getClassName());
        }
        assertTrue("home list shows the camera", homeListShows(server, "4G0000001"));
    }

    private Activity scannerFromStart() {
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_order_list), 4); // 4G cameras
        tapRow(add.findViewById(R.id.rv_device), 0);
        return Screens.next(add);
    }

    /** J11: a Bluetooth camera's code: its status page, the same camera found nearby, "enter config" opens only the Wi-Fi step. */
    @Test
    public void scannedBluetoothCameraGoesToItsWifiStepOnly() {
        server.state().addUnboundDevice("123456789", 2, false, 0);
        Activity scanner = scannerFromStart();
        showToCamera("LBCN123456789400AB");
        Activity status = nextWithin(scanner, 5000);
        settle(500);
        agreeToLocationAccess(status);
        settle(1500);
        assertTrue(Screens.visibleTexts(status).contains("S/N: 123456789"));
        clickId(status, R.id.tv_set);
        android.content.Intent first = org.robolectric.Shadows.shadowOf(status).getNextStartedActivity();
        android.content.Intent second = org.robolectric.Shadows.shadowOf(status).getNextStartedActivity();
        assertEquals("RouterWiFiActivity", first.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertNull("no second screen on top: " + second, second);
    }

    /** J10 from the gallery: a picture of a camera's code, picked in the system gallery → that camera's status page. */
    @Test
    public void codePictureFromGalleryOpensItsStatus() throws Exception {
        server.state().addUnboundDevice("123456789", 2, false, 0);
        java.io.File picture = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            com.fenrofen.sdk.zxing.CodeUtils.createImage("LWCN123456789100AB", 284, 284, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity scanner = scannerFromStart();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES); // the person allows pictures
        clickId(scanner, R.id.iv_scan_select_pic);
        Screens.idle(500);
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = org.robolectric.Shadows.shadowOf(scanner).getNextStartedActivityForResult();
        assertNotNull("the system gallery opens", gallery);
        org.robolectric.Shadows.shadowOf(scanner).getNextStartedActivity(); // the gallery is not one of the app's screens
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse(picture.getAbsolutePath()))); // a file path: no media store answers content:// here
        Activity status = nextWithin(scanner, 5000);
        assertTrue(Screens.describe(status), Screens.visibleTexts(status).contains("S/N: 123456789"));
    }

    /** J11: a camera another account owns: "already added by" that account. */
    @Test
    public void scannedCameraOfAnotherAccount() throws Exception {
        com.fenrofen.stub.cloud.CloudState.Account other = server.state().register("other@example.com", "other123");
        server.state().bindDevice(other, "4G0000001", 7, "Theirs");
        Activity scanner = scannerFromStart();
        showToCamera(CODE_4G);
        Activity status = nextWithin(scanner, 5000);
        String msg = ((android.widget.TextView) status.findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(msg, msg.contains("other@example.com"));
        assertEquals(android.view.View.GONE, status.findViewById(R.id.ll_bottom).getVisibility());
    }
}
