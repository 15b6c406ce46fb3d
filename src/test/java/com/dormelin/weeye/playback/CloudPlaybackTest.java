/*
 * Robolectric tests of cloud video playback against a per-test cloud in which CLIP is registered
 * with ShadowMediaPlayer as a 20-second clip. alarmWithClip raises today's camera alarm with one
 * 20-second video entry. Individual tests then change its storageType, or swap in a served URL
 * through alarmWithServedClip. The day list is checked in SingleVideoPlayActivity.
 * CloudShortVideoActivity is opened either from the Messages tab or through openNewestClip, which
 * fetches the newest message with the SDK and builds the screen's extras from it. The tests cover
 * seeking, pausing, deleting, restoring the call volume and speakerphone, saving to the album,
 * sharing, and whether the fetched clip is kept as a temp file or a cache file.
 */
package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.fenrofen.stub.cloud.CloudServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Cloud playback of a day and an alarm event's cloud clip. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackTest {
    /**
     * Played by URL: the media info registered in setup gives it 20000 ms, matching the 20-second
     * duration fields in alarmWithClip.
     */
    static final String CLIP = "http://127.0.0.1:1/cloud/CAM000001/clip1.mp4";
    private CloudServer server;

    @Before
    public void startCloud() {
        server = PlaybackSteps.cloud();
        // The info is registered in @Before so that every test has it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    @After
    public void stopCloud() {
        server.stop();
    }

    /** An alarm of the camera today whose clip is kept in the cloud. */
    static JsonObject alarmWithClip(CloudServer server) throws Exception {
        JsonObject alarm = server.state().raiseAlarm(PlaybackSteps.CAMERA, 1, 0);
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("url", CLIP);
        video.addProperty("startTime", System.currentTimeMillis());
        video.addProperty("duration", 20);
        videos.add(video);
        alarm.add("videoUrl", videos);
        alarm.addProperty("videoDuration", 20);
        alarm.addProperty("storageType", "1");
        return alarm;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void listsTheDaysCloudClipsAndPlaysOne() throws Exception {
        alarmWithClip(server);
        SingleVideoPlayActivity player = PlaybackSteps.openFromHome(PlaybackSteps.CAMERA_NAME, 2);
        RecyclerView list = player.findViewById(R.id.alarm_msg_recyclerview);
        // The one alarm should yield exactly one clip row once the adapter is set.
        assertTrue(Screens.describe(player), Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        Screens.idle(100);
        // Tapping the first row loads CLIP into the video view and starts it.
        list.getChildAt(0).performClick();
        Screens.idle(100);
        IjkVideoView video = player.findViewById(R.id.video_view);
        assertEquals(CLIP, video.getVideoPath());
        assertTrue(video.isPlaying());
    }

    /** The message as the device's message list gets it from the cloud. */
    private static com.fenrofen.sdk.bean.DeviceAlarmMessage message(com.fenrofen.sdk.bean.CameraInfo camera) {
        java.util.List<com.fenrofen.sdk.bean.DeviceAlarmMessage> got = new java.util.ArrayList<>();
        boolean[] done = new boolean[1];
        com.fenrofen.sdk.FenrofenUser.getInstance().getDeviceAlarmMessages(camera.getDeviceID(), 0,
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()), 1, 20, 0, null, 0,
                new com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback() {
                    @Override
                    public void onSuccess(java.util.List<com.fenrofen.sdk.bean.DeviceAlarmMessage> list, com.fenrofen.sdk.bean.CameraInfo info) {
                        got.addAll(list);
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        done[0] = true;
                    }
                });
        // The wait's result is not asserted; a failed fetch shows up as the exception from get(0).
        Screens.waitFor(() -> done[0]);
        return got.get(0);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void alarmClipPlaysSeeksPausesAndIsDeleted() throws Exception {
        JsonObject alarm = alarmWithClip(server);
        // The clip-screen tests set storageType to "0" on the same alarm object after it is
        // created.
        alarm.addProperty("storageType", "0");
        android.app.Activity clipScreen = openNewestClip(false); // the newest message's row

        IjkVideoView video = clipScreen.findViewById(R.id.video_view);
        assertTrue(Screens.describe(clipScreen), Screens.waitFor(video::isPlaying));
        assertEquals(CLIP, video.getVideoPath());

        // Seek: the top bar is dragged to 12 s.
        android.widget.SeekBar bar = clipScreen.findViewById(R.id.sb_time);
        // The listener is called before and after setProgress, as a drag would, so the screen
        // handles it as a user seek.
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // The top bar counts milliseconds. A drag to 12000 should leave the bottom bar, which
        // counts seconds, at 12 or more and below its 20-second max.
        bar.setProgress(12000);
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.idle(100);
        assertTrue(String.valueOf(video.getCurrentPosition()), video.getCurrentPosition() >= 12000);
        // The wait gives the screen time for at least one progress update to reach the bottom bar.
        Screens.idle(600); // a progress report
        android.widget.SeekBar bottom = clipScreen.findViewById(R.id.sb_time_bottom); // counts seconds
        assertTrue(bottom.getProgress() + " of " + bottom.getMax(), bottom.getProgress() >= 12 && bottom.getProgress() < bottom.getMax());

        // Pause.
        clipScreen.findViewById(R.id.iv_pause).performClick();
        Screens.idle(100);
        assertTrue(!video.isPlaying());
        // After a pause, the pause button's tag reads "1".
        assertEquals("1", clipScreen.findViewById(R.id.iv_pause).getTag());

        // Delete: confirmed, the cloud no longer lists the message for this user and the screen closes.
        clipScreen.findViewById(R.id.tv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(Screens.waitFor(clipScreen::isFinishing));
        // After the confirmed delete, the alarm's deletedBy array holds one entry.
        assertEquals(1, alarm.getAsJsonArray("deletedBy").size());
    }

    /** Signs in and opens the newest message's clip with the intent MessageDeviceFragment.startPlayCloudShorVideo builds. */
    private static android.app.Activity openNewestClip(boolean isNeedCache) {
        Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        com.fenrofen.sdk.bean.CameraInfo camera = PlaybackSteps.device(PlaybackSteps.CAMERA);
        com.fenrofen.sdk.bean.DeviceAlarmMessage msg = message(camera);
        android.os.Bundle b = new android.os.Bundle();
        b.putString("time", msg.getCreateDate());
        b.putSerializable("cameraInfo", camera);
        // putSerializable needs a Serializable, so the video list is cast; the cast fails at
        // runtime if the list type is not serializable.
        b.putSerializable("videoInfoList", (java.io.Serializable) msg.getVideoUrl());
        b.putSerializable("deviceAlarmMessage", msg);
        b.putInt("videoDuration", msg.getVideoDuration());
        b.putBoolean("isCloudServiceEnable", camera.getCloudEndTime() > System.currentTimeMillis());
        b.putBoolean("isNeedCache", isNeedCache);
        return Screens.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.dormelin.weeye.view.activity.device.CloudShortVideoActivity.class).putExtras(b));
    }

    @Test
    public void theCallVolumeComesBackAfterAHeadsetIsUnplugged() throws Exception {
        // storageType "0" takes the clip screen's path for this alarm.
        alarmWithClip(server).addProperty("storageType", "0");
        android.media.AudioManager audio = (android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        // The call stream is set to 3 before the clip opens, so the test can check the same value
        // comes back after the screen closes.
        audio.setStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL, 3, 0);
        android.app.Activity clip = openNewestClip(false);
        assertTrue(Screens.waitFor(audio::isSpeakerphoneOn));
        // A state of 0 in ACTION_HEADSET_PLUG reports a headset as unplugged.
        clip.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Screens.idle(100);
        clip.finish();
        assertTrue(Screens.waitFor(() -> !audio.isSpeakerphoneOn()));
        assertEquals(3, audio.getStreamVolume(android.media.AudioManager.STREAM_VOICE_CALL));
    }

    /** An alarm of the camera today whose clip (the content) the cloud serves; the phone may read and write media. */
    private JsonObject alarmWithServedClip(String name, byte[] content) throws Exception {
        String url = server.addClip(PlaybackSteps.CAMERA, name, content);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20000, 0));
        JsonObject alarm = alarmWithClip(server);
        alarm.getAsJsonArray("videoUrl").get(0).getAsJsonObject().addProperty("url", url);
        alarm.addProperty("storageType", "0");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return alarm;
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void fromTheMessagesTheEventsClipIsSavedToTheAlbumAndShared() throws Exception {
        // These exact bytes are later compared with the fetched temp file, the saved album file
        // and the shared file.
        byte[] content = "an alarm clip of twenty seconds".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        JsonObject alarm = alarmWithServedClip("event1.mp4", content);
        String url = alarm.getAsJsonArray("videoUrl").get(0).getAsJsonObject().get("url").getAsString();

        android.app.Activity clip = PlaybackSteps.openEventFromMessages(PlaybackSteps.CAMERA_NAME, alarm.get("createDate").getAsString());
        assertEquals("CloudShortVideoActivity", clip.getClass().getSimpleName());
        IjkVideoView video = clip.findViewById(R.id.video_view);
        assertTrue(Screens.describe(clip), Screens.waitFor(video::isPlaying));
        assertEquals(url, video.getVideoPath());
        // The clip is fetched while it plays (the newest event, under a minute old: kept as a temp file).
        String date = alarm.get("eventTime").getAsString();
        java.io.File fetched = new java.io.File(com.fenrofen.base.util.utils.CloudVideoCacheUtil.getTempPath(PlaybackSteps.CAMERA, date));
        // The temp file's length reaching content.length shows the whole clip has been fetched.
        assertTrue(Screens.waitFor(() -> fetched.length() == content.length));

        // Download: the clip lands in the camera's album folder.
        String deviceId = alarm.get("deviceID").getAsString();
        java.io.File album = new java.io.File(com.fenrofen.base.util.FileUtil.getInstance().getScreenshotsVideosPath(), deviceId);
        clip.findViewById(R.id.tv_download).performClick();
        Screens.idle(100);
        // Exactly one pp_-prefixed .mp4 must appear in the camera's album folder, holding the same
        // bytes that were served.
        java.io.File[] saved = album.listFiles((d, n) -> n.startsWith("pp_") && n.endsWith(".mp4"));
        assertTrue("saved in " + album, saved != null && saved.length == 1);
        org.junit.Assert.assertArrayEquals(content, java.nio.file.Files.readAllBytes(saved[0].toPath()));

        // Share: a chooser for sending the clip file.
        clip.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND. The stream's path must hold the clip
        // bytes.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(clip).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        android.net.Uri stream = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        org.junit.Assert.assertArrayEquals(content, java.nio.file.Files.readAllBytes(new java.io.File(stream.getPath()).toPath()));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void anOlderEventsClipIsKeptInTheCacheAndSavedFromThere() throws Exception {
        byte[] content = "an older alarm clip".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        JsonObject alarm = alarmWithServedClip("event0.mp4", content);
        // Passing true takes the cache path instead of the temp path used by the previous test.
        android.app.Activity clip = openNewestClip(true); // as for a row below the first: cached

        String date = alarm.get("eventTime").getAsString();
        java.io.File cached = new java.io.File(com.fenrofen.base.util.utils.CloudVideoCacheUtil.getCachePath(PlaybackSteps.CAMERA, date));
        assertTrue(Screens.waitFor(() -> cached.length() == content.length));
        // With caching on, no temp file is written for the event.
        assertTrue(!new java.io.File(com.fenrofen.base.util.utils.CloudVideoCacheUtil.getTempPath(PlaybackSteps.CAMERA, date)).exists());

        clip.findViewById(R.id.tv_download).performClick();
        java.io.File album = new java.io.File(com.fenrofen.base.util.FileUtil.getInstance().getScreenshotsVideosPath(), alarm.get("deviceID").getAsString());
        // Any .mp4 counts here; the folder must hold exactly one, with the cached bytes.
        java.io.File[] saved = album.listFiles((d, n) -> n.endsWith(".mp4"));
        assertTrue("saved in " + album, saved != null && saved.length == 1);
        org.junit.Assert.assertArrayEquals(content, java.nio.file.Files.readAllBytes(saved[0].toPath()));
    }
}
