/*
 * A single toggle for the flash light (tag LIGHT_SWITCH). The on/off state lives in
 * tvPlayControl's tag. A click asks the PlayControlImp for the opposite state and repaints only
 * when that call returns true. isEnable keeps the last enabled flag so that the one-argument
 * setLightSwitchView changes on/off without changing whether the button is enabled.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenrofen.base.R;

public class LightSwitchView extends BasePlayControlView{

    private boolean isEnable;

    public LightSwitchView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, LIGHT_SWITCH, viewStyle, playControlImp);
        initView();
    }

    private void initView(){
        // Starts disabled and off, which also puts a Boolean into the tag before any click reads
        // it.
        setLightSwitchView(false,false);
        tvPlayControl.setOnClickListener(v -> {
            boolean selected = (boolean) v.getTag();
            boolean result = false;
            if (getPlayControlImp()!=null){
                result = getPlayControlImp().setFlightSwitch(!selected);
            }
            // No PlayControlImp, or a false result, leaves the view unchanged. With the tag false
            // and a result of true, setLightSwitchView(true, true) shows btn_flight_on in
            // color_main.
            if(result) {
                setLightSwitchView(true, !selected);
            }
        });
    }

    public void setLightSwitchView(boolean enable,boolean isOpen) {
        isEnable = enable;
        tvPlayControl.setTag(isOpen);
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setText(getContext().getString(R.string.device_preview_flight_light));
        // When disabled, the view shows ic_flight_d in light_gray whatever isOpen is, though the
        // tag still stores isOpen.
        if(!enable){
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_flight_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }else {
            if (isOpen){
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_flight_on), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            }else {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_flight_off), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));
            }
        }
    }

    public void setLightSwitchView(boolean isOpen) {
        setLightSwitchView(isEnable,isOpen);
    }

    /**
     * Asks for a redraw, then goes back to disabled and off.
     */
    public void invalidate2() {
        super.invalidate();
        setLightSwitchView(false,false);
    }
}
