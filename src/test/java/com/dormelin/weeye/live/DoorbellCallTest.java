package com.dormelin.weeye.live;

import static com.dormelin.weeye.live.LiveSteps.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;
import com.fenrofen.stub.device.TalkSink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A doorbell rings; the call service wakes the phone, notifies and opens the call screen. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellCallTest {
    private static final String BELL = "DBL000001";
    private CloudServer server;
    private String seededSound;

    /** The push stand-in is a process-wide singleton: a fresh one, as in a new process. */
    @Before
    public void freshPush() throws Exception {
        java.lang.reflect.Field push = com.fenrofen.base.push.FenrofenPushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
    }

    @After
    public void down() {
        if (seededSound != null) {
            StandInDevice.of(BELL).deleteSound(seededSound);
        }
        stopAndRestore(server);
    }

    /** Signs in from the launcher; Main starts the call service, which then runs. */
    private static Activity signInWithCallService() {
        Activity main = Screens.startAndSignIn(ACCOUNT, PASSWORD);
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !BellCallService.class.getName().equals(started.getComponent().getClassName())) {
            // other services Main starts
        }
        assertNotNull("Main starts the call service", started);
        Robolectric.buildService(BellCallService.class, started).create().startCommand(0, 1);
        return main;
    }

    /** The bell rings at the cloud; the pushed ring reaches the phone; the call screen it opens. */
    private BellCallActivity ring() throws Exception {
        server.state().ringDoorbell(BELL);
        Activity[] call = new Activity[1];
        assertTrue("the call screen opens", Screens.waitFor(() -> {
            Screens.idle(100);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && BellCallActivity.class.getName().equals(next.getComponent().getClassName())) {
                call[0] = Screens.launch(next);
            }
            return call[0] != null;
        }, 30_000));
        return (BellCallActivity) call[0];
    }

    /** Answers the ringing call and waits for the bell's video. */
    private static void accept(BellCallActivity call) {
        Shadows.shadowOf(call.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(call.findViewById(R.id.btn_accept));
        assertTrue(until(() -> frames(call) > 0));
    }

    private static long frames(BellCallActivity call) {
        PPSGLSurfaceView surface = (PPSGLSurfaceView) ((android.view.ViewGroup) call.findViewById(R.id.layout_preview_surface)).getChildAt(0);
        return surface.getFrameCount();
    }

    @Test
    public void aRingNotifiesOpensTheCallWhichIsAnsweredWithTalkAndHungUp() throws Exception {
        server = cloud(d -> { });
        signInWithCallService();
        BellCallActivity call = ring();

        // the call notification, and the ringing screen naming the bell
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals(call.getString(R.string.com_return_answer_page), Shadows.shadowOf(note).getContentText().toString());
        assertNotNull(nm.getNotificationChannel(note.getChannelId()));
        assertEquals("Front door", ((TextView) call.findViewById(R.id.tv_bell_name)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_calling).getVisibility());

        // accept: the bell's video plays and the talk to it is open, its length counting
        Shadows.shadowOf(call.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(call.findViewById(R.id.btn_accept));
        assertEquals(View.GONE, call.findViewById(R.id.layout_calling).getVisibility());
        assertTrue(until(() -> frames(call) > 0));
        TalkSink talk = call.getPresenter().getDeviceController().getTalkSink();
        assertTrue(until(() -> talk != null && talk.isOpen()));
        Screens.idle(1000);
        assertTrue(((TextView) call.findViewById(R.id.tv_speak_time)).getText().toString().matches("00:0\\d"));

        // the door relay opens the door from the call
        StandInDevice bell = StandInDevice.of(BELL);
        bell.set("relayOpen", 0);
        tap(call.findViewById(R.id.iv_relay));
        assertTrue(until(() -> Integer.valueOf(1).equals(bell.get("relayOpen"))));

        // hang up: talk and stream end, the screen closes
        tap(call.findViewById(R.id.iv_hangup));
        assertFalse(talk.isOpen());
        assertTrue(call.isFinishing());
    }

    @Test
    public void aRefusedCallClosesWithoutConnecting() throws Exception {
        server = cloud(d -> { });
        signInWithCallService();
        BellCallActivity call = ring();
        tap(call.findViewById(R.id.btn_refuse));
        assertTrue(call.isFinishing());
        assertNull(call.getPresenter().getDeviceController());
    }

    /** A voice message: with none recorded the no-data toast; the recorded one listed, tapped, played by the bell. */
    @Test
    public void anAnsweredCallLeavesARecordedVoiceMessageAtTheDoor() throws Exception {
        server = cloud(d -> { });
        signInWithCallService();
        BellCallActivity call = ring();
        accept(call);
        StandInDevice bell = StandInDevice.of(BELL);

        tap(call.findViewById(R.id.btn_message));
        assertTrue(until(() -> call.getString(R.string.com_nodata).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertFalse(call.findViewById(R.id.layout_voice_mail).isShown());

        // a message recorded on the bell (its settings' voice messages page keeps it on the device)
        seededSound = bell.addSound("Leave it at the door", new byte[1600]);
        tap(call.findViewById(R.id.btn_message));
        assertTrue(until(() -> call.findViewById(R.id.layout_voice_mail).isShown()));
        View message = Screens.viewWithText(call, "Leave it at the door");
        assertNotNull(message);
        tap(message);
        assertTrue(until(() -> bell.getPlayedSounds().contains(seededSound)));
        assertFalse(call.findViewById(R.id.layout_voice_mail).isShown());
    }

    /** The accessories paired with the bell (433 MHz): gate, door lock, light on and off from the answered call. */
    @Test
    public void anAnsweredCallOpensTheGateAndLockAndSwitchesTheLight() throws Exception {
        server = cloud(d -> { });
        signInWithCallService();
        BellCallActivity call = ring();
        assertFalse(call.findViewById(R.id.ll_switch).isShown());
        accept(call);
        StandInDevice bell = StandInDevice.of(BELL);

        tap(call.findViewById(R.id.iv_open_door));
        tap(call.findViewById(R.id.iv_open_door_lock));
        tap(call.findViewById(R.id.iv_light_on));
        assertTrue(until(() -> Integer.valueOf(1).equals(bell.get("associated433_light"))));
        assertEquals(1, bell.get("associated433_gate"));
        assertEquals(1, bell.get("associated433_doorlock"));
        tap(call.findViewById(R.id.iv_light_off));
        assertTrue(until(() -> Integer.valueOf(0).equals(bell.get("associated433_light"))));
    }
}
