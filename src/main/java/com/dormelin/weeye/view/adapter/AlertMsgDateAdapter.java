/*
 * Shows one cell per day of the month held in selectDate. It tracks the chosen cell by position
 * and the chosen day in selectDate itself. getItemCount decides the cell count, and dayAt turns a
 * position back into a date in that month, so both binding and taps go through it. Dot data comes
 * in two forms, plain day numbers and yyyyMMdd keys, and a day gets a dot if either matches. A tap
 * updates both the position and the date, redraws every cell and hands the listener a copy.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Day strip of the device message list: every day of the selected month (up to today in the
 * current month) with its weekday. Days with messages get a dot; a tap selects the day and reports
 * it.
 */
public class AlertMsgDateAdapter extends RecyclerView.Adapter<AlertMsgDateAdapter.DayHolder> {
    /**
     * Receives a clone of the selected date on each tap, so changing it leaves the adapter's own
     * date as it was.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    private final Context context;
    private final OnDateSelectedListener listener;
    /**
     * Its year and month decide which month is shown; the adapter keeps its own instance and
     * copies times into it.
     */
    private final Calendar selectDate = Calendar.getInstance();
    private int selectPosition;
    private final List<Integer> hasMsgDays = new ArrayList<>();
    private final List<String> redDots = new ArrayList<>();

    /**
     * The start position is the day of the month minus one: the 5th selects position 4.
     */
    public AlertMsgDateAdapter(Calendar calendar, Context context, OnDateSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        selectDate.setTime(calendar.getTime());
        selectPosition = selectDate.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * Only the time is copied here; selectPosition is not changed and no redraw is triggered.
     */
    public void setSelectDate(Calendar calendar) {
        selectDate.setTime(calendar.getTime());
    }

    /**
     * Returns the live instance, not a copy, so changing it changes the month the adapter shows.
     */
    public Calendar getSelectDate() {
        return selectDate;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    /**
     * Days of the month (1-based) that have messages.
     */
    public void updateHasMsgDays(List<Integer> days) {
        hasMsgDays.clear();
        if (days != null) {
            hasMsgDays.addAll(days);
        }
        notifyDataSetChanged();
    }

    /**
     * Days with unread messages, as "yyyyMMdd" strings.
     */
    public void updateRedDot(List<String> days) {
        redDots.clear();
        if (days != null) {
            redDots.addAll(days);
        }
        notifyDataSetChanged();
    }

    /**
     * Clones selectDate so only the day field changes and the month and year stay: position 0
     * gives the 1st, position 9 the 10th.
     */
    private Calendar dayAt(int position) {
        Calendar day = (Calendar) selectDate.clone();
        day.set(Calendar.DAY_OF_MONTH, position + 1);
        return day;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.item_alert_msg_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        Calendar day = dayAt(position);
        holder.tvDay.setText(String.valueOf(position + 1));
        holder.tvWeek.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime()));
        // The key uses Locale.US so its digits are ASCII in every locale, to match the yyyyMMdd
        // strings in redDots, while the weekday above follows the device locale.
        String key = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        boolean dot = hasMsgDays.contains(position + 1) || redDots.contains(key);
        holder.vDot.setVisibility(dot ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            selectPosition = pos;
            selectDate.setTime(dayAt(pos).getTime());
            notifyDataSetChanged();
            if (listener != null) {
                listener.onDateSelected((Calendar) selectDate.clone());
            }
        });
    }

    @Override
    public int getItemCount() {
        // In the month that holds today, only days up to today are listed: on the 14th there are
        // 14 cells. For any other month the count is its length, such as 29 for February in a leap
        // year.
        Calendar now = Calendar.getInstance();
        if (selectDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && selectDate.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            return now.get(Calendar.DAY_OF_MONTH);
        }
        return selectDate.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;
        final TextView tvWeek;
        final View vDot;

        DayHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvWeek = itemView.findViewById(R.id.tv_week);
            vDot = itemView.findViewById(R.id.v_dot);
        }
    }
}
