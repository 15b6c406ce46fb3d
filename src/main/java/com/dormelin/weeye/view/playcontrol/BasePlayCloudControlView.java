/*
 * Base for the cloud-page buttons: the constructor passes tag, style and callback to
 * BasePlayControlView, then puts the subclass's icon above the label and sets the subclass's click
 * listener.
 */
package com.dormelin.weeye.view.playcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/**
 * Button of the cloud playback page: an icon (getDrawableResId) and a click
 * (getOnClickListener) given by the subclass.
 */
public abstract class BasePlayCloudControlView extends BasePlayControlView {

    public BasePlayCloudControlView(Context context, String featuresTag, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, featuresTag, viewStyle, playControlImp);
        // initView runs inside this constructor, so subclass overrides of getDrawableResId and
        // getOnClickListener run before the subclass's own field initialisers and constructor
        // body; they must not rely on those fields at call time.
        initView();
    }

    private void initView() {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), getDrawableResId(), null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvPlayControl.setOnClickListener(getOnClickListener());
    }

    protected abstract View.OnClickListener getOnClickListener();

    protected abstract int getDrawableResId();
}
