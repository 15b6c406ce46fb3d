package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.elvifen.module_add_device.view.AddSeriesTypeByServerActivity;
import com.elvifen.module_add_device.view.PowerOnActivity;
import com.elvifen.module_add_device.view.PrepInstallBellActivity;
import com.elvifen.module_add_device.view.ResetDevHuntActivity;
import com.elvifen.module_add_device.view.RouterSettingQuestionActivity;
import com.elvifen.module_add_device.view.ScanAddDesActivity;
import com.elvifen.module_add_device.view.SelectBellTypeActivity;
import com.elvifen.module_add_device.view.hunt.HuntScanActivity;
import com.elvifen.module_add_device.view.hunt.HuntScanCodeActivity;
import com.fenrofen.ble.MrNativeBleAd;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.stub.cloud.CloudServer;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** J15, J23 to J30: trail camera, doorbell types, chime, server catalogue, router FAQ, NVR camera scan. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceOtherKindsTest {
    static final String TRAIL_SN = "TRL000009";

    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
    }

    @After
    public void down() {
        server.stop();
    }

    static void showToCamera(String text) {
        CameraManager.get().feedFrame(com.fenrofen.sdk.zxing.CodeUtils.createImage(text, 284, 284, null));
        Screens.idle(100);
    }

    /** J24 + J25: trail camera kind → power-on → QR or Bluetooth → guide video → its "BBEN" code → found over Bluetooth → bound → its hotspot → home list. */
    @Test
    public void trailCameraByQrIsFoundOverBluetooth() {
        DeviceNetConfigBle.setNearbyDevices(Collections.singletonList(new FenrofenBleDevice("BBEN" + TRAIL_SN, "02:00:00:00:00:09", TRAIL_SN, 0,
                new MrNativeBleAd(1, "BBE".getBytes(StandardCharsets.US_ASCII)))));
        Activity add = openAddDevice();
        tapRow(add.findViewById(R.id.rv_order_list), 6); // trail cameras
        tapRow(add.findViewById(R.id.rv_device), 0);
        Activity powerOn = Screens.next(add);
        tick(powerOn);
        clickId(powerOn, R.id.tv_next);
        Activity choose = Screens.next(powerOn);
        clickId(choose, R.id.tv_next);                   // by QR code
        Activity video = Screens.next(choose);
        clickId(video, R.id.tv_next);
        Activity scanner = Screens.next(video);
        showToCamera("BBEN" + TRAIL_SN + "12345");
        Activity search = nextWithin(scanner, 2000);
        Activity hotspot = nextWithin(search, 5000);
        assertEquals("HuntApActivity", hotspot.getClass().getSimpleName());
        assertTrue(Screens.visibleTexts(hotspot).contains("STRN_" + TRAIL_SN));
        assertNotNull("the trail camera is bound to the account", ownedDevice(server, TRAIL_SN));
        clickId(hotspot, R.id.tv_next);                  // joins the camera's hotspot, then home
        phoneOnWifi("STRN_" + TRAIL_SN);
        assertTrue("home list shows the trail camera", homeListShows(server, TRAIL_SN));
    }

    /** J26: the trail camera reset guide: Next shows the placeholder the first commit has. */
    @Test
    public void trailResetGuideNext() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Bundle b = new Bundle();
        b.putInt("deviceTypeID", 16);
        b.putInt("DistributionType", 6);
        Activity reset = start(ResetDevHuntActivity.class, b);
        tick(reset);
        clickId(reset, R.id.tv_next);
        assertEquals("跳转", ShadowToast.getTextOfLatestToast());
    }

    /** J27: the chime/trail scan screen answers any code with "not supported". */
    @Test
    public void huntScanCodeSaysNotSupported() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Activity scan = start(HuntScanCodeActivity.class, new Bundle());
        showToCamera("BBEN" + TRAIL_SN + "12345");
        assertEquals("对不起，暂不支持二维码", dialogMessage());
    }

    /** J23: doorbell type pick: a plain bell goes to power-on, the visual bell asks the chime kind then installation. */
    @Test
    public void doorbellTypeRoutes() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Bundle b = new Bundle();
        b.putInt("deviceTypeID", 4);
        b.putInt("DistributionType", 2);
        Activity pick = start(SelectBellTypeActivity.class, b);
        tapRow(pick.findViewById(R.id.frameRateList), 0);
        Intent first = started(pick);
        assertEquals(PowerOnActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getIntExtra("bellTypeID", -1));
        org.robolectric.Shadows.shadowOf(pick).getNextStartedActivity();
        tapRow(pick.findViewById(R.id.frameRateList), 1);
        Activity visual = Screens.next(pick);
        clickId(visual, R.id.tv_mechanical_bell);
        Intent install = started(visual);
        assertEquals(PrepInstallBellActivity.class.getName(), install.getComponent().getClassName());
        assertEquals(3, install.getIntExtra("chimeTypeID", -1));
    }

    /** J15 from the start: NVR kit → power-on → LAN search page → "scan the camera code" → the voice guide page opens the
     *  scanner (the first commit's scanner there is the trail camera's). */
    @Test
    public void nvrCameraScanOpensScanner() {
        Activity search = nvrKitSearchPage();
        clickId(search, R.id.layoutScanAddNvr);
        Activity des = Screens.next(search);
        assertEquals(ScanAddDesActivity.class, des.getClass());
        assertEquals(11, des.getIntent().getIntExtra("deviceTypeID", -1));
        clickId(des, R.id.tv_scan_add);
        assertEquals(HuntScanActivity.class.getName(), started(des).getComponent().getClassName());
    }

    /** The voice guide page puts the phone's call audio back as it was when it closes. */
    @Test
    public void nvrScanGuideGivesTheCallAudioBackWhenClosed() {
        Activity search = nvrKitSearchPage();
        clickId(search, R.id.layoutScanAddNvr);
        Intent guide = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        android.media.AudioManager audio = (android.media.AudioManager) search.getSystemService(android.content.Context.AUDIO_SERVICE);
        org.robolectric.android.controller.ActivityController<ScanAddDesActivity> page =
                org.robolectric.Robolectric.buildActivity(ScanAddDesActivity.class, guide).setup();
        assertEquals(android.media.AudioManager.MODE_IN_CALL, audio.getMode());
        page.pause().stop().destroy();
        assertEquals(android.media.AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }

    /** J28 from the start: a camera's settings → device info → its Wi-Fi → "no network listed" → typing a network → the
     *  router FAQ shows the tip and its description. */
    @Test
    public void routerFaqText() {
        server.state().deviceBySn("CAM000001").addProperty("swi", 1); // the camera can change its network
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(main, "Living room") != null));
        android.view.View card = Screens.viewWithText(main, "Living room");
        android.view.View settingsIcon = null;
        while (settingsIcon == null && card.getParent() instanceof android.view.View) {
            card = (android.view.View) card.getParent();
            settingsIcon = card.findViewById(com.dormelin.weeye.R.id.ivSettings);
        }
        apart();
        settingsIcon.performClick();
        Activity settings = Screens.next(main);
        Screens.waitFor(() -> com.fenrofen.sdk.FenrofenUser.getInstance().getCachedDeviceParams() != null);
        clickId(settings, com.dormelin.weeye.R.id.layout_device_info);
        Activity info = Screens.next(settings);
        clickId(info, com.dormelin.weeye.R.id.layout_wifi_name);
        Activity select = Screens.next(info);
        clickId(select, com.dormelin.weeye.R.id.tv_no_wifi);
        Activity connect = Screens.next(select);
        clickId(connect, com.dormelin.weeye.R.id.tv_router);
        Activity faq = Screens.next(connect);
        String text = ((TextView) faq.findViewById(R.id.tv_remarks)).getText().toString();
        assertTrue(text, text.contains(faq.getString(R.string.com_add_device_tip_des)));
    }

    /** J29: the server catalogue lists the cloud's kinds and products; a product starts its add flow. */
    @Test
    public void serverCatalogueStartsAddFlow() {
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Activity catalogue = start(AddSeriesTypeByServerActivity.class, new Bundle());
        RecyclerView kinds = catalogue.findViewById(R.id.recyclerView_product);
        assertTrue(Screens.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getItemCount() == 4));
        RecyclerView products = catalogue.findViewById(R.id.recyclerView_kind);
        tapRow(products, 0);
        Intent next = started(catalogue); // the first product of the first kind: the cloud's camera (model LWC)
        assertEquals(PowerOnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("deviceTypeID", -1));
    }
}
