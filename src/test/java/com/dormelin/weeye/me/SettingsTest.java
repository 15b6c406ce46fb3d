package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.fromMe;
import static com.dormelin.weeye.me.MeSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.fenrofenLog;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** J22 app settings, J23 more settings, J24 About, J25 change language, J26 collect and upload app logs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SettingsTest {
    private CloudServer server;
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
        assertEquals(0, account.profile.get("promotion").getAsInt());
        ((CompoundButton) settings.findViewById(R.id.switch_open_promotion_msg)).setChecked(true);
        assertTrue("promotion on", Screens.waitFor(() -> account.profile.get("promotion").getAsInt() == 1));

        boolean hard = PreferenceUtils.getInstance().init(settings).getHardDecoding(true);
        ((CompoundButton) settings.findViewById(R.id.switch_hard_decoding)).setChecked(!hard);
        assertEquals(!hard, PreferenceUtils.getInstance().init(settings).getHardDecoding(true));
    }

    @Test
    public void moreSettingsKeepAliveSwitch() {
        Activity more = fromMe(R.string.user_more);
        assertTrue(more instanceof AccountMoreActivity);
        boolean before = PreferenceUtils.getInstance().init(more).getForceKeepAlive();
        MeSteps.tap(more.findViewById(R.id.switch_keep_alive));
        Screens.idle(100);
        assertEquals(!before, PreferenceUtils.getInstance().init(more).getForceKeepAlive());
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = fromMe(R.string.user_about_us);
        assertTrue(about instanceof AboutActivity);
        assertTrue(Screens.visibleTexts(about).contains(str(R.string.android_version) + "5.2.6"));
    }

    @Test
    public void changeLanguageTellsTheCloudAndRestartsMain() {
        Activity settings = fromMe(R.string.com_setting);
        MeSteps.tap(settings.findViewById(R.id.language_layout));
        Activity language = Screens.next(settings);
        assertTrue(language instanceof LanguageChangeActivity);
        RecyclerView list = language.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> Screens.viewWithText(language, "Deutsch") != null));
        MeSteps.tap(MeSteps.rowOf(Screens.viewWithText(language, "Deutsch")));
        MeSteps.tap(language, str(R.string.com_done));
        assertTrue("language on the cloud", Screens.waitFor(() ->
                account.profile.has("language") && "de".equals(account.profile.get("language").getAsString())));
        assertTrue(Screens.waitFor(() -> "de".equals(SpUtil.getInstance(language).getString("language"))));
        Intent restart = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (restart == null) {
            restart = Shadows.shadowOf(language).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertNotEquals(0, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    /** The native player log has no library here: it keeps what it is told and writes nothing. */
    @Implements(fenrofenLog.class)
    public static class NativeLog {
        static String path;
        static int level = -1;
        static boolean encrypt;

        @Implementation
        protected int setLogPath(String p) {
            path = p;
            return 0;
        }

        @Implementation
        protected int setLogLevel(int lvl) {
            level = lvl;
            return 0;
        }

        @Implementation
        protected int enableLogEncrypt(boolean enable) {
            encrypt = enable;
            return 0;
        }
    }

    @Test
    @Config(shadows = NativeLog.class)
    public void appLogSwitchTurnsCollectionOnAndUploadZipsTheLogs() throws Exception {
        Activity settings = fromMe(R.string.com_setting);
        MeSteps.tap(settings.findViewById(R.id.layout_log_collect));
        Activity logs = Screens.next(settings);
        assertTrue(logs instanceof LogCollectActivity);
        View upload = logs.findViewById(R.id.tv_upload_log);
        assertEquals(View.GONE, upload.getVisibility());

        MeSteps.tap(logs.findViewById(R.id.switch_log_collect));
        assertTrue(MMKVUtil.getDataBool("OPEN_LOG_COLLECT"));
        assertEquals(0, NativeLog.level);
        assertTrue(NativeLog.encrypt);
        assertEquals(View.VISIBLE, upload.getVisibility());

        // what the native logger writes in the folder it was given
        Files.write(new File(NativeLog.path, "player.log").toPath(), "frame lost".getBytes(StandardCharsets.UTF_8));
        MeSteps.tap(upload);
        MeSteps.clickInDialog(str(R.string.com_ok));
        File[] zips = logs.getCacheDir().listFiles((dir, name) -> name.startsWith("logs_") && name.endsWith(".zip"));
        assertEquals(1, zips.length);
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zips[0].toPath()))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        assertEquals(Collections.singletonList("player.log"), entries);
    }
}
