package com.fenrofen.device;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.Screens;
import com.fenrofen.stub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenrofen.device.HuntSteps.next;
import static com.fenrofen.device.HuntSteps.settle;
import static com.fenrofen.device.HuntSteps.tap;
import static com.fenrofen.device.HuntSteps.tapRow;
import static com.fenrofen.device.HuntSteps.toast;
import static com.fenrofen.device.HuntSteps.trail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the trail-camera jobs rest on: monitoring-period checks and limit, and what the choosers show per device. */
@RunWith(RobolectricTestRunner.class)
public class HuntRulesTest {
    /**
     * One period from 3600 to 7200 seconds, which the list shows as 01:00 - 02:00; the duplicate
     * test picks 1:00 and 2:00 to match it exactly.
     */
    private static final String ONE_PERIOD = "[{\"start_time\":3600,\"stop_time\":7200}]";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = HuntSteps.cloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the third tile of the settings page's top list (motion detection), then its
     * monitoring-time row; the 300 ms idle lets the period list load before a test reads it.
     */
    private static Activity openPeriods() {
        Activity settings = HuntSteps.openHuntSettings();
        tapRow(settings.findViewById(R.id.rv_top), 2);
        Activity motion = next(settings);
        tap(motion, R.id.ll_monitor_time);
        Activity periods = next(motion);
        Screens.idle(300);
        return periods;
    }

    @Test
    public void samePeriodTwiceOrZeroLengthIsRefused() {
        trail().set("monitorTime", ONE_PERIOD);
        Activity periods = openPeriods();
        tap(periods, R.id.btn_add);
        Activity add = next(periods);
        // Submitting before any time is picked is refused with the same-schedule toast.
        tap(add, R.id.iv_submit);
        assertEquals(add.getString(R.string.device_setting_schedule_same), toast());
        tap(add, R.id.start_layout);
        HuntSteps.pick(1, 0);
        tap(add, R.id.end_layout);
        HuntSteps.pick(2, 0);
        // 1:00 to 2:00 equals the stored period, so this submit is refused too: the screen stays
        // open and the stored JSON is unchanged.
        tap(add, R.id.iv_submit);
        assertEquals(add.getString(R.string.toast_time_period_added), toast());
        assertFalse(add.isFinishing());
        assertEquals(ONE_PERIOD, trail().get("monitorTime"));
    }

    @Test
    public void atMostThreePeriods() {
        trail().set("monitorTime", "[{\"start_time\":3600,\"stop_time\":7200},{\"start_time\":10800,\"stop_time\":14400}]");
        Activity periods = openPeriods();
        // With two stored periods the add button still shows; after a third is saved, backTo
        // pauses and resumes the list so it reloads, and the button hides.
        assertTrue(settle(() -> periods.findViewById(R.id.btn_add).isShown()));
        tap(periods, R.id.btn_add);
        Activity add = next(periods);
        tap(add, R.id.start_layout);
        HuntSteps.pick(20, 0);
        tap(add, R.id.end_layout);
        HuntSteps.pick(22, 0);
        tap(add, R.id.iv_submit);
        assertTrue(Screens.waitFor(add::isFinishing));
        HuntSteps.backTo(periods);
        assertTrue(settle(() -> Screens.visibleTexts(periods).contains("20:00 - 22:00")));
        assertFalse(periods.findViewById(R.id.btn_add).isShown());
    }

    @Test
    public void periodsAreDeletedAndTheSwitchGoesToTheCamera() {
        trail().set("monitorTime", "[{\"start_time\":3600,\"stop_time\":7200},{\"start_time\":10800,\"stop_time\":14400}]");
        Activity periods = openPeriods();
        assertTrue(settle(() -> periods.findViewById(R.id.switch_motion).isEnabled()));
        tap(periods, R.id.switch_motion);
        assertTrue(Screens.waitFor(() -> Boolean.TRUE.equals(trail().get("monitorTimeSwitch"))));
        tap(periods, R.id.iv_submit);
        RecyclerView list = periods.findViewById(R.id.time_recyclerView);
        // Tapping the first row after iv_submit may already tick its box, so the box is clicked
        // only if it shows and is still unchecked; a second click would untick it.
        tapRow(list, 0);
        View check = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_delete);
        if (check != null && check.isShown() && !((android.widget.CheckBox) check).isChecked()) {
            check.performClick();
        }
        tap(periods, R.id.btn_delete);
        HuntSteps.confirm();
        // Deleting the first of two periods leaves only 10800 to 14400 on the camera.
        assertTrue(Screens.waitFor(() -> "[{\"start_time\":10800,\"stop_time\":14400}]".equals(trail().get("monitorTime"))));
    }

    @Test
    public void choosersCheckTheCamerasCurrentValues() {
        // shotType 1 should check Video and infraredLight 2 should check High, both set before the
        // settings page opens.
        trail().set("shotType", 1);
        trail().set("infraredLight", 2);
        Activity settings = HuntSteps.openHuntSettings();
        tapRow(settings.findViewById(R.id.rv_top), 0);
        Activity mode = next(settings);
        assertEquals("Video", checkedRow(mode));
        mode.finish();
        tap(settings, R.id.layout_image);
        Activity image = next(settings);
        assertTrue(settle(() -> "High".equals(((android.widget.TextView) image.findViewById(R.id.tv_ir_led)).getText().toString())));
        tap(image, R.id.ll_ir_led);
        assertEquals("High", checkedRow(next(image)));
    }

    /** The text of the one row of a chooser whose check mark shows. */
    private static String checkedRow(Activity chooser) {
        // Measuring and laying out at 1080 by 1920 makes the list bind its rows, so a view holder
        // exists for each position; the assertion fails if a second row is checked, and null comes
        // back if none is.
        RecyclerView list = chooser.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        String found = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE) {
                assertEquals("one checked", null, found);
                found = ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString();
            }
        }
        return found;
    }
}
