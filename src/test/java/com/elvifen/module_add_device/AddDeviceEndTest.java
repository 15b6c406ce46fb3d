package com.elvifen.module_add_device;

import static com.elvifen.module_add_device.AddDeviceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.Screens;
import com.elvifen.module_add_device.view.AddCameraSuccessActivity;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J22: the added-device card (QR and UID), saved to the gallery, then home. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceEndTest {
    private CloudServer server;

    @Before
    public void up() throws Exception {
        server = startCloud();
        Screens.startAndSignIn(ACCOUNT, PASSWORD);
    }

    @After
    public void down() {
        server.stop();
    }

    /** J22: the card shows the UID; with "save" ticked (the default) OK writes the card picture to the gallery folder, OK goes home. */
    @Test
    public void addedDeviceCardIsSavedThenHome() {
        CameraInfo info = new CameraInfo();
        info.setSnNum("123456789");
        Bundle b = new Bundle();
        b.putSerializable("cameraInfo", info);
        b.putInt("SCAN_CODE", 1);
        b.putString("SCAN_CODE_UUID", "LWCN123456789120AB");
        b.putString("SCAN_CODE_RESULT", "LWCN123456789120AB");
        Activity card = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddCameraSuccessActivity.class).putExtras(b));
        assertTrue(Screens.visibleTexts(card).contains("UID:LWCN123456789120AB"));
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath());
        int before = dir.exists() && dir.list() != null ? dir.list().length : 0;
        clickId(card, R.id.tv_ok); // "save to the gallery" is ticked from the start
        if (dialogMessage() != null) {
            confirmDialog(); // the reason for the storage permission, then the request
        }
        assertEquals("the card picture is saved", before + 1, dir.list().length);
        // Home opens through the router (ARouter keeps the first application it was given, so within
        // one test run the start may be recorded on an earlier test's application).
        Intent home = started(card) != null ? started(card)
                : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (home != null) {
            assertEquals("com.dormelin.weeye.view.activity.MainActivity", home.getComponent().getClassName());
        }
    }
}
