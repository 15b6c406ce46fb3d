package com.dormelin.weeye.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.Screens;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.stub.cloud.CloudServer;
import com.fenrofen.stub.device.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pet feeder page. */
@RunWith(RobolectricTestRunner.class)
public class PetFeederTest {
    private CloudServer server;

    @Before
    public void startCloud() {
        server = PlaybackSteps.cloud();
    }

    @After
    public void stopCloud() {
        // Undoes the setOnline(false) of the drop-off test even when it fails, so a later test
        // does not find the feeder offline.
        StandInDevice.of(PlaybackSteps.FEEDER).setOnline(true);
        server.stop();
    }

    private static void touch(View v, int action) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (5, 5) inside the view.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    private static void holdRealTime(long ms) {
        try {
            // Restores the interrupt flag so a caller can still see the interruption.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Climbs to the list row that holds the view; clicking the row, not the text, picks the sound.
     */
    private static View parentRow(View v) {
        View row = v;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void feedsCallsWithAChosenSoundPlansFeedsAndChangesResolution() throws Exception {
        StandInDevice feeder = StandInDevice.of(PlaybackSteps.FEEDER);
        // The id returned here names the sound's file in the url checked below.
        String dinner = feeder.addSound("Dinner time", new byte[800]);
        // Baselines taken before the page opens, so only changes made by this test are compared.
        int fed = feeder.getFeedCount();
        int calls = feeder.getPetCalls().size();
        SingleVideoPlayActivity page = PlaybackSteps.openFromHome(PlaybackSteps.FEEDER_NAME, 0);
        Screens.idle(500);

        // Feed: a hold of more than a second throws food; a short tap does not.
        View feed = page.findViewById(R.id.img_feed);
        touch(feed, android.view.MotionEvent.ACTION_DOWN);
        // Lets the page's scheduled work run during the hold; the sleep below is still needed
        // because idling the looper does not move the wall clock.
        Screens.idle(1200);
        holdRealTime(1100); // the page measures the hold on the wall clock
        touch(feed, android.view.MotionEvent.ACTION_UP);
        assertTrue(Screens.waitFor(() -> feeder.getFeedCount() == fed + 1));
        // Down and up with no time between them: a tap that must not feed.
        touch(feed, android.view.MotionEvent.ACTION_DOWN);
        touch(feed, android.view.MotionEvent.ACTION_UP);
        Screens.idle(100);
        // After 100 ms the count is still one more than the baseline, so the tap threw nothing.
        assertEquals(fed + 1, feeder.getFeedCount());

        // Call the pet: the sound list comes from the feeder; the chosen sound is set on it.
        page.findViewById(R.id.img_pet_call).performClick();
        View sound = null;
        // Polls up to 100 times, 50 ms idle each, about 5 s, for the list that loads from the
        // feeder.
        for (int i = 0; i < 100 && (sound = PlaybackSteps.viewInWindows("Dinner time")) == null; i++) {
            Screens.idle(50);
        }
        assertTrue("the sound list shows the feeder's sound", sound != null);
        parentRow(sound).performClick();
        // The url of the feeder's first sound, which is the one just added.
        String url = String.valueOf(feeder.getSounds().get(0).get("url"));
        assertTrue(Screens.waitFor(() -> url.equals(feeder.get("petSoundSetting"))));
        assertTrue(url.endsWith("/" + dinner + ".wav"));
        // ... and the pet is called: the feeder plays that sound.
        assertTrue(Screens.waitFor(() -> feeder.getPetCalls().size() == calls + 1));
        // The call appended by this tap sits at the old count's index.
        assertEquals(url, feeder.getPetCalls().get(calls));

        // Resolution: the sheet lists HD and SD; SD is kept for this feeder and shown.
        TextView resolution = page.findViewById(R.id.img_resolution);
        resolution.performClick();
        Screens.idle(100);
        // The choices live in a pop-up window, so the search covers every window, not the page
        // alone.
        android.widget.ListView choices = (android.widget.ListView) PlaybackSteps.viewInWindows(R.id.list_resolution);
        assertTrue(PlaybackSteps.viewInWindows(page.getString(R.string.base2_video_hd)) != null);
        View sd = PlaybackSteps.viewInWindows(page.getString(R.string.base2_video_sd));
        assertTrue(sd != null);
        int row = choices.getPositionForView(sd);
        // Passes the row's position and item id, as a real tap on the list would.
        choices.performItemClick(sd, row, choices.getItemIdAtPosition(row));
        assertEquals("SD", resolution.getText().toString());
        // Mode 0 is MODE_PRIVATE; the key is the camera's channel serial followed by "extend", and
        // "1" is the stored SD choice.
        assertEquals("1", page.getSharedPreferences("videoType_Preference", 0)
                .getString(com.fenrofen.base.util.CommonUtils.getChannelSn(page.getPresenter().getCameraInfo()) + "extend", ""));

        // Feeding schedule: the timing button opens the feeding plans of this feeder.
        page.findViewById(R.id.img_pet_timing_feed).performClick();
        Activity plans = Screens.next(page);
        assertEquals("PetFeedTimeActivity", plans.getClass().getSimpleName());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void callingThePetOfAFeederThatDroppedOffShowsTheFailure() throws Exception {
        StandInDevice feeder = StandInDevice.of(PlaybackSteps.FEEDER);
        feeder.addSound("Come here", new byte[400]);
        SingleVideoPlayActivity page = PlaybackSteps.openFromHome(PlaybackSteps.FEEDER_NAME, 0);
        Screens.idle(500);
        // Counted after the page opens, so any call made during opening is not compared.
        int calls = feeder.getPetCalls().size();
        page.findViewById(R.id.img_pet_call).performClick();
        View sound = null;
        for (int i = 0; i < 100 && (sound = PlaybackSteps.viewInWindows("Come here")) == null; i++) {
            Screens.idle(50);
        }
        assertTrue("the sound list shows the feeder's sound", sound != null);
        // Goes offline only after the list has loaded, so the list shows and the chosen call
        // fails.
        feeder.setOnline(false);
        parentRow(sound).performClick();
        assertTrue(Screens.waitFor(() -> page.getString(R.string.toast_fail).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
        // The failed call must leave no entry on the feeder.
        assertEquals(calls, feeder.getPetCalls().size());
    }
}
