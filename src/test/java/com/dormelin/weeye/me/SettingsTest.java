/*
 * Robolectric tests for the settings screens reached from the Me tab, each run against a fresh
 * stub cloud. Each test opens a screen, flips a switch or picks an option, and checks the result
 * where it is stored. It may be stored in the demo account's cloud profile, in local preferences
 * or key-value storage, or in files the app writes. The log test also plays a camera's live view
 * to make the player write its log before uploading.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.fromMe;
import static com.dormelin.weeye.me.MeSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.setting.SettingSteps;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.AboutActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.LanguageChangeActivity;
import com.dormelin.weeye.view.activity.user.LogCollectActivity;
import com.dormelin.weeye.view.activity.user.SettingActivity;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.SpUtil;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.cloud.CloudState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

/** J22 app settings, J23 more settings, J24 About, J25 change language, J26 collect and upload app logs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SettingsTest {
    private CloudServer server;
    /**
     * Server-side record of the demo account; profile changes made by the app appear here.
     */
    private CloudState.Account account;

    @Before
    public void startCloud() {
        MeSteps.freshStart();
        server = Screens.demoCloud();
        account = server.state().accounts.get(ACCOUNT);
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    @Test
    public void settingsPromotionSwitchIsSavedOnTheCloudAndHardDecodingLocally() {
        Activity settings = fromMe(R.string.com_setting);
        assertTrue(settings instanceof SettingActivity);
        // Promotion starts off, so reaching 1 proves the switch saved it on the cloud.
        assertEquals(0, account.profile.get("promotion").getAsInt());
        ((CompoundButton) settings.findViewById(R.id.switch_open_promotion_msg)).setChecked(true);
        assertTrue("promotion on", Screens.waitFor(() -> account.profile.get("promotion").getAsInt() == 1));

        // The current hard-decoding value (true when unset) is read and the switch set to its
        // opposite; the check right after, with no wait, shows it is stored locally and at once.
        boolean hard = PreferenceUtils.getInstance().init(settings).getHardDecoding(true);
        ((CompoundButton) settings.findViewById(R.id.switch_hard_decoding)).setChecked(!hard);
        assertEquals(!hard, PreferenceUtils.getInstance().init(settings).getHardDecoding(true));
    }

    @Test
    public void moreSettingsKeepAliveSwitch() {
        Activity more = fromMe(R.string.user_more);
        assertTrue(more instanceof AccountMoreActivity);
        // Comparing against the value before the tap makes the test pass whichever default the
        // preference has.
        boolean before = PreferenceUtils.getInstance().init(more).getForceKeepAlive();
        MeSteps.tap(more.findViewById(R.id.switch_keep_alive));
        Screens.idle(100);
        assertEquals(!before, PreferenceUtils.getInstance().init(more).getForceKeepAlive());
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = fromMe(R.string.user_about_us);
        assertTrue(about instanceof AboutActivity);
        // The version is expected right after the label, with nothing between them.
        assertTrue(Screens.visibleTexts(about).contains(str(R.string.android_version) + "5.2.6"));
    }

    @Test
    public void changeLanguageTellsTheCloudAndRestartsMain() {
        Activity settings = fromMe(R.string.com_setting);
        MeSteps.tap(settings.findViewById(R.id.language_layout));
        Activity language = Screens.next(settings);
        assertTrue(language instanceof LanguageChangeActivity);
        // The list is kept so that, after the restart, it can be checked to still offer more than
        // one language.
        RecyclerView list = language.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(language, "Deutsch") != null));
        // The whole row holding the text is tapped, not only the text view.
        MeSteps.tap(MeSteps.rowOf(Screens.viewWithText(language, "Deutsch")));
        MeSteps.tap(language, str(R.string.com_done));
        assertTrue("language on the cloud", Screens.waitFor(() ->
                account.profile.has("language") && "de".equals(account.profile.get("language").getAsString())));
        assertTrue(Screens.waitFor(() -> "de".equals(SpUtil.getInstance(language).getString("language"))));
        // The restart may be recorded on the application or on the language screen, depending on
        // which context starts it, so both are checked.
        Intent restart = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (restart == null) {
            restart = Shadows.shadowOf(language).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The clear-task flag must be set so that Main restarts as a fresh task.
        assertNotEquals(0, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void appLogSwitchTurnsCollectionOnAndUploadZipsThePlayersLog() throws Exception {
        // Main is kept because the live view is later opened from it.
        Activity main = Screens.startAndSignIn(ACCOUNT, Screens.PASSWORD);
        Activity settings = fromMe(main, R.string.com_setting);
        MeSteps.tap(settings.findViewById(R.id.layout_log_collect));
        Activity logs = Screens.next(settings);
        assertTrue(logs instanceof LogCollectActivity);
        View upload = logs.findViewById(R.id.tv_upload_log);
        // Upload stays hidden until collection is switched on.
        assertEquals(View.GONE, upload.getVisibility());

        MeSteps.tap(logs.findViewById(R.id.switch_log_collect));
        assertTrue(MMKVUtil.getDataBool("OPEN_LOG_COLLECT"));
        assertEquals(View.VISIBLE, upload.getVisibility());

        // a camera's live view plays: the player logs
        MeSteps.clickTab(main, 0);
        SettingSteps.openLive(main, "Living room");
        // The player writes its log under the external files dir, in AndroidJNI/player.log.
        File log = new File(logs.getExternalFilesDir(""), "AndroidJNI/player.log");
        assertTrue("the player's log", Screens.waitFor(log::exists));

        MeSteps.tap(upload);
        MeSteps.clickInDialog(str(R.string.com_ok));
        // Upload leaves exactly one zip in the cache dir, named with the logs_ prefix and a .zip
        // ending.
        File[] zips = logs.getCacheDir().listFiles((dir, name) -> name.startsWith("logs_") && name.endsWith(".zip"));
        assertEquals(1, zips.length);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zips[0].toPath()))) {
            // The zip holds only player.log: its first entry has that name and no entry follows.
            assertEquals("player.log", in.getNextEntry().getName());
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("1 mrsdk-MediaCodec-java startStream2\n"));
            assertNull(in.getNextEntry());
        }
    }
}
