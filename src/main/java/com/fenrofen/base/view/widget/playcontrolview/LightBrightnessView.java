package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;

/**
 * Play-control button without an on/off state: a click only forwards to the PlayControlImp. The
 * text colour is a state list, so it follows the enabled state.
 */
public class LightBrightnessView extends BasePlayControlView {

    public LightBrightnessView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, LIGHT_BRIGHTNESS, viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.device_preview_light_brightness));
        tvPlayControl.setTextColor(colorStateList);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_light_brightness, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().showLightBrightnessView();
            }
        });
    }
}
