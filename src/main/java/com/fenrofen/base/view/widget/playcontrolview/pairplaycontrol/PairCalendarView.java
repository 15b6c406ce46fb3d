/*
 * Builds the paired play-control button that opens the playback calendar. The base constructor
 * stores the context, tag, style and callback target, after which initView sets the inherited
 * tvPlayControl's text, style-dependent colors and top icon. Tapping the button asks
 * PlayControlImp to show the calendar view.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairCalendarView extends BasePairPlayControlView {
    public PairCalendarView(Context context,  BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "CalendarOpenView",viewStyle,playControlImp);
        initView();
    }

    public void initView() {
        int btn_style_calendar = R.drawable.btn_style_calendar_pair;
        int btn_style_calendar_alt = R.drawable.btn_style_calendar_pair;
        // The ViewStyle picks between these two color sets: index 0 for NORMAL and index 2 for all
        // other styles.
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        ColorStateList colorStateList_alt = CommonUtils.getColorStateList(getContext(), 2);
        tvPlayControl.setText(getContext().getString(R.string.device_playback_calendar));
        Drawable valueDrawable = null;
        // Text color and icon are chosen together, so a NORMAL view gets color set 0 and every
        // other style gets set 2.
        if (getViewStyleType() == BasePlayControlView.ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(colorStateList);
            valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_style_calendar, null);
        }else {
            tvPlayControl.setTextColor(colorStateList_alt);
            valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_style_calendar_alt, null);
        }
        // Placing the drawable in the top position stacks the icon over the label text.
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
        // The button is enabled explicitly so that it accepts taps right after construction.
        tvPlayControl.setEnabled(true);
        tvPlayControl.setOnClickListener(view->{
            // Without a callback target the tap does nothing instead of failing.
            if(getPlayControlImp()!=null){
                getPlayControlImp().showCalendarView();
            }
        });
    }
}
