/*
 * Builds the month grid out of TextViews in a GridLayout. shownMonth is the month on screen,
 * always kept at day 1, and selected is the day the user picked. initCustomDialog must run before
 * the dialog is shown; until then the grid is empty. Prev and next move shownMonth within the
 * allowed range, redraw, and give the caller copies of the month and the current dot list. The
 * caller can then answer through setDotList. Tapping an enabled day moves selected and redraws the
 * grid, and OK hands selected to onConfirm.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fenrofen.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar dialog. Days that have messages carry a dot (days given as "yyyyMMdd").
 * Moving to another month asks the caller for that month's dots through
 * {@link CalendarDayInterface#onMonthChanged}; tapping a day and OK reports the day.
 */
public class CalendarDialogNew extends Dialog {

    public interface CalendarDayInterface {
        void onConfirm(Date selectDate);

        void onMonthChanged(Calendar calendar, List<String> dotList);
    }

    private final CalendarDayInterface callback;
    private final TextView tvMonth;
    private final GridLayout gridDays;
    private final Calendar shownMonth = Calendar.getInstance();
    /**
     * Created with the current time. Later calls set only the date fields, so the Date passed to
     * onConfirm keeps that time of day.
     */
    private final Calendar selected = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Entries are "yyyyMMdd" strings and are matched exactly.
     */
    private List<String> dotList = new ArrayList<>();

    public CalendarDialogNew(Context context, CalendarDayInterface callback) {
        super(context, R.style.PPSDialog);
        this.callback = callback;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_new, null);
        tvMonth = layout.findViewById(R.id.calendar_dialog_month);
        gridDays = layout.findViewById(R.id.calendar_dialog_days);
        layout.findViewById(R.id.calendar_dialog_prev).setOnClickListener(v -> moveMonth(-1));
        layout.findViewById(R.id.calendar_dialog_next).setOnClickListener(v -> moveMonth(1));
        // OK does not close the dialog; dismissing it is left to the callback.
        layout.findViewById(R.id.calendar_dialog_ok).setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onConfirm(selected.getTime());
            }
        });
        setContentView(layout);
    }

    /** Sets the allowed range, the selected day (month 1..12) and the days with dots. */
    public void initCustomDialog(Calendar minDate, Calendar maxDate, int year, int month, int day, List<String> dotList) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        // Calendar months count from 0, so a month argument of 3 selects March.
        selected.set(year, month - 1, day);
        shownMonth.setTime(selected.getTime());
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Copied, so later changes to the caller's list do not change the dots.
        this.dotList = dotList == null ? new ArrayList<>() : new ArrayList<>(dotList);
        drawMonth();
    }

    public void setDotList(List<String> dotList) {
        this.dotList = dotList == null ? new ArrayList<>() : new ArrayList<>(dotList);
        drawMonth();
    }

    private void moveMonth(int delta) {
        Calendar next = (Calendar) shownMonth.clone();
        next.add(Calendar.MONTH, delta);
        // Moving back is allowed while any day of the target month is on or after minDate. With
        // minDate 15 March, March is allowed because 31 March is not before it, but February is
        // refused.
        if (minDate != null && delta < 0) {
            Calendar lastDay = (Calendar) next.clone();
            lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (lastDay.before(minDate)) {
                return;
            }
        }
        // Moving forward needs the first day of the target month to be no later than maxDate.
        if (maxDate != null && delta > 0 && next.after(maxDate)) {
            return;
        }
        shownMonth.setTime(next.getTime());
        drawMonth();
        if (callback != null) {
            // Clones are passed, so the callback cannot change the shown month or the stored dot
            // list.
            callback.onMonthChanged((Calendar) shownMonth.clone(), new ArrayList<>(dotList));
        }
    }

    private void drawMonth() {
        tvMonth.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(shownMonth.getTime()));
        gridDays.removeAllViews();
        Calendar c = (Calendar) shownMonth.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Leading blank cells line day 1 up under its weekday. A month starting on a Wednesday
        // (value 4) gets 3 blanks.
        int blanks = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            gridDays.addView(dayCell("", false, false, null));
        }
        // A fixed locale keeps the key format independent of the device's locale.
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            final Calendar day = (Calendar) c.clone();
            // The comparison uses the full timestamp, time of day included, against minDate and
            // maxDate.
            boolean enabled = (minDate == null || !day.before(minDate)) && (maxDate == null || !day.after(maxDate));
            // Two dates count as the same day when the year and the day of the year both match.
            boolean isSelected = day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
            String text = String.valueOf(d);
            if (dotList.contains(keyFormat.format(day.getTime()))) {
                text = text + "\u2022";
            }
            // Only enabled days get a listener. The whole month is redrawn so the highlight moves
            // to the new day.
            gridDays.addView(dayCell(text, enabled, isSelected, enabled ? v -> {
                selected.setTime(day.getTime());
                drawMonth();
            } : null));
        }
    }

    /**
     * Each cell is a 40 dp square. Disabled and blank cells get a null listener, so they do not
     * respond to taps.
     */
    private TextView dayCell(String text, boolean enabled, boolean isSelected, View.OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        tv.setLayoutParams(lp);
        tv.setTextColor(enabled ? (isSelected ? Color.WHITE : Color.BLACK) : Color.LTGRAY);
        if (isSelected) {
            tv.setBackgroundColor(0xFF2B7CE9);
        }
        tv.setOnClickListener(click);
        return tv;
    }
}
