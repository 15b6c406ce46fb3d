package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;

/**
 * Siren button. While the siren sounds (a countdown is running) the label shows the seconds left
 * and a click stops it; otherwise a click asks to start it.
 */
public class SirenView extends BasePlayControlView {

    private int leftTime;

    public SirenView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp, int layoutId) {
        super(context, SIREN_VIEW, viewStyle, playControlImp, layoutId);
        initView();
    }

    private void initView() {
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setTextColor(colorStateList);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.btn_siren, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        startShowSirenTimeView(0);
        tvPlayControl.setOnClickListener(v -> {
            if (getPlayControlImp() == null) {
                return;
            }
            if (leftTime > 0) {
                getPlayControlImp().onCloseSirenClick();
            } else {
                getPlayControlImp().startSiren();
            }
        });
    }

    /**
     * leftTime > 0: the siren sounds, the label shows the seconds left and the button is selected;
     * 0 or less: back to the plain label.
     */
    public void startShowSirenTimeView(int leftTime) {
        this.leftTime = leftTime;
        if (leftTime > 0) {
            tvPlayControl.setSelected(true);
            tvPlayControl.setText(leftTime + "s");
        } else {
            tvPlayControl.setSelected(false);
            tvPlayControl.setText(getContext().getString(R.string.device_preview_siren));
        }
    }
}
