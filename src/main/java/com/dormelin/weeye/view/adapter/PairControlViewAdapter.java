/*
 * Places caller-built play control views into RecyclerView rows, one view per list entry, by
 * moving each view into the row's ConstraintLayout at bind time. The adapter keeps the caller's
 * list reference, so the same view instances move between rows as rows are recycled.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.R;

import java.util.List;

public class PairControlViewAdapter extends RecyclerView.Adapter<PairControlViewAdapter.ViewHolder> {

    private Context context;
    private List<BasePlayControlView> featuresViews;

    public PairControlViewAdapter(Context context, List<BasePlayControlView> featuresViews) {
        this.context = context;
        this.featuresViews = featuresViews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pair_play_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BasePlayControlView basePlayControlView = featuresViews.get(position);
        // Walks the children backwards so that removing one does not shift the indexes still to be
        // visited. Only play control views are removed; other children of the row layout stay.
        for (int i = holder.itemRoot.getChildCount() - 1; i >= 0; i--) {
            if (holder.itemRoot.getChildAt(i) instanceof BasePlayControlView) {
                holder.itemRoot.removeViewAt(i);
            }
        }
        // A view can have only one parent and addView throws if it still has one, so the control
        // is first detached from whatever row held it.
        if (basePlayControlView.getParent() instanceof ViewGroup) {
            ((ViewGroup) basePlayControlView.getParent()).removeView(basePlayControlView);
        }
        holder.itemRoot.addView(basePlayControlView);
    }

    @Override
    public int getItemCount() {
        return featuresViews.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.cl_root);
        }
    }
}
