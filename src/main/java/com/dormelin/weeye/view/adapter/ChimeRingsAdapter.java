/*
 * Lists the rings given to setNewData and marks the one whose URI equals selectUri, so the mark
 * does not depend on list order. selectUri is set from outside through refreshSelectRing, or by a
 * tap. A tap also passes the URI to the presenter with a flag that is true only for the MOTION
 * remind type.
 */
package com.dormelin.weeye.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.fenrofen.base.entity.app_bean.ChimeRingsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring tones of a chime; the checked row is the current tone, a tap saves the tapped one through the presenter.
 */
public class ChimeRingsAdapter extends RecyclerView.Adapter<ChimeRingsAdapter.RingHolder> {
    /**
     * Which reminder the list edits; only MOTION turns the presenter's boolean flag on.
     */
    public enum RemindType {
        RING, MOTION
    }

    private final ChimeAudioRingTonePresenter presenter;
    private final RemindType remindType;
    private final List<ChimeRingsResult.Ring> rings = new ArrayList<>();
    /**
     * Null until a ring is chosen, so no row is checked at first.
     */
    private String selectUri;

    public ChimeRingsAdapter(ChimeAudioRingTonePresenter presenter, RemindType remindType) {
        this.presenter = presenter;
        this.remindType = remindType;
    }

    /**
     * Copies the items into the adapter's own list; null leaves it empty.
     */
    public void setNewData(List<ChimeRingsResult.Ring> data) {
        rings.clear();
        if (data != null) {
            rings.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void refreshSelectRing(String uri) {
        selectUri = uri;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chime_ring, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RingHolder holder, int position) {
        ChimeRingsResult.Ring ring = rings.get(position);
        holder.tvName.setText(ring.getName());
        // A ring with a null URI is never checked.
        holder.ivCheck.setVisibility(ring.getUri() != null && ring.getUri().equals(selectUri) ? View.VISIBLE : View.INVISIBLE);
        // The mark moves at once, before the presenter saves, and every row redraws so the old
        // check disappears.
        holder.itemView.setOnClickListener(v -> {
            selectUri = ring.getUri();
            notifyDataSetChanged();
            presenter.saveRingtone(ring.getUri(), remindType == RemindType.MOTION);
        });
    }

    @Override
    public int getItemCount() {
        return rings.size();
    }

    static class RingHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView ivCheck;

        RingHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
