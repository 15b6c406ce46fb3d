/*
 * Lists pet sound clips with a 1-based number and a name, highlighting the row at index and
 * showing whether it is playing. index and isPlay are shared by all rows, and every setter rebinds
 * the whole list so the highlight and play icon follow them.
 */
package com.dormelin.weeye.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.base.adapter.BaseViewHolder;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.sdk.bean.VoicePetMailInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class PetSoundListSelectAdapter extends BaseAdapter<VoicePetMailInfo.VoiceMailsDTO> {
    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int index = -1;
    /**
     * Affects only the row at index; every other row shows the stop icon.
     */
    private boolean isPlay = false;

    public PetSoundListSelectAdapter(int layoutId) {
        super(new ArrayList<VoicePetMailInfo.VoiceMailsDTO>(), layoutId);
    }

    public PetSoundListSelectAdapter(List<VoicePetMailInfo.VoiceMailsDTO> list, int layoutId) {
        super(list, layoutId);
    }

    public void setData(List<VoicePetMailInfo.VoiceMailsDTO> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the highlighted row in one rebind and keeps isPlay as it was.
     */
    public void setData(List<VoicePetMailInfo.VoiceMailsDTO> mListData, int index) {
        this.mListData = mListData;
        this.index = index;
        notifyDataSetChanged();
    }

    public void setPlayStatus(boolean state) {
        this.isPlay = state;
        notifyDataSetChanged();
    }

    public void setIndex(int index, boolean state) {
        this.index = index;
        this.isPlay = state;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, VoicePetMailInfo.VoiceMailsDTO dto, int position) {
        ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);
        TextView tv_sound_title = (TextView) holder.getView(R.id.tv_sound_title);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        // position + 1 is added before the string concatenation, so row 0 shows "1".
        tv_num.setText(position + 1 + "");
        tv_sound_title.setText(dto.getName());
        if (index == position) {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.btm_txt_checked));
            tv_sound_title.setTextColor(mContext.getResources().getColor(R.color.btm_txt_checked));
            // While playing, the playing drawable is loaded through GeneralGlideShowUtil; when
            // paused, a static resource is set directly.
            if (isPlay) {
                GeneralGlideShowUtil.toImgShow(iv_play, R.drawable.ic_sound_list_palying);
            } else {
                iv_play.setImageResource(R.drawable.ic_pet_sound_playing);
            }
        } else {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.font_new_light));
            tv_sound_title.setTextColor(mContext.getResources().getColor(R.color.font_new_dark));
            iv_play.setImageResource(R.drawable.ic_pet_sound_stop);
        }
    }
}
