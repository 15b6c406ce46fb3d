package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.capabilities;
import static com.dormelin.weeye.setting.SettingSteps.deviceHas;
import static com.dormelin.weeye.setting.SettingSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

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

/** Installation guide to network diagnostic (J21), sharing by account (J22) and the safe password (J23). */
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
        SettingSteps.stop(server);
    }

    @Test
    public void installGuideLeadsThroughTheGuidesToTheNetworkDiagnostic() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity pictures = open(settings, R.id.layout_install_guide);
        assertTrue(pictures instanceof GuideRightPlacePicActivity);
        Activity guide = open(pictures, R.id.tv_next_vp);
        assertTrue(guide instanceof GuideRightPlaceActivity);
        Activity diagnostic = open(guide, R.id.next);
        assertTrue(diagnostic instanceof NetworkDiagnosticActivity);
    }

    @Test
    public void shareByAccountSharesTheDeviceInTheCloud() throws Exception {
        CloudState.Account friend = server.state().seedAccount("friend@example.com", "friend123");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        SettingSteps.clickText(settings, settings.getString(R.string.device_setting_share));
        Activity share = Screens.next(settings);
        assertTrue(share instanceof DeviceSettingShareActivity);
        SettingSteps.pause();
        share.findViewById(R.id.tv_account_share).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.custom_input_edit)).setText("friend@example.com");
        input.findViewById(R.id.custom_input_positive).performClick();
        String deviceID = server.state().deviceBySn(CAM).get("deviceID").getAsString();
        assertTrue(Screens.waitFor(() -> server.state().isSharedWith(deviceID, friend)));
        assertTrue("shown in the share history", Screens.waitFor(() -> Screens.visibleTexts(share).contains("friend@example.com")));
    }

    @Test
    public void safePasswordIsSetOnTheDeviceWhenBothEntriesMatch() {
        capabilities(server, CAM, "sap", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity pwd = open(settings, R.id.layout_safe_pwd);
        assertTrue(pwd instanceof DevicePwdActivity);
        ((EditText) pwd.findViewById(R.id.et_password)).setText("246810");
        ((EditText) pwd.findViewById(R.id.et_password_again)).setText("246811");
        pwd.findViewById(R.id.tv_next).performClick();
        Screens.idle(100);
        assertEquals(null, StandInDevice.of(CAM).get("powerUpPassword"));

        ((EditText) pwd.findViewById(R.id.et_password_again)).setText("246810");
        pwd.findViewById(R.id.tv_next).performClick();
        assertTrue(deviceHas(CAM, "powerUpPassword", "246810"));
        assertTrue(Screens.waitFor(pwd::isFinishing));
    }
}
