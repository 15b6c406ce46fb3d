/*
 * Base of single-layout RecyclerView adapters: a subclass gives the list and layout id and fills
 * each row in the three-argument onBindViewHolder. The framework overload calls it after wiring
 * the row's tap. mContext is taken from the first parent that creates a row.
 */
package com.fenrofen.base.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Single-layout list adapter: every row inflates layoutId and is filled by
 * {@link #onBindViewHolder(BaseViewHolder, Object, int)}. A tap on a row reports its position to
 * the {@link OnItemClickListener}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mListData;
    protected int layoutId;
    protected Context mContext;
    protected OnItemClickListener onItemClickListener;

    public BaseAdapter(List<T> mListData, int layoutId) {
        this.mListData = mListData;
        this.layoutId = layoutId;
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the first parent only, so it stays null until a row has been created.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final int pos = position;
        // A new listener is set on every bind, so a recycled row reports the position it was last
        // bound at.
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after binding still receives taps.
            if (onItemClickListener != null) {
                onItemClickListener.onClick(pos);
            }
        });
        onBindViewHolder(holder, mListData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return mListData == null ? 0 : mListData.size();
    }

    public T getItem(int position) {
        return mListData.get(position);
    }

    public List<T> getData() {
        return mListData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
