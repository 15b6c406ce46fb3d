/*
 * Drives a three-row drawer menu from a fixed table of titles. onBindViewHolder marks the row at
 * currentPosition as selected, and shows the red dot only on row 1 while hasNewMsg is set. A tap
 * updates currentPosition, rebinds every row and then calls the listener with the new position.
 */
package com.dormelin.weeye.arenti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;

/**
 * Drawer menu of the drawer-style main screen: Home, Messages, Me. A tap selects the row and
 * reports its position; the Messages row shows a red dot while there are new messages.
 */
public class ArentiMenuAdapter extends RecyclerView.Adapter<ArentiMenuAdapter.MenuHolder> {
    public interface OnMenuSelectListener {
        void onSelect(int current);
    }

    /**
     * This table fixes the row order: 0 Home, 1 Messages, 2 Me. The red-dot check and setHasNewMsg
     * both rely on Messages being at index 1.
     */
    private static final int[] TITLES = {R.string.user_home_title, R.string.msg_tab_title, R.string.user_me_title};
    private final Context context;
    private final OnMenuSelectListener listener;
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int currentPosition;
    private boolean hasNewMsg;

    public ArentiMenuAdapter(Context context, OnMenuSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
        notifyItemChanged(1);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_arenti_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        holder.tvTitle.setText(TITLES[position]);
        holder.itemView.setSelected(position == currentPosition);
        holder.redDot.setVisibility(position == 1 && hasNewMsg ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured from the bind call, because
            // a holder can be reused for another row after binding.
            int pos = holder.getAdapterPosition();
            currentPosition = pos;
            // Every row is rebound, so the row that was selected before also loses its selected
            // state, not only the tapped row.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final View redDot;

        MenuHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_menu_title);
            redDot = itemView.findViewById(R.id.v_red_dot);
        }
    }
}
