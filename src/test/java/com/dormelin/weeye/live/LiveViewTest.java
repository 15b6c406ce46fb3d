package com.dormelin.weeye.live;

import static com.dormelin.weeye.live.LiveSteps.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.LightSettingActivity;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.CircleProgressView;
import com.fenrofen.stub.device.StandInDevice;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.TalkSink;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live-view jobs, each from the launcher through the home list to the live page. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Set as the first step of every test in this class, so the teardown always has the cloud that
     * the test started.
     */
    private CloudServer server;

    /**
     * JUnit runs this after each test even when an assertion failed, so stopAndRestore gets the
     * server before the next test builds its own.
     */
    @After
    public void down() {
        stopAndRestore(server);
    }

    /** Item 1: the page connects (loading), plays, and shows signal, battery, temperature and humidity. */
    @Test
    public void watchLive_showsVideoAndCameraState() throws Exception {
        // The lambda adds properties to the camera's cloud record before the page loads; here it
        // adds tmpr, hmd and pws, each set to 1.
        server = cloud(d -> {
            d.addProperty("tmpr", 1);
            d.addProperty("hmd", 1);
            d.addProperty("pws", 1);
        });
        // A battery level of 15 is below the 20 % threshold that the later warning assertions
        // depend on.
        device().set("batteryPercent", 15);
        // Registers firmware "200" under the model read from the camera record's "tp" field. The
        // final assertion, which expects the update dot on the settings button, relies on this
        // entry.
        server.state().addFirmware(server.state().deviceBySn(LiveSteps.SN).get("tp").getAsString(), "200");
        SingleVideoPlayActivity live = openLiveFromHome();
        // The loading view is checked straight after opening and before any wait, so the test sees
        // the connecting state before playback hides it.
        assertEquals(View.VISIBLE, live.findViewById(R.id.preview_loading_view).getVisibility());
        assertTrue(until(() -> playing(live)));
        // Playback alone could mean a single frame, so the test takes the frame count once playing
        // and then waits for at least three more frames to confirm the stream keeps arriving.
        long frames = surface(live).getFrameCount();
        Screens.waitFor(() -> surface(live).getFrameCount() > frames + 2);

        // battery under 20 %: the warning and the one-time dialog
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_electricity).getVisibility());
        // The low-battery warning text and the battery icon are both expected to be visible after
        // playback starts, without any further event.
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_low_battery_warning).getVisibility());
        // The reminder's format string has the level filled in where "%s" stands, so only the text
        // before the first "%s" is used to find the shown dialog.
        assertNotNull(dialogWith(live.getString(R.string.device_low_power_reminder_1).split("%s")[0]));

        // the camera's property report (push channel): signal 50, 25.0 degrees C, 45 % humidity
        Intent report = new Intent("fenrofen.device.refresh.property").putExtra("mqttData",
                "{\"items\":{\"1007\":{\"value\":50},\"1008\":{\"value\":25000},\"1009\":{\"value\":45}}}");
        // The report goes through LocalBroadcastManager in the page's own process, the same
        // channel the page listens on for property pushes.
        LocalBroadcastManager.getInstance(live).sendBroadcast(report);
        // Gives the main looper 100 ms so the broadcast receiver runs and updates the labels
        // before they are read.
        Screens.idle(100);
        // The reported 25000 stands for 25.0 degrees, and 25 × 9 / 5 + 32 = 77, so the label shows
        // Fahrenheit rounded to a whole degree.
        assertEquals("77°F", ((TextView) live.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals("45%RH", ((TextView) live.findViewById(R.id.tv_hum)).getText().toString());
        // The reported signal value of 50 is expected to select the third wifi icon; the check
        // compares the resource id the drawable was created from.
        assertEquals(R.drawable.ic_single_wifi_3, Shadows.shadowOf(((ImageView) live.findViewById(R.id.iv_wifi)).getDrawable()).getCreatedFromResId());
        // a newer firmware for the camera's model: the settings button carries the update dot
        assertEquals(R.drawable.img_setting_preview_dot, Shadows.shadowOf(live.ivSubmit.getDrawable()).getCreatedFromResId());
    }

    /** Item 1: an offline camera: the offline dialog, "trying to connect", then refresh plays once it is back. */
    @Test
    public void watchLive_offlineReconnectsOnRefresh() throws Exception {
        // An empty lambda leaves the camera record with the stub's default properties.
        server = cloud(d -> { });
        // The device is unreachable before the page opens, so the very first connection attempt
        // fails.
        device().setUnreachable(true);
        SingleVideoPlayActivity live = openLiveFromHome();
        // Half a second lets the offline dialog and the "trying to connect" text appear.
        Screens.idle(500);
        assertNotNull(dialogWith(live.getString(R.string.toast_offline_warning)));
        TextView state = live.findViewById(R.id.tv_loading_progress);
        assertTrue(state.getText().toString().contains(live.getString(R.string.device_trying_connect)));

        // Advances 31 seconds of looper time; after that the test expects the connect-failure
        // toast as the latest toast.
        Screens.idle(31_000);
        assertEquals(live.getString(R.string.device_connect_err_fail), ShadowToast.getTextOfLatestToast());
        // Both flags are restored before the refresh tap, so the new attempt meets a reachable,
        // online device.
        device().setUnreachable(false);
        device().setOnline(true);
        tap(live.findViewById(R.id.btn_refresh));
        assertTrue(until(() -> playing(live)));
    }

    /** A player that the system rebuilds from its saved state shows its live page again. */
    @Test
    public void watchLive_playerRebuiltBySystemPlaysAgain() throws Exception {
        server = cloud(d -> { });
        SingleVideoPlayActivity live = openLiveFromHome();
        // A second activity is built from the intent of the page reached through the home list, so
        // it starts with the same camera extras.
        org.robolectric.android.controller.ActivityController<SingleVideoPlayActivity> player =
                org.robolectric.Robolectric.buildActivity(SingleVideoPlayActivity.class, live.getIntent()).setup();
        // recreate() saves state, destroys the activity and builds it again, which is how the
        // system rebuilds a page.
        player.recreate();
        // The description from Screens.describe becomes the failure message, showing what the
        // rebuilt page had on screen.
        assertTrue(Screens.describe(player.get()), until(() -> playing(player.get())));
        // The first page of the play-mode adapter must be attached to the rebuilt activity, not
        // left over from the destroyed one.
        assertTrue(player.get().getPresenter().getPlayModeAdapter().getItem(0).isAdded()); // reports reach the shown page
    }

    /** Item 1: a sleeping camera (lens off) shows the sleep cover instead of a picture. */
    @Test
    public void watchLive_sleepingCameraShowsSleepCover() throws Exception {
        server = cloud(d -> { });
        // The sleep flag is set before the page opens, so the camera reports sleep from the first
        // connection.
        device().set("sleep", 1);
        SingleVideoPlayActivity live = openLiveFromHome();
        TextView cover = live.findViewById(R.id.text_sleep);
        assertTrue(until(() -> cover.getVisibility() == View.VISIBLE));
        assertEquals(live.getString(R.string.device_preview_sleep), cover.getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.img_black).getVisibility());
        // Zero frames proves that the sleep cover replaces the picture and does not merely sit on
        // top of a playing stream.
        assertEquals(0, surface(live).getFrameCount());
    }

    /** Item 1: the stream drops (camera off the network): "trying to connect", and the page reconnects by itself once the camera reports back. */
    @Test
    public void watchLive_reconnectsAfterStreamDrops() throws Exception {
        server = cloud(d -> { });
        // openPlayingLive returns only once the page plays, so the drop below happens during an
        // active stream.
        SingleVideoPlayActivity live = openPlayingLive();
        device().setOnline(false);
        TextView state = live.findViewById(R.id.tv_loading_progress);
        // isShown() also requires every parent to be visible, so the text must really be on screen
        // and not only set.
        assertTrue(until(() -> state.isShown() && state.getText().toString().contains(live.getString(R.string.device_trying_connect))));
        device().setOnline(true);
        assertTrue(until(() -> playing(live)));
    }

    /** Item 7: an encrypted stream asks for the video password; a wrong one shows the message, the right one plays. */
    @Test
    public void encryptedStream_unlocksWithVideoPassword() throws Exception {
        server = cloud(d -> { });
        // With a video password set on the device, the stream is expected to stay locked until the
        // same password is entered.
        device().set("videoPassword", "secret1");
        SingleVideoPlayActivity live = openLiveFromHome();
        View row = live.findViewById(R.id.ll_input_pwd);
        assertTrue(Screens.waitFor(() -> row.getVisibility() == View.VISIBLE));
        // Nothing may play while the password row is showing.
        assertFalse(playing(live));

        // A wrong password must produce the wrong-password toast and leave the stream locked.
        enterPassword(live, row, "wrong");
        assertTrue(Screens.waitFor(() -> live.getString(R.string.device_setting_video_encryption_wrong_pwd)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(playing(live));

        enterPassword(live, row, "secret1");
        assertTrue(until(() -> playing(live)));
        // After the right password the input row is removed from layout (GONE), not just hidden.
        assertEquals(View.GONE, row.getVisibility());
    }

    /** Item 2: a snapshot and a recorded clip go to the phone's album; the thumbnail opens the preview. */
    @Test
    public void snapshotAndRecord_saveToAlbum() throws Exception {
        server = cloud(d -> { });
        SingleVideoPlayActivity live = openPlayingLive();
        // Captures land in a folder named after the device ID, under the shared
        // screenshots-and-videos path.
        File album = new File(FileUtil.getInstance().getScreenshotsVideosPath(), live.getPresenter().getCameraInfo().getDeviceID());
        View thumbnail = live.findViewById(R.id.iv_screen_shot);

        tap(control(live, live.getString(R.string.com_screenshots)));
        // Filtering by extension keeps the picture count separate from the clip that is added
        // later to the same folder.
        File[] pictures = album.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        tap(thumbnail);
        // previewedFile takes the next started intent, so this is the preview that the thumbnail
        // tap opened.
        assertEquals(pictures[0].getPath(), previewedFile(live));

        // The same control starts and stops recording; the red recording bar shows in between.
        View record = control(live, live.getString(R.string.com_recording));
        tap(record);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_rec).getVisibility());
        long frames = surface(live).getFrameCount();
        // Waiting for more than three new frames gives the clip content before it is stopped.
        until(() -> surface(live).getFrameCount() > frames + 3);
        tap(record);
        assertEquals(View.GONE, live.findViewById(R.id.ll_rec).getVisibility());
        // Exactly one .mp4 is expected once recording stops.
        File[] clips = album.listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, clips.length);
        assertTrue(clips[0].length() > 0);
        // The video marker on the thumbnail shows that it now stands for the clip, so the next tap
        // on the same thumbnail should preview the clip.
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_screen_shot_video).getVisibility());
        tap(thumbnail);
        // Each previewedFile call takes the next started intent off Robolectric's recorded list,
        // so this one belongs to the second thumbnail tap.
        assertEquals(clips[0].getPath(), previewedFile(live));
    }

    /** Item 3: hold to talk (one-way): the camera's speaker channel is open while the button is held. */
    @Test
    public void holdToTalk_opensTalkWhileHeld() throws Exception {
        // With vtk set to 3 the page offers the hold-to-talk control that this test looks up.
        server = cloud(d -> d.addProperty("vtk", 3));
        SingleVideoPlayActivity live = openPlayingLive();
        // The permission is granted before the press; without it the talk button would have no
        // audio permission to open the channel.
        Shadows.shadowOf(live.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View talk = control(live, live.getString(R.string.hold_to_talk));
        assertTrue(talk.isEnabled());
        // A long click starts talking; the channel is expected to open and stay open while no
        // ACTION_UP has arrived.
        talk.performLongClick();
        Screens.idle(100);
        TalkSink sink = live.getPresenter().getDeviceController().getTalkSink();
        assertTrue(sink.isOpen());
        // Dispatching ACTION_UP ends the hold, which closes the talk channel.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.idle(100);
        assertFalse(sink.isOpen());
        // One press and release must make exactly one talk session, not one per touch event.
        assertEquals(1, sink.getSessions());
    }

    /** Item 3: two-way talk is a tap on, a tap off; the voice changer sets the talk voice. */
    @Test
    public void twoWayTalk_andVoiceChanger() throws Exception {
        // With vtk set to 4 the page shows the intercom control, which toggles on each tap instead
        // of needing a hold.
        server = cloud(d -> d.addProperty("vtk", 4));
        SingleVideoPlayActivity live = openPlayingLive();
        Shadows.shadowOf(live.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View talk = control(live, live.getString(R.string.device_preview_intercom));
        tap(talk);
        TalkSink sink = live.getPresenter().getDeviceController().getTalkSink();
        assertTrue(sink.isOpen());

        // The voice-changer control is found by the label of the default voice.
        tap(control(live, live.getString(R.string.com_sound_touch_origina)));
        Dialog voices = ShadowDialog.getLatestDialog();
        Thread.sleep(510); // the dialog refuses a second tap within 500 ms
        voices.findViewById(R.id.ll_uncle).performClick();
        Screens.idle(100);
        assertFalse(voices.isShowing());
        // Choosing the uncle voice sets the controller's sound-touch type to 1, and the control's
        // label changes to that voice.
        assertEquals(1, live.getPresenter().getDeviceController().getSoundTouchType());
        assertNotNull(control(live, live.getString(R.string.com_sound_touch_uncle)));

        tap(talk);
        // A second tap on the same control closes the talk channel.
        assertFalse(sink.isOpen());
    }

    /** Item 4: mute and unmute, stream quality, full screen with its landscape tool bar, and back to portrait. */
    @Test
    public void muteQualityAndFullScreen() throws Exception {
        server = cloud(d -> d.addProperty("vtk", 3)); // a camera with sound
        SingleVideoPlayActivity live = openPlayingLive();
        FenrofenDeviceController controller = live.getPresenter().getDeviceController();
        // tools(live) is called again for each tap so the lookup reads the tool view that is
        // current at that moment.
        tap(tools(live).findViewById(R.id.iv_voice));
        assertTrue(controller.isMute());
        // The mute state is saved in the SOUNDINFOS preferences under the camera's serial number.
        assertTrue(live.getSharedPreferences("SOUNDINFOS", 0).getBoolean(SN, false));
        tap(tools(live).findViewById(R.id.iv_voice));
        assertFalse(controller.isMute());

        View tools = tools(live);
        tap(tools.findViewById(R.id.tv_mode));
        // The quality choices open as a popup window, which Robolectric records as the
        // application's latest popup.
        PopupWindow qualities = Shadows.shadowOf(live.getApplication()).getLatestPopupWindow();
        String sd = live.getString(R.string.base2_video_sd);
        find(qualities.getContentView(), sd).performClick();
        // Choosing SD sets stream id 1 and the label to the SD text.
        assertEquals(1, live.getPresenter().getStreamId());
        assertEquals(sd, ((TextView) tools.findViewById(R.id.tv_mode)).getText().toString());
        long frames = surface(live).getFrameCount();
        // The frame count taken after the switch must rise, so the new stream is playing and not
        // just the old one left running.
        assertTrue(until(() -> playing(live) && surface(live).getFrameCount() > frames));

        // The full-screen button only requests landscape; the configuration change is applied by
        // rotate.
        tap(tools(live).findViewById(R.id.iv_full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        rotate(live, "land");
        // In landscape the pager of play-mode pages is removed and the landscape tool row is
        // shown.
        assertEquals(View.GONE, live.findViewById(R.id.vp_single_play).getVisibility());
        assertEquals(View.VISIBLE, tools.findViewById(R.id.ll_tool_l).getVisibility());
        // The landscape voice button mutes the same controller the portrait button unmuted before.
        tap(tools.findViewById(R.id.iv_voice_l));
        assertTrue(controller.isMute());

        // The tool bar's back button returns to portrait and must not finish the page.
        tap(live.findViewById(R.id.iv_tool_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        rotate(live, "port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.vp_single_play).getVisibility());
        assertFalse(live.isFinishing());
    }

    /** The phone turns: the screen (which handles orientation itself) gets the new configuration. */
    private static void rotate(SingleVideoPlayActivity live, String orientation) {
        // The "+" prefix adds the qualifier to the current ones instead of replacing all of them.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // The activity gets the new configuration through a direct call, since it is not recreated
        // on rotation.
        live.onConfigurationChanged(live.getResources().getConfiguration());
        Screens.idle(100);
    }

    /** Item 5: pan/tilt with the round pad and by dragging the picture, pinch to zoom, patrol. */
    @Test
    public void panTiltZoomAndPatrol() throws Exception {
        // pcr set to 1 gives the camera the PTZ control looked up below.
        server = cloud(d -> d.addProperty("pcr", 1));
        SingleVideoPlayActivity live = openPlayingLive();

        tap(control(live, "PTZ"));
        // The round pad lives in the first play-mode page's view, not in the activity layout.
        View pad = live.getPresenter().getPlayModeAdapter().getItem(0).getView().findViewById(R.id.rv_cloud);
        assertTrue(pad.isShown());
        // The touch point is measured from the pad's centre: for a 300 × 300 pad it is x = 150 −
        // 120 = 30, y = 150.
        press(pad, pad.getWidth() / 2f - pad.getHeight() * 0.4f, pad.getHeight() / 2f); // left part of the pad
        assertEquals(-1, device().get("ptzPan"));
        // For a 300 × 300 pad the upper press is at x = 150, y = 30.
        press(pad, pad.getWidth() / 2f, pad.getHeight() * 0.1f); // upper part
        assertEquals(-1, device().get("ptzTilt"));
        assertEquals(-1, device().get("ptzMoving"));

        // finger pulled to the left: the camera turns right while the finger stays down
        View video = live.findViewById(R.id.ll_video_view);
        // All events share one down time t, and each event time grows from t, as one gesture
        // requires.
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 90, 0));
        // The finger moves 80 px to the left, from x 200 to x 120, with y unchanged.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        Screens.idle(50);
        // While the finger is still down the device is expected to hold moving 3 with pan 0.
        assertEquals(3, device().get("ptzMoving"));
        assertEquals(0, device().get("ptzPan"));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 90, 0));
        Screens.idle(50);
        // Lifting the finger is expected to set moving back to −1.
        assertEquals(-1, device().get("ptzMoving"));

        // Spreading the fingers from 200 to 600 px is expected to raise the renderer's scale above
        // 1.
        pinch(video, 200, 600);
        assertTrue(Screens.waitFor(() -> surface(live).renderer.getScale() > 1f));

        tap(control(live, live.getString(R.string.device_preview_tour)));
        // One tap on the tour control sends one patrol to the device and shows the success toast.
        assertEquals(1, device().getPatrolCount());
        assertEquals(live.getString(R.string.toast_set_success), ShadowToast.getTextOfLatestToast());
    }

    /** Holds a finger on the view at (x, y) for 300 ms. */
    private static void press(View v, float x, float y) {
        // Screens.idle(300) advances looper time between DOWN and UP, so the view sees the finger
        // held for the 300 ms gap between event times t and t + 300.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.idle(300);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(50);
    }

    /** Two fingers on the view move apart from one span to another (pixels). */
    private static void pinch(View v, float fromSpan, float toSpan) {
        // Both fingers stay on a horizontal line through the view's centre; only their spacing
        // changes.
        float cx = v.getWidth() / 2f;
        float cy = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Pointer ids 0 and 1 must stay the same in every event, so the view can track each finger
        // across the gesture.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        props[0].toolType = props[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        // The first event counts one pointer, so only the first entry of the property and
        // coordinate arrays is read.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, fingers(cx, cy, fromSpan), 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index 1 placed in the action bits marks the second finger as the one going
        // down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, fingers(cx, cy, fromSpan), 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten even steps: for 200 → 600 each step adds 40 px, so i = 1 gives 240 and i = 10
            // gives 600.
            float span = fromSpan + (toSpan - fromSpan) * i / 10;
            // Moves fall at t + 30 up to t + 210, before the pointer-up at t + 250, which keeps
            // the event times in order.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE, 2, props, fingers(cx, cy, span), 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The second finger lifts first, then the last ACTION_UP ends the gesture with one
        // pointer.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, fingers(cx, cy, toSpan), 0, 0, 1, 1, 0, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, 1, props, fingers(cx, cy, toSpan), 0, 0, 1, 1, 0, 0, 0, 0));
        Screens.idle(50);
    }

    /**
     * Places two fingers span apart, centred on (cx, cy): for cx = 100 and span = 200 they sit at
     * x = 0 and x = 200.
     */
    private static MotionEvent.PointerCoords[] fingers(float cx, float cy, float span) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        a.x = cx - span / 2;
        b.x = cx + span / 2;
        a.y = b.y = cy;
        // Pressure and size of 1 give both fingers the same full contact values.
        a.pressure = b.pressure = a.size = b.size = 1;
        return new MotionEvent.PointerCoords[]{a, b};
    }

    /** Item 6: a flood-light camera's live page: light on/off, brightness, siren, light schedule, motion/PIR settings shortcuts, tamper alarm. */
    @Test
    public void lightCameraControls() throws Exception {
        // The lambda sets devTypeID 8 and adds flt, lbr, tpa and pir, all of which the controls
        // below depend on.
        server = cloud(d -> {
            d.addProperty("devTypeID", 8);
            d.addProperty("flt", 1);
            d.addProperty("lbr", 1);
            d.addProperty("tpa", 1);
            d.addProperty("pir", 1);
        });
        // The brightness level is seeded on the device before the page opens, so the wheel reads
        // it when it is first shown.
        device().set("flightParams", java.util.Collections.singletonMap("brightness", 48));
        SingleVideoPlayActivity live = openPlayingLive();
        View light = control(live, live.getString(R.string.device_preview_flight_light));
        assertTrue(until(light::isEnabled));
        tap(light);
        assertTrue(until(() -> Integer.valueOf(1).equals(device().get("lightSwitch"))));
        // The light control may show its on state either as selected or as a TRUE tag, so either
        // one passes.
        assertTrue(until(() -> light.isSelected() || Boolean.TRUE.equals(light.getTag())));
        tap(light);
        assertTrue(until(() -> Integer.valueOf(0).equals(device().get("lightSwitch"))));

        // brightness wheel: opens at the camera's level (48 -> 4 of 7), turned to the end it sends 100
        tap(control(live, live.getString(R.string.device_preview_light_brightness)));
        CircleProgressView wheel = live.getPresenter().getPlayModeAdapter().getItem(0).getView().findViewById(R.id.circle_progress_view);
        assertTrue(wheel.isShown());
        assertEquals(4, wheel.getPosition());
        // r is 70 % of the wheel's half-size, and the offset r·0.7071 along both axes puts the
        // touch 45° below-right of the centre; for a 200 × 200 wheel that is x = y = 100 + 49.5 =
        // 149.5.
        float r = Math.min(wheel.getWidth(), wheel.getHeight()) / 2f * 0.7f;
        float x = wheel.getWidth() / 2f + r * 0.7071f;
        float y = wheel.getHeight() / 2f + r * 0.7071f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The device's params map is read as a string, so a "100" anywhere in it passes.
        assertTrue(until(() -> String.valueOf(device().get("flightParams")).contains("100")));

        tap(control(live, live.getString(R.string.device_preview_siren)));
        Dialog confirm = dialogWith(live.getString(R.string.alert_siren_activate_warning));
        assertNotNull(confirm);
        // The confirm button is found by its label inside the dialog's decor view.
        find(confirm.getWindow().getDecorView(), live.getString(R.string.alert_siren_activate)).performClick();
        assertTrue(until(() -> Integer.valueOf(1).equals(device().get("sirenOn"))));
        // The siren view is found by its tag and must show a whole number followed by "s".
        assertTrue(((TextView) controlTagged(live, "SirenView")).getText().toString().matches("\\d+s")); // the siren's countdown

        tap(control(live, live.getString(R.string.device_preview_light_schedule)));
        // The schedule screen is started for a result, so it is read from the for-result list and
        // not from getNextStartedActivity.
        Intent schedule = Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(LightSettingActivity.class.getName(), schedule.getComponent().getClassName());
        // The camera info handed to the schedule screen must be the one for this camera's serial
        // number.
        assertEquals(SN, ((CameraInfo) schedule.getSerializableExtra("cameraInfo")).getSnNum());

        tap(control(live, live.getString(R.string.device_preview_motion_alarm)));
        assertEquals(MotionActivity.class.getName(), Shadows.shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        tap(control(live, live.getString(R.string.device_preview_pir_alarm)));
        assertEquals(PirActivity.class.getName(), Shadows.shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // the tamper alarm is switched on the camera itself
        tap(control(live, live.getString(R.string.device_preview_tamper_alarm)));
        assertTrue(until(() -> Integer.valueOf(1).equals(device().get("tamperAlarmEnable"))));
    }

    /** Item 6: a doorbell with a door relay: the live page's relay button opens the door. */
    @Test
    public void doorbellRelayOpensDoor() throws Exception {
        server = cloud(d -> { });
        // The relay property is added to the doorbell's cloud record, not to the default camera's.
        server.state().deviceBySn("DBL000001").addProperty("rel", 1);
        StandInDevice bell = StandInDevice.of("DBL000001");
        bell.resetParams();
        bell.set("deviceName", "Front door");
        // The home-list entry is chosen by the name given to the doorbell above.
        SingleVideoPlayActivity live = openPlayingLive("Front door");
        View button = controlTagged(live, "relayOnView");
        assertTrue(until(button::isEnabled));
        tap(button);
        assertTrue(until(() -> Integer.valueOf(1).equals(bell.get("relayOpen"))));

        // full screen: the tool bar's unlock button asks first, then opens the door
        bell.set("relayOpen", 0);
        tap(tools(live).findViewById(R.id.iv_full_screen));
        rotate(live, "land");
        // The landscape tools are a fragment in the fl_tools_l container, so they are read from
        // the fragment manager.
        View tools = live.getSupportFragmentManager().findFragmentById(R.id.fl_tools_l).getView();
        tap(tools.findViewById(R.id.iv_unlock_l));
        Dialog confirm = dialogWith(live.getString(R.string.source_38_activate_device));
        assertNotNull(confirm);
        find(confirm.getWindow().getDecorView(), live.getString(R.string.com_ok)).performClick();
        assertTrue(until(() -> Integer.valueOf(1).equals(bell.get("relayOpen"))));
    }

    /** Item 6: the RGB light of a baby monitor is switched from its live page. */
    @Test
    public void rgbLightSwitchesOnBabyMonitor() throws Exception {
        // devTypeID 3 with rgb 1 and ver 49 are the properties this test gives the camera for the
        // RGB switch.
        server = cloud(d -> {
            d.addProperty("devTypeID", 3);
            d.addProperty("rgb", 1);
            d.addProperty("ver", 49);
        });
        SingleVideoPlayActivity live = openPlayingLive();
        View button = controlTagged(live, "RgbLightSwitchView");
        assertTrue(until(button::isEnabled));
        tap(button);
        assertTrue(until(() -> Integer.valueOf(1).equals(device().get("rgbLightSwitch"))));
        // A TRUE tag on the button marks the switch as on once the device has confirmed it.
        assertTrue(until(() -> Boolean.TRUE.equals(button.getTag())));
    }

    /** Item 6: a camera that can sleep: its camera switch turns the lens off and on; the full-colour button (J11) opens the full-colour modes. */
    @Test
    public void cameraSwitchSleepsAndWakes_fullColourOpensItsModes() throws Exception {
        // slp 1 gives the camera switch; dnm 2 gives the full-colour button used at the end.
        server = cloud(d -> {
            d.addProperty("slp", 1);
            d.addProperty("dnm", 2);
        });
        SingleVideoPlayActivity live = openPlayingLive();
        View camera = controlTagged(live, "CloseCamera");
        // A TRUE tag is the camera switch's awake state and FALSE its sleeping state.
        assertTrue(until(() -> camera.isEnabled() && Boolean.TRUE.equals(camera.getTag())));
        tap(camera);
        TextView cover = live.findViewById(R.id.text_sleep);
        assertTrue(until(() -> Integer.valueOf(1).equals(device().get("sleep")) && cover.getVisibility() == View.VISIBLE));
        assertTrue(Boolean.FALSE.equals(camera.getTag()));
        tap(camera);
        // Waking must clear the sleep flag and bring playback back before the cover is checked.
        assertTrue(until(() -> Integer.valueOf(0).equals(device().get("sleep")) && playing(live)));
        assertEquals(View.GONE, cover.getVisibility());

        View fullColour = controlTagged(live, "NightColorSwitchView");
        assertTrue(until(fullColour::isEnabled));
        tap(fullColour);
        // Screens.next returns the activity that the tap started, here expected to be the
        // day/night screen.
        Activity modes = Screens.next(live);
        assertTrue(modes instanceof DayNightActivity);
        RecyclerView list = modes.findViewById(R.id.recycler_view);
        // The pause lets the list lay out so position 1 has a view holder to click.
        Screens.idle(50);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the list's second row is expected to set fullColorMode 1 on the device.
        assertTrue(until(() -> Integer.valueOf(1).equals(device().get("fullColorMode"))));
    }

    /** The file that the started preview screen shows (the screen itself decodes pictures, which this JVM cannot open). */
    @SuppressWarnings("unchecked")
    private static String previewedFile(Activity from) {
        // This consumes the next recorded start, so each call matches one tap in order.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(ScreenPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The "fileInfos" extra is a serialized list; the path of its first entry is returned.
        return ((ArrayList<FileInfo>) started.getSerializableExtra("fileInfos")).get(0).getPath();
    }

    private static void enterPassword(SingleVideoPlayActivity live, View row, String password) {
        // The page idles for 1000 ms of looper time before the row is tapped.
        Screens.idle(1000);
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        // The positive button sends the typed password; the idle after it lets the page react
        // before the caller checks the result.
        dialog.findViewById(R.id.positiveButton).performClick();
        Screens.idle(300);
    }
}
