/*
 * Shows rows given as String arrays: element 0 is the title and element 1, if present, is the
 * second line. setRows replaces every row at once, and the listener, which can be set at any time,
 * receives the tapped position.
 */
package com.dormelin.weeye.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list of rows with a title and a second line (messages, feedback topics); a tap reports
 * the row's position.
 */
public class TwoLineTextAdapter extends RecyclerView.Adapter<TwoLineTextAdapter.Holder> {
    public interface OnRowClickListener {
        void onRowClick(int position);
    }

    private final List<String[]> rows = new ArrayList<>();
    private OnRowClickListener listener;

    public void setRows(List<String[]> newRows) {
        rows.clear();
        // The rows are copied into this adapter's own list, so later changes to newRows do not
        // show. The arrays themselves are shared.
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String[] row = rows.get(position);
        holder.tvTitle.setText(row[0]);
        // Every array needs at least one element. A one-element array gives an empty second line.
        holder.tvDesc.setText(row.length > 1 ? row[1] : "");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it stays correct after rows move.
                listener.onRowClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDesc;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvDesc = itemView.findViewById(R.id.tv_item_des);
        }
    }
}
