/*
 * Lists video resolution choices and marks the one whose name equals the current resolution string
 * with a tick and a tinted background. setStrResolution only stores the new name, so the caller
 * must call notifyDataSetChanged for the marks to move.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;

public class PetResolutionListAdapter extends ArrayAdapter<VideoTypeInfo> {
    private final int RESOURCE_ID;
    /**
     * The constructor always replaces this starting value.
     */
    private String strResolution = "标清";

    public PetResolutionListAdapter(Context context, int textViewResourceId, ArrayList<VideoTypeInfo> objects, String strResolution) {
        super(context, textViewResourceId, objects);
        RESOURCE_ID = textViewResourceId;
        this.strResolution = strResolution;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates the constructor's layout only
        // otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(RESOURCE_ID, parent, false);
        }

        VideoTypeInfo data = getItem(position);
        TextView voiceText = convertView.findViewById(R.id.txt_resolution);
        ImageView imageView = convertView.findViewById(R.id.img_resolution_Selected);
        voiceText.setText(data.getVideoTypeName());
        RelativeLayout item_rel_voice = (RelativeLayout) convertView.findViewById(R.id.item_rel_resolution);
        Drawable background = item_rel_voice.getBackground();
        // Matching is an exact string comparison with each entry's type name.
        if (strResolution.equals(data.getVideoTypeName())) {
            imageView.setVisibility(View.VISIBLE);

            // Context.getColor(int) exists from API 23 on; below that, this code leaves the
            // background's filter unchanged. SRC_ATOP paints the color over the drawable's
            // non-transparent pixels.
            if (Build.VERSION.SDK_INT >= 23) {
                background.setColorFilter(getContext().getColor(R.color.bg_pet_resolution), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            imageView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 23) {
                background.setColorFilter(getContext().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }

        item_rel_voice.setBackground(background);
        return convertView;


    }

    public void setStrResolution(String strResolution) {
        this.strResolution = strResolution;
    }
}
