/*
 * Robolectric tests for the full-screen alarm snapshot pager, each run with a fresh app state and
 * a demo cloud that is stopped afterwards. The first test seeds the cloud with an alarm that has a
 * picture and a 20-second clip. It then walks from the Messages tab through the camera row and the
 * event row to the clip page, and checks that its show-image button opens ImagePagerActivity on a
 * single page. The second test builds two unread messages backed by local picture files and opens
 * the pager on them directly. It then checks the page indicator, the read flags set while paging,
 * and that share sends the picture on screen.
 */
package com.dormelin.weeye.me;

import static com.dormelin.weeye.me.MeSteps.ACCOUNT;
import static com.dormelin.weeye.me.MeSteps.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.message.ImagePagerActivity;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.view.fragment.MainMsgAlarmFragment_1;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J15 alarm snapshots full screen (from an alarm's clip page): share sends the picture; paging marks them read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SnapshotTest {
    /**
     * Set in setup and stopped in teardown, so every test works against its own cloud instance.
     */
    private CloudServer server;

    /**
     * App state is reset before the cloud is created, so nothing from an earlier test is still
     * signed in or cached when the cloud starts.
     */
    @Before
    public void startCloud() {
        MeSteps.freshStart();
        server = Screens.demoCloud();
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /**
     * Writes a small file named name under the alert image folder and returns an unread message
     * whose first image is that file's absolute path. For example, snapshot(2, "a2.jpg") gives
     * msgID 2 and an imageUrl1 ending in a2.jpg, which the share check at the end of the second
     * test relies on.
     */
    private static DeviceAlarmMessage snapshot(long id, String name) throws Exception {
        File file = new File(FileUtil.getInstance().getAlertImagePath(), name);
        // Files.write does not create parent folders, so the alert image folder is made first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        DeviceAlarmMessage m = new DeviceAlarmMessage();
        m.setMsgID(id);
        m.setImageUrl1(file.getAbsolutePath());
        m.setEventTime("20261217080000");
        m.setCreateDate("2026-12-17 08:00:00");
        // Starting at "N" lets the second test see the pager turn the flag to "Y".
        m.setIsRead("N");
        m.setUrList(new ArrayList<>());
        return m;
    }

    @Test
    public void fromAnAlarmsClipPageItsSnapshotOpensFullScreen() throws Exception {
        // These bytes become the snapshot the cloud serves; addClip returns the URL that the
        // alarm's imageUrl1 is set to below.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 's', 'n', 'a', 'p'};
        String image = server.addClip("CAM000001", "snap1.jpg", jpeg);
        String clip = server.addClip("CAM000001", "event1.mp4", "a clip".getBytes(StandardCharsets.US_ASCII));
        // ShadowMediaPlayer must have media info for every data source it is asked to play; here
        // the clip is given a 20000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The returned alarm object is filled in below with one 20-second video entry and the
        // snapshot URL, and its createDate is later used to find the event row.
        JsonObject alarm = server.state().raiseAlarm("CAM000001", 1, 0);
        JsonObject video = new JsonObject();
        video.addProperty("url", clip);
        video.addProperty("startTime", System.currentTimeMillis());
        video.addProperty("duration", 20);
        JsonArray videos = new JsonArray();
        videos.add(video);
        alarm.add("videoUrl", videos);
        alarm.addProperty("videoDuration", 20);
        alarm.addProperty("storageType", "0");
        alarm.addProperty("imageUrl1", image);

        // Messages tab, the camera's newest alarm, its event: the clip page.
        FragmentActivity main = (FragmentActivity) Screens.startAndSignIn(ACCOUNT, PASSWORD);
        MeSteps.clickTab(main, 1);
        MainMsgAlarmFragment_1 alarms = MeSteps.fragment(main, MainMsgAlarmFragment_1.class);
        // The list fills only after the cloud answers, so the row is waited for and then looked up
        // again for the tap.
        assertTrue(Screens.waitFor(() -> MeSteps.row(alarms.getView(), "Living room") != null));
        MeSteps.tap(MeSteps.row(alarms.getView(), "Living room").findViewById(R.id.layout));
        Activity messages = Screens.next(main);
        // The event row is located by the alarm's createDate text.
        String time = alarm.get("createDate").getAsString();
        assertTrue(Screens.describe(messages), Screens.waitFor(() -> Screens.viewWithText(messages, time) != null));
        MeSteps.tap(MeSteps.rowOf(Screens.viewWithText(messages, time)));
        // A lambda can only capture effectively final locals, so the found activity is passed out
        // through a one-element array.
        Activity[] clipPage = new Activity[1];
        assertTrue(Screens.waitFor(() -> (clipPage[0] = Screens.next(messages)) != null));
        // The button label comes from the string resource, so the lookup matches whatever locale
        // the test runs in.
        String show = MeSteps.str(R.string.message_alarm_image_show);
        assertTrue(Screens.describe(clipPage[0]), Screens.waitFor(() -> Screens.viewWithText(clipPage[0], show) != null));

        MeSteps.tap(clipPage[0], show);
        Activity pager = Screens.next(clipPage[0]);
        assertTrue(String.valueOf(pager), pager instanceof ImagePagerActivity);
        // One alarm with one picture gives the indicator page 1 of 1.
        assertEquals("the alarm's snapshot", "1/1", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void snapshotsPageAndShare() throws Exception {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        DeviceAlarmMessage first = snapshot(1, "a1.jpg");
        DeviceAlarmMessage second = snapshot(2, "a2.jpg");
        List<DeviceAlarmMessage> list = Arrays.asList(first, second);
        // As the cloud-clip screen opens the pictures of its message.
        ImagePagerActivity.startImagePreview(main, 0, list, "CAM000001");
        Activity pager = Screens.next(main);
        assertTrue(pager instanceof ImagePagerActivity);
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());
        // The assertion reads the very objects that were passed in, so the check only passes if
        // the pager marks those instances read.
        assertEquals("the page it opens at is read too", "Y", first.getIsRead());

        ((ViewPager) pager.findViewById(R.id.fenrofen_view_pager)).setCurrentItem(1);
        Screens.idle(100);
        // The indicator shows position plus one over the list size: index 1 of 2 gives "2/2".
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());
        assertEquals("Y", second.getIsRead());

        // Share acts on the page on screen, the second one, so the sent stream must end in a2.jpg.
        MeSteps.tap(pager.findViewById(R.id.iv_share_image));
        // The first started intent is the chooser, and the real send intent is carried in its
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(stream), String.valueOf(stream).endsWith("a2.jpg"));
    }
}
