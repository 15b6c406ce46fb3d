/*
 * Runs the voice-bell, NVR camera-removal, forgot-password, voice-assistant help, trial-offer,
 * after-sales and customer-service screens under Robolectric against a cloud server that each test
 * starts and stops. Some tests sign in and launch a screen directly through the start helper, with
 * a camera passed as the "cameraInfo" extra. The others walk from the start to the camera settings
 * page and tap its rows. Results are read from the server's state, from the next activity's intent
 * or from the screen's visible texts, and Screens.waitFor polls wherever the app answers
 * asynchronously.
 */
package com.dormelin.weeye.setting;

import static com.dormelin.weeye.setting.SettingSteps.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.setting.AfterSalesActivity;
import com.dormelin.weeye.view.activity.setting.AiExActivity;
import com.dormelin.weeye.view.activity.setting.CloudExActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.ForgetPwdActivity;
import com.dormelin.weeye.view.activity.setting.cloud_storage.CloudIntroduceActivity;
import com.dormelin.weeye.view.activity.setting.NvrRemoveCameraActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.SdkUtils;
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
 * Voice-bell settings (J25), removing a camera of an NVR (J26), the forgot-password help (J27), the voice-assistant
 * help pages (J28) and the cloud/AI trial, after-sales and customer-service entries of the settings page (J29). Nothing in the first commit starts the first three: they are started with the
 * extras their bindings read, after signing in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OtherScreensTest {
    /**
     * Cloud server for the current test, replaced in setUp and stopped in tearDown, so no server
     * state carries from one test to the next.
     */
    private CloudServer server;

    @Before
    public void setUp() {
        server = SettingSteps.startCloud();
    }

    @After
    public void tearDown() {
        SettingSteps.stop(server);
    }

    /**
     * Builds an explicit intent for the screen; the camera goes in under the key "cameraInfo", the
     * same key the plan and AI tests read back from the next screen, and a null camera leaves the
     * intent with no extras at all.
     */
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
        // The server's device checked after the rename is serial CHM000001, so the camera named
        // "Hall chime" must be that device for the wait to succeed.
        Activity bell = start(VoiceBellSettingActivity.class, device("Hall chime"));
        assertEquals(SettingSteps.ACCOUNT, ((TextView) bell.findViewById(R.id.tv_account)).getText().toString());
        // The same pencil icon is tapped before and after the new name is typed, and the server
        // check comes only after the second tap.
        bell.findViewById(R.id.iv_set_device_name).performClick();
        ((EditText) bell.findViewById(R.id.et_device_name)).setText("Hallway bell");
        bell.findViewById(R.id.iv_set_device_name).performClick();
        // Polls the server's copy of the device, because the rename reaches it asynchronously and
        // a direct read could still see the old name.
        assertTrue(Screens.waitFor(() -> "Hallway bell".equals(server.state().deviceBySn("CHM000001").get("deviceName").getAsString())));
    }

    @Test
    public void nvrRemoveCameraDeletesItFromTheAccount() {
        SettingSteps.signIn();
        Activity remove = start(NvrRemoveCameraActivity.class, device("Garage NVR"));
        remove.findViewById(R.id.btn_remove).performClick();
        // The remove button only asks; the confirm step accepts the dialog that actually deletes
        // the device.
        SettingSteps.confirm();
        assertTrue(Screens.waitFor(() -> server.state().deviceBySn("NVR000001") == null));
        assertTrue(Screens.waitFor(remove::isFinishing));
        // The finished screen's result intent must carry closePreview set to true; the default of
        // false makes a missing extra fail the test.
        assertTrue(Shadows.shadowOf(remove).getResultIntent().getBooleanExtra("closePreview", false));
    }

    @Test
    public void forgotPasswordHelpShowsItsTitle() {
        // Started without signing in and with a null camera, so the intent carries no extras.
        Activity help = start(ForgetPwdActivity.class, null);
        assertTrue(Screens.visibleTexts(help).contains(help.getString(R.string.user_forgot_password)));
    }

    /** The build of the app that offers the voice-assistant rows (mcc999 resources): each opens its help page. */
    @Test
    @Config(qualifiers = "+mcc999")
    public void alexaAndGoogleAssistantRowsOpenTheirHelpPages() {
        // The capabilities are set on the server before the settings page opens, so the page reads
        // them when it loads; the mcc999 qualifier supplies the resources that make these rows
        // exist.
        SettingSteps.capabilities(server, "CAM000001", "ecs", 1, "cct", 1);
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        Activity alexa = SettingSteps.open(settings, R.id.layout_echo_show);
        assertTrue(alexa instanceof CommonWebViewActivity);
        // The expected URL is apiUrl, then /img/30/, then the language code that SdkUtils derives
        // from the settings context, then the page name.
        String lang = SdkUtils.getLangType(settings);
        assertEquals(UserRequestManager.apiUrl + "/img/30/" + lang + "/Alexa_en.html", shownUrl(alexa));
        assertTrue(Screens.describe(alexa), Screens.visibleTexts(alexa).contains("EchoShow"));

        Activity google = SettingSteps.open(settings, R.id.layout_chrome_cast);
        // Unlike the first page, this URL has the language fixed as en rather than taken from
        // getLangType.
        assertEquals(UserRequestManager.apiUrl + "/img/30/en/Google_Assistant.html", shownUrl(google));
        assertTrue(Screens.describe(google), Screens.visibleTexts(google).contains("ChromeCast"));
    }

    /**
     * Reads the URL that Robolectric's WebView shadow records on load, so the check needs no
     * network and sees exactly the string the screen passed.
     */
    private static String shownUrl(Activity page) {
        return Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void cloudTrialBannerOfTheSettingsPageLeadsToTheCamerasPlans() {
        // After-sales data is stored on the server under the device's tp value; both an email and
        // a phone are given, and SettingRulesTest shows the cloud trial banner stays hidden
        // without an email.
        server.state().setAfterSale(server.state().deviceBySn("CAM000001").get("tp").getAsString(), "care@maker.example", "+1 555 0100");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        // The banner appears only after the page's asynchronous calls return, hence the wait
        // before it is tapped.
        assertTrue("cloud trial banner", Screens.waitFor(() -> settings.findViewById(R.id.rl_experience).isShown()));
        Activity offer = SettingSteps.open(settings, R.id.rl_experience);
        assertTrue(offer instanceof CloudExActivity);
        SettingSteps.clickText(offer, offer.getString(R.string.area_c_buy_cloud));
        Activity plans = Screens.next(offer);
        assertTrue(String.valueOf(plans), plans instanceof CloudServicePlanActivity);
        // The plans screen receives the camera under the same cameraInfo key, and its serial must
        // be the camera whose settings were open.
        assertEquals("CAM000001", ((CameraInfo) plans.getIntent().getSerializableExtra("cameraInfo")).getSnNum());
    }

    /** After-sales contact from the cloud's promotion answer; customer service where the build offers it (mcc999 resources). */
    @Test
    @Config(qualifiers = "+mcc999")
    public void afterSalesRowShowsTheMakersContactAndTheHelpIconOpensCustomerService() {
        server.state().setAfterSale(server.state().deviceBySn("CAM000001").get("tp").getAsString(), "care@maker.example", "+1 555 0100");
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        assertTrue("after-sales row", Screens.waitFor(() -> settings.findViewById(R.id.layout_custom).isShown()));
        Activity contact = SettingSteps.open(settings, R.id.layout_custom);
        assertTrue(contact instanceof AfterSalesActivity);
        assertTrue(Screens.visibleTexts(contact).contains("care@maker.example"));
        assertTrue(Screens.visibleTexts(contact).contains("+1 555 0100"));

        // The icon is tapped only once it is both visible and has a listener; a visible icon with
        // no listener would make the click do nothing.
        assertTrue("help icon", Screens.waitFor(() -> settings.ivSubmit.isShown() && settings.ivSubmit.hasOnClickListeners()));
        SettingSteps.pause();
        settings.ivSubmit.performClick();
        Activity chat = Screens.next(settings);
        assertTrue(String.valueOf(chat), chat instanceof CustomerServiceActivity);
        // The customer-service client id is the signed-in account's numeric userID from the
        // server, converted to a string.
        String userId = String.valueOf(server.state().accounts.get(SettingSteps.ACCOUNT).userID);
        assertEquals(userId, chat.getIntent().getStringExtra(CustomerServiceActivity.KEY_CUS_CLIENTID));
        assertEquals("CAM000001", chat.getIntent().getStringExtra("snNum"));
    }

    @Test
    public void aiTrialBannerOfTheSettingsPageLeadsToTheCamerasAiService() {
        // No after-sales data is set here, yet the AI trial banner is still expected to show.
        CameraSettingActivity settings = SettingSteps.openFromStart("Living room");
        assertTrue("AI trial banner", Screens.waitFor(() -> settings.findViewById(R.id.rl_ai).isShown()));
        Activity offer = SettingSteps.open(settings, R.id.rl_ai);
        assertTrue(offer instanceof AiExActivity);
        SettingSteps.clickText(offer, offer.getString(R.string.area_c_buy_ai));
        Activity intro = Screens.next(offer);
        assertTrue(String.valueOf(intro), intro instanceof CloudIntroduceActivity);
        assertEquals("CAM000001", ((CameraInfo) intro.getIntent().getSerializableExtra("cameraInfo")).getSnNum());
        // The default of 0 makes a missing servicePackageType extra fail; the test expects 1.
        assertEquals("the AI service", 1, intro.getIntent().getIntExtra("servicePackageType", 0));
    }
}
