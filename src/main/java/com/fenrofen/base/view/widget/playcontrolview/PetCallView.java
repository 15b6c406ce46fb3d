/*
 * A pet-call button with fixed text, the btn_pet_call icon and a ColorStateList from CommonUtils.
 * A tap forwards to startPetCall on the PlayControlImp. After setup, only the enabled state
 * changes, through setPetCallView or invalidate2.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;

public class PetCallView extends BasePlayControlView {

    public PetCallView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, BasePlayControlView.PET_CALL, viewStyle, playControlImp);
        initView();
    }

    /**
     * Public and already called by the constructor. Calling it again re-applies the text and icon
     * and replaces the click listener.
     */
    public void initView() {
        int iconRes = R.drawable.btn_pet_call;
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.com_pet_call));
        tvPlayControl.setTextColor(colorStateList);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), iconRes, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // A tap does nothing when there is no PlayControlImp.
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startPetCall();
            }
        });
    }

    public void setPetCallView(boolean isEnable){
        tvPlayControl.setEnabled(isEnable);
    }

    /**
     * Requests a redraw, then disables the button.
     */
    public void invalidate2(){
        super.invalidate();
        setPetCallView(false);
    }

}
