/*
 * Row state lives in the SleepTimeInfo objects, not in the views: the check box writes delMsgFlag
 * (2 marked, 0 not) and rebinding reads it back, so marks survive scrolling. editStatus decides at
 * each bind whether the box shows and whether a tap toggles it or starts HuntSleepTimeAddActivity
 * for result with request code 28 on the given MonitoringPeriodActivity.
 */
package com.fenrofen.device.hunting.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.view.HuntSleepTimeAddActivity;
import com.fenrofen.device.hunting.view.MonitoringPeriodActivity;
import com.fenrofen.sdk.bean.SleepTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitoring periods of a trail camera, one row "start - end" each. In edit mode each row has a
 * check box that marks it for deletion (delMsgFlag 2); otherwise a tap opens the period's editor.
 */
public class HuntHomeTimeAdapter extends RecyclerView.Adapter<HuntHomeTimeAdapter.Holder> {
    private final Context context;
    private final MonitoringPeriodActivity activity;
    /**
     * Starts as an empty list, so calls made before setSleepTimeInfos see zero rows.
     */
    private List<SleepTimeInfo> sleepTimeInfos = new ArrayList<>();
    private boolean editStatus;

    public HuntHomeTimeAdapter(Context context, MonitoringPeriodActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setSleepTimeInfos(List<SleepTimeInfo> sleepTimeInfos) {
        // Keeps the caller's list itself and does not notify, so the caller must refresh the
        // adapter; later changes to that list show up on the next bind.
        this.sleepTimeInfos = sleepTimeInfos;
    }

    public List<SleepTimeInfo> getSleepTimeInfos() {
        return sleepTimeInfos;
    }

    public void setEditStatus(boolean editStatus) {
        // Takes effect only as rows are rebound, since check box visibility is set in
        // onBindViewHolder.
        this.editStatus = editStatus;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    /** Sets every row's delete mark: 1 clears the marks on entering or leaving edit mode, 0 as well. */
    public void changAddDataDeviceMsg(int flag) {
        // Any flag other than 2 clears every mark, and 2 marks every row; the views follow only
        // after a refresh.
        for (SleepTimeInfo info : sleepTimeInfos) {
            info.setDelMsgFlag(flag == 2 ? 2 : 0);
        }
    }

    public boolean isNothingSelect() {
        // Returns true for an empty list as well.
        for (SleepTimeInfo info : sleepTimeInfos) {
            if (info.getDelMsgFlag() == 2) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hunt_home_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SleepTimeInfo info = sleepTimeInfos.get(position);
        holder.time.setText(toHourMinute(info.getStartTime()) + " - " + toHourMinute(info.getEndTime()));
        holder.check.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        // The listener is removed first because a recycled holder still carries the previous row's
        // listener, and setChecked would otherwise write this state into that old SleepTimeInfo.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(info.getDelMsgFlag() == 2);
        holder.check.setOnCheckedChangeListener((button, checked) -> info.setDelMsgFlag(checked ? 2 : 0));
        holder.itemView.setOnClickListener(v -> {
            if (editStatus) {
                // Toggling the box fires the listener set above, which updates delMsgFlag.
                holder.check.setChecked(!holder.check.isChecked());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("SleepTimeInfo", info);
            bundle.putBoolean("isAddMode", false);
            // The position is read at tap time, so it reflects moves made since binding.
            bundle.putInt("position", holder.getAdapterPosition());
            activity.startActivityForResult(new Intent(activity, HuntSleepTimeAddActivity.class).putExtras(bundle), 28);
        });
    }

    private static String toHourMinute(String seconds) {
        if (seconds == null || seconds.contains(":")) {
            return seconds;
        }
        // E.g. null or "08:30" pass through unchanged; any other text must parse as an int, or
        // NumberFormatException is thrown.
        return CommonUtils.numberToHM(Integer.parseInt(seconds));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return sleepTimeInfos == null ? 0 : sleepTimeInfos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            check = itemView.findViewById(R.id.cb_delete);
        }
    }
}
