/*
 * Builds the paired play-control button that opens the alarm event list. The constructor passes
 * the context, a tag string, the view style and the callback target to the base class, then
 * initView fills the inherited tvPlayControl with a label, text colors and a top icon. The look is
 * fixed once at construction, and a tap forwards to PlayControlImp.showAlarmEventList.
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

public class PairAlarmEventView extends BasePairPlayControlView {
    public PairAlarmEventView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "CalendarOpenView",viewStyle,playControlImp);
        initView();
    }

    public void initView() {
        int btn_alarm_event = R.drawable.btn_alarm_event_pair;
        int btn_alarm_event_alt = R.drawable.btn_alarm_event_pair;
        // CommonUtils color set 0 serves the NORMAL style and set 2 serves every other style, as
        // picked by the branch below.
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        ColorStateList colorStateList_alt = CommonUtils.getColorStateList(getContext(), 2);
        tvPlayControl.setText(getContext().getString(R.string.device_alarm));
        Drawable valueDrawable= null;
        // Only ViewStyle.NORMAL takes this branch; any other style value goes to the else branch.
        if (getViewStyleType() == BasePlayControlView.ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(colorStateList);
            valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_alarm_event, null);
        }else {
            tvPlayControl.setTextColor(colorStateList_alt);
            valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_alarm_event_alt, null);
        }
        // The icon goes in the top slot so it sits above the label, drawn at its intrinsic size.
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
        tvPlayControl.setEnabled(true);
        // The null check turns the tap into a no-op when no PlayControlImp was supplied.
        tvPlayControl.setOnClickListener(view->{
            if(getPlayControlImp()!=null){
                getPlayControlImp().showAlarmEventList();
            }
        });
    }
}
