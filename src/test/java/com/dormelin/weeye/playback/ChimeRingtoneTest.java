/*
 * Robolectric test of a chime's tone and volume settings, opened from the home list in its
 * simple-row layout. The chime's device params are reset before the cloud starts and again after
 * it stops, so every run begins from the same values and leaves them behind. On the ring page the
 * test picks a tone and the loudest volume. On the motion page it picks another tone and the
 * quietest volume. After each step it waits for the value to reach the device, then checks that
 * the motion settings left the ring settings unchanged.
 */
package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A chime's ring tone and volume, for the doorbell ring and for motion alerts. */
@RunWith(RobolectricTestRunner.class)
public class ChimeRingtoneTest {
    /**
     * Device id used both for the params reset and for reading the values the screen sends.
     */
    private static final String CHIME = "CHM000001";
    private CloudServer server;

    @Before
    public void startCloud() {
        // The params are reset before the cloud is created, so the cloud serves the chime from its
        // reset state.
        StandInDevice.of(CHIME).resetParams();
        server = PlaybackSteps.cloud();
    }

    @After
    public void stopCloud() {
        server.stop();
        StandInDevice.of(CHIME).resetParams();
    }

    /** The row of the home list's simple rows whose name view shows the name. */
    private static View row(Activity main, String name) {
        // Returns null when the list is not yet inflated, so the waitFor in the test simply tries
        // again.
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.recyclerViewDevice);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvChimeName);
            // isShown skips hidden name views, and contentEquals compares the displayed
            // CharSequence without converting it first.
            if (text != null && text.isShown() && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The tone's row on the shown page, once the list has come from the cloud. */
    private static View tone(Activity chime, String name) {
        // A one-element array carries the found view out of the lambda. The assertion message
        // includes the screen description, which helps when the tone list never arrives.
        View[] found = new View[1];
        assertTrue("tone " + name + ": " + Screens.describe(chime), Screens.waitFor(() -> (found[0] = Screens.viewWithText(chime, name)) != null));
        View v = found[0];
        // The tone's label is not what takes the click, so the walk climbs to the nearest ancestor
        // with a listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void theChimesRingAndMotionTonesAndVolumesAreSetOnIt() {
        StandInDevice device = StandInDevice.of(CHIME);
        Activity main = Screens.startAndSignIn(PlaybackSteps.ACCOUNT, PlaybackSteps.PASSWORD);
        // Switches the home list to the layout whose rows carry tvChimeName, which is what row()
        // searches.
        main.findViewById(R.id.iv_switch_list).performClick();
        View[] chimeRow = new View[1];
        assertTrue(Screens.describe(main), Screens.waitFor(() -> (chimeRow[0] = row(main, "Hall chime")) != null));
        chimeRow[0].findViewById(R.id.layoutChime).performClick();
        Activity chime = Screens.next(main);
        assertEquals("ChimeMainActivity", chime.getClass().getSimpleName());

        // Ring page: the chosen tone and the loudest volume go to the chime.
        tone(chime, "Westminster").performClick();
        // The new tone reaches the device after a round trip, so the param is waited for rather
        // than read at once.
        assertTrue(Screens.waitFor(() -> "chime/westminster.wav".equals(device.get("chimeRingUri"))));
        // Idling lets the success toast be posted before it is read.
        Screens.idle(100);
        assertEquals(chime.getString(R.string.toast_change_success), ShadowToast.getTextOfLatestToast());
        // voice_max sends 100 to the device and the label shows it as "100%".
        chime.findViewById(R.id.voice_max).performClick();
        assertTrue(Screens.waitFor(() -> Integer.valueOf(100).equals(device.get("chimeRingVolume"))));
        assertEquals("100%", ((TextView) chime.findViewById(R.id.percent)).getText().toString());

        // Motion page: its own tone and volume; the ring's stay as set.
        chime.findViewById(R.id.tv_tab_motion).performClick();
        Screens.idle(100);
        tone(chime, "Melody").performClick();
        assertTrue(Screens.waitFor(() -> "chime/melody.wav".equals(device.get("chimeMotionUri"))));
        SeekBar volume = chime.findViewById(R.id.sb_volume);
        // voice_min sets 0 on the device and also moves the seek bar to 0.
        chime.findViewById(R.id.voice_min).performClick();
        assertTrue(Screens.waitFor(() -> Integer.valueOf(0).equals(device.get("chimeMotionVolume"))));
        assertEquals(0, volume.getProgress());
        // The ring and motion settings are stored under separate keys, so after the motion edits
        // the ring keys must still hold westminster and 100.
        assertEquals("chime/westminster.wav", device.get("chimeRingUri"));
        assertEquals(100, device.get("chimeRingVolume"));
    }
}
