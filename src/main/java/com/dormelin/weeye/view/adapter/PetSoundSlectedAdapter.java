/*
 * Shows a list of pet voice clips, each row with a title, a check mark, a play icon and a delete
 * icon. Two row positions are kept: index marks the chosen clip and playIndex the clip drawn as
 * playing. Each setter stores its value and redraws every row, so onBindViewHolder always draws
 * the icons from the current positions. Taps on play or delete are passed out by row position to
 * listeners set from outside.
 */
package com.dormelin.weeye.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.sdk.bean.VoicePetMailInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class PetSoundSlectedAdapter extends BaseAdapter<VoicePetMailInfo.VoiceMailsDTO> {
    /**
     * Position of the checked row; -1 matches no row, so nothing is checked until setIndex is
     * called.
     */
    private int index = -1;
    /**
     * Position of the row drawn with the playing icon; -1 means no row is playing.
     */
    private int playIndex = -1;

    public PetSoundSlectedAdapter(int layoutId) {
        super(new ArrayList<>(), layoutId);
    }

    public PetSoundSlectedAdapter(List<VoicePetMailInfo.VoiceMailsDTO> mListData, int layoutId) {
        super(mListData, layoutId);
    }

    /**
     * Replaces the list reference held by the base adapter and redraws all rows; index and
     * playIndex keep their old values, so they may point at different clips afterwards.
     */
    public void setData(List<VoicePetMailInfo.VoiceMailsDTO> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, VoicePetMailInfo.VoiceMailsDTO item, int position) {
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);
        TextView tv_sound_title = (TextView) holder.getView(R.id.tv_sound_title);
        if (position == index) {
            iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_p);
        } else {
            iv_check.setImageResource(R.drawable.ic_checkbox_circle_small_n);
        }
        if (position == playIndex) {
            iv_play.setImageResource(R.drawable.ic_play_sound_play);
        } else {
            iv_play.setImageResource(R.drawable.ic_play_sound);
        }

        tv_sound_title.setText(item.getName());
        // The delete icon is hidden for clips flagged with "1" and for the checked row, so the
        // selected clip never offers delete; every other row shows it.
        if(!TextUtils.isEmpty(item.getCanNotDelete())&&item.getCanNotDelete().equals("1")){
            iv_delete.setVisibility(View.GONE);
        }else {
            if (position == index) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
        }

        // The position passed out is the one captured when this row was last bound; with no
        // listener set the tap does nothing.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemPlayClickListener != null) {
                    onItemPlayClickListener.onClick(position);
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Both listeners may stay null; each click handler checks before calling.
     */
    private OnItemPlayClickListener onItemPlayClickListener;
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemPlayClickListener(OnItemPlayClickListener onItemPlayClickListener) {
        this.onItemPlayClickListener = onItemPlayClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemPlayClickListener {
        void onClick(int position);
    }

    public interface OnItemDeleteClickListener {
        void onClick(int position);
    }
}
