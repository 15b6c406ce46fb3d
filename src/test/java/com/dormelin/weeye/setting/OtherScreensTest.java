package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.setting.AiExActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.ForgetPwdActivity;
import com.dormelin.weeye.view.activity.setting.NvrRemoveCameraActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Voice-bell settings (J25), removing a camera of an NVR (J26), the forgot-password help (J27) and the AI trial
 * entry of the settings page (J29). Nothing in the first commit starts the first three: they are started with the
 * extras their bindings read, after signing in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OtherScreensTest {
    private CloudServer server;

    @Before
    public void setUp() {
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    private static Activity start(Class<? extends Activity> screen, CameraInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", info);
            intent.putExtras(bundle);
        }
        return Screens.launch(intent);
    }

    @Test
    public void voiceBellSettingsRenameTheBellInPlace() {
        SettingSteps.signIn();
        Activity bell = start(VoiceBellSettingActivity.class, device("Hall chime"));
        assertEquals(SettingSteps.ACCOUNT, ((TextView) bell.findViewById(R.id.tv_account)).getText().toString());
        bell.findViewById(R.id.iv_set_device_name).performClick();
        ((EditText) bell.findViewById(R.id.et_device_name)).setText("Hallway bell");
        bell.findViewById(R.id.iv_set_device_name).performClick();
        assertTrue(Screens.waitFor(() -> "Hallway bell".equals(server.state().deviceBySn("CHM000001").get("deviceName").getAsString())));
    }

    @Test
    public void nvrRemoveCameraDeletesItFromTheAccount() {
        SettingSteps.signIn();
        Activity remove = start(NvrRemoveCameraActivity.class, device("Garage NVR"));
        remove.findViewById(R.id.btn_remove).performClick();
        SettingSteps.confirm();
        assertTrue(Screens.waitFor(() -> server.state().deviceBySn("NVR000001") == null));
        assertTrue(Screens.waitFor(remove::isFinishing));
        assertTrue(Shadows.shadowOf(remove).getResultIntent().getBooleanExtra("closePreview", false));
    }

    @Test
    public void forgotPasswordHelpShowsItsTitle() {
        Activity help = start(ForgetPwdActivity.class, null);
        assertTrue(Screens.visibleTexts(help).contains(help.getString(R.string.user_forgot_password)));
    }

    @Test
    public void aiTrialBannerOfTheSettingsPageOpensTheAiOffer() {
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        assertTrue("AI trial banner", Screens.waitFor(() -> settings.findViewById(R.id.rl_ai).isShown()));
        Activity offer = SettingSteps.open(settings, R.id.rl_ai);
        assertTrue(offer instanceof AiExActivity);
    }
}
