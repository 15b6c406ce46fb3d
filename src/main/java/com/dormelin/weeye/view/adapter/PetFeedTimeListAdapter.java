/*
 * Lists feeding schedule entries, each with a time, a weekday or one-time label, a feed count and
 * an enable switch. Flipping a switch writes the new state into the bound entry and passes it with
 * its position to an optional listener. The switch state is set through setSwitch so that binding
 * does not fire that listener.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.SingleTimeInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class PetFeedTimeListAdapter extends BaseAdapter<SingleTimeInfo> {
    private String[] mWeekString;

    /**
     * This constructor loads the weekday names up front; otherwise they are loaded on first use.
     * Entries that repeat need mWeekString to format their days.
     */
    public PetFeedTimeListAdapter(List<SingleTimeInfo> list, int layoutId, Context mContext) {
        super(list, layoutId);
        this.mContext = mContext;
        mWeekString = this.mContext.getResources().getStringArray(R.array.WeekString);
    }

    public PetFeedTimeListAdapter(int layoutId) {
        super(new ArrayList<SingleTimeInfo>(), layoutId);
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<SingleTimeInfo> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SingleTimeInfo singleTimeInfo, final int position) {
        SwitchButton time_switchchk = holder.getView(R.id.time_switchchk);
        TextView tv_feed_times = holder.getView(R.id.tv_feed_times);
        TextView text_week = holder.getView(R.id.text_week);
        TextView text_time = holder.getView(R.id.text_time);

        String strTime = singleTimeInfo.getTime();
        text_time.setText(strTime);

        if (singleTimeInfo.isSingle()) {
            text_week.setText(mContext.getString(R.string.device_tuya_once));
        } else {
            text_week.setText(getWeekdays(singleTimeInfo.getRepeat()));
        }

        // The tag carries the entry, so the listener edits the bean bound to this holder.
        time_switchchk.setTag(singleTimeInfo);
        // Runs before the new listener is attached; on a recycled holder the old listener is still
        // present, and setSwitch keeps it from reacting.
        setSwitch(time_switchchk, singleTimeInfo.isEnable());

        time_switchchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes made while the switch is disabled, which is how setSwitch marks
                // changes made in code.
                if (buttonView.isEnabled()) {
                    SingleTimeInfo object = (SingleTimeInfo) buttonView.getTag();
                    object.setEnable(isChecked);
                    if (onItemCheckClickListener != null) {
                        onItemCheckClickListener.onClick(position, object);
                    }
                }
            }
        });
        String feedtimes = singleTimeInfo.getCount();
        // Shows the label, a colon, then the count string unchanged.
        tv_feed_times.setText(mContext.getString(R.string.com_pet_feed_times) + ":" + feedtimes);
    }

    /**
     * Disabling around setChecked makes the listener's isEnabled check fail, so only user taps
     * reach onItemCheckClickListener; the switch ends up enabled either way.
     */
    public void setSwitch(SwitchButton switchButton, boolean enable) {
        switchButton.setEnabled(false);
        switchButton.setChecked(enable);
        switchButton.setEnabled(true);
    }

    private OnItemCheckClickListener onItemCheckClickListener;

    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener;
    }

    public interface OnItemCheckClickListener {
        void onClick(int pos, SingleTimeInfo timeInfo);
    }

    /**
     * Repeat days are 1-based indexes into the WeekString array, joined with commas: [1, 3] gives
     * entry 0, then "," and entry 2. An empty list gives an empty string.
     */
    private String getWeekdays(ArrayList<Integer> weekdays) {
        if (mWeekString == null) {
            mWeekString = mContext.getResources().getStringArray(R.array.WeekString);
        }
        String result = "";
        for (int i = 0; i < weekdays.size(); i++) {
            int data = weekdays.get(i);
            if (i == 0) {
                result += mWeekString[data - 1];
            } else {
                result += "," + mWeekString[data - 1];
            }
        }
        return result;
    }

}
