/*
 * A button that opens the timed pet-feeding settings. It sets fixed text, the btn_pet_feed_set
 * icon and a ColorStateList from CommonUtils. A tap calls startPetFeedSet on the PlayControlImp
 * when one is present. Afterwards only its enabled flag changes, through setPetFeedSetView or
 * invalidate2.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;

public class PetFeedSetView extends BasePlayControlView {

    public PetFeedSetView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, BasePlayControlView.PET_FEED_SET, viewStyle, playControlImp);
        initView();
    }

    /**
     * Also run by the constructor. A second call sets the same text and icon again and swaps in a
     * new click listener.
     */
    public void initView() {
        int iconRes = R.drawable.btn_pet_feed_set;
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.com_set_pet_timing_feed));
        tvPlayControl.setTextColor(colorStateList);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), iconRes, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startPetFeedSet();
            }
        });
    }

    public void setPetFeedSetView(boolean isEnable){
        tvPlayControl.setEnabled(isEnable);
    }

    /**
     * Requests a redraw, then leaves the button disabled.
     */
    public void invalidate2(){
        super.invalidate();
        setPetFeedSetView(false);
    }

}
