package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.DevicePwdActivity;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlaceActivity;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlacePicActivity;
import com.dormelin.weeye.view.activity.setting.setup.NetworkDiagnosticActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Installation guide to network diagnostic (J21), sharing by account (and taking it back) and QR code (J22) and the safe password (J23). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShareGuideTest {
    private static final String CAM = "CAM000001";
    private CloudServer server;

    @Before
    public void setUp() {
        StandInDevice.of(CAM).resetParams();
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        // stop idles for posted work first, then stops the cloud.
        SettingSteps.stop(server);
    }

    @Test
    public void installGuideLeadsThroughTheGuidesToTheNetworkDiagnostic() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        // open waits out the double-tap guard, clicks the row and fails, naming the row's
        // resource, when no screen is started.
        Activity pictures = open(settings, R.id.layout_install_guide);
        assertTrue(pictures instanceof GuideRightPlacePicActivity);
        Activity guide = open(pictures, R.id.tv_next_vp);
        assertTrue(guide instanceof GuideRightPlaceActivity);
        Activity diagnostic = open(guide, R.id.next);
        assertTrue(diagnostic instanceof NetworkDiagnosticActivity);
        android.view.ViewGroup video = diagnostic.findViewById(R.id.ll_video_view);
        assertTrue("the camera's live picture plays", Screens.waitFor(() -> {
            View last = video.getChildAt(video.getChildCount() - 1);
            return last instanceof PPSGLSurfaceView && ((PPSGLSurfaceView) last).getFrameCount() > 0;
        }));
        // the camera's property report (push channel) gives its Wi-Fi at 45 %: weak, with the advice for a weak signal
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(diagnostic).sendBroadcast(
                new android.content.Intent("fenrofen.device.refresh.property").putExtra("mqttData", "{\"items\":{\"1007\":{\"value\":45}}}"));
        // The expected label and advice come from the app's own resources, so the check holds
        // whatever those strings say.
        String low = diagnostic.getString(R.string.device_setting_wifi_strength_low);
        assertTrue(Screens.describe(diagnostic), Screens.waitFor(() -> low.equals(
                ((android.widget.TextView) diagnostic.findViewById(R.id.tv_desc_wifi_strength)).getText().toString())));
        assertEquals(diagnostic.getString(R.string.device_setting_current_signal_low),
                ((android.widget.TextView) diagnostic.findViewById(R.id.tv_desc_content)).getText().toString());
        // at 85 % Next passes without the weak-signal warning
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(diagnostic).sendBroadcast(
                new android.content.Intent("fenrofen.device.refresh.property").putExtra("mqttData", "{\"items\":{\"1007\":{\"value\":85}}}"));
        // Lets the second broadcast be handled before Next is pressed; otherwise the page could
        // still hold the weak reading.
        Screens.idle(100);
        diagnostic.findViewById(R.id.next).performClick();
        // Finishing shows that Next left the page instead of stopping at a warning.
        assertTrue(diagnostic.isFinishing());
    }

    @Test
    public void shareByAccountSharesTheDeviceInTheCloudAndDeleteTakesItBack() throws Exception {
        // The friend's account must exist in the cloud before the app tries to share with it.
        CloudState.Account friend = server.state().seedAccount("friend@example.com", "friend123");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        SettingSteps.clickText(settings, settings.getString(R.string.device_setting_share));
        Activity share = Screens.next(settings);
        assertTrue(share instanceof DeviceSettingShareActivity);
        SettingSteps.pause();
        share.findViewById(R.id.tv_account_share).performClick();
        // The latest dialog is the account input opened by the click above; its positive button
        // sends the share.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.custom_input_edit)).setText("friend@example.com");
        input.findViewById(R.id.custom_input_positive).performClick();
        // The cloud keeps shares by deviceID, not by serial, so the ID is read from the cloud's
        // device record.
        String deviceID = server.state().deviceBySn(CAM).get("deviceID").getAsString();
        assertTrue(Screens.waitFor(() -> server.state().isSharedWith(deviceID, friend)));
        assertTrue("shown in the share history", Screens.waitFor(() -> Screens.visibleTexts(share).contains("friend@example.com")));

        // the history row's delete takes the share away from the friend and out of the list
        android.view.ViewGroup history = share.findViewById(R.id.rv_history);
        // Row 0 is the only history entry at this point; its delete button is clicked directly,
        // with no swipe.
        history.getChildAt(0).findViewById(R.id.iv_delete_swipe).performClick();
        assertTrue(Screens.waitFor(() -> !server.state().isSharedWith(deviceID, friend)));
        assertTrue("gone from the share history", Screens.waitFor(() -> !Screens.visibleTexts(share).contains("friend@example.com")));

        // the QR code share shows a code that carries the device
        SettingSteps.pause();
        share.findViewById(R.id.tv_qr_code_share).performClick();
        Screens.idle(50);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The QR dialog's content holds an ImageView with a BitmapDrawable as its first child; its
        // pixels are copied into an int array for ZXing.
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) ((android.view.ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns luminance into black and white; decode throws when no code is
        // found, which is why the test declares Exception.
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("deviceID=" + deviceID, new com.google.zxing.qrcode.QRCodeReader().decode(image).getText());
    }

    @Test
    public void safePasswordIsSetOnTheDeviceWhenBothEntriesMatch() {
        // Written into the cloud's device record before sign-in, because the app reads the
        // capability fields with the device list.
        capabilities(server, CAM, "sap", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity pwd = open(settings, R.id.layout_safe_pwd);
        assertTrue(pwd instanceof DevicePwdActivity);
        ((EditText) pwd.findViewById(R.id.et_password)).setText("246810");
        ((EditText) pwd.findViewById(R.id.et_password_again)).setText("246811");
        pwd.findViewById(R.id.tv_next).performClick();
        Screens.idle(100);
        // After the idle, nothing has reached the device for the mismatched entries.
        assertEquals(null, StandInDevice.of(CAM).get("powerUpPassword"));

        ((EditText) pwd.findViewById(R.id.et_password_again)).setText("246810");
        pwd.findViewById(R.id.tv_next).performClick();
        assertTrue(deviceHas(CAM, "powerUpPassword", "246810"));
        assertTrue(Screens.waitFor(pwd::isFinishing));
    }
}
