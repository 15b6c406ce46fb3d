/*
 * A voice-changer button whose icon and label follow a sound type of 0, 1 or 2, set from outside
 * through setSoundTouchView or setSoundType. Clicking does not cycle the type itself. Instead it
 * asks the shared PlayControlImp to open the two-way intercom dialog. The button starts disabled
 * until activationView or setEnable(true) enables it.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;

public class SoundTouchView extends BasePlayControlView {

    private boolean isEnable;
    /**
     * Only 0, 1 and 2 change the icon and label. Any other value keeps whatever was shown before
     * and only resets the text colour.
     */
    private int soundType = 0;//0: normal   1: man robot   2: joker

    public SoundTouchView(Context context, ViewStyle viewStyle, PlayControlImp imp) {
        super(context, "SoundTouchView", viewStyle, imp);
        initView();
        addClickListener();
    }

    private void addClickListener(){
        tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_origina));
        // The text set just above repeats the type-0 label, so the label stays correct for the
        // default state.
        tvPlayControl.setOnClickListener(v-> {
            getPlayControlImp().setTwoWayIntercomDialog();
        });
    }

    public void initView(){
        // isEnable is still false at construction, so the button starts disabled.
        tvPlayControl.setEnabled(isEnable);
        setUi();
    }
    private void setUi(){
        // Colour list index 0 is used by default, and index 1 replaces it on a black control
        // background.
        ColorStateList colorStateListn = CommonUtils.getColorStateList(getContext(), 0);
        ColorStateList colorStateListp = colorStateListn;
        boolean isBlackBackground = CustomUiManager.isPlayControlBlackBackground(getContext());
        if (isBlackBackground) {
            colorStateListp = CommonUtils.getColorStateList(getContext(), 1);
        }
        tvPlayControl.setTextColor(colorStateListp);
        //0: 原声   1：老叔
        if(soundType==0){
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.btn_sound_touch_normal),null,null);
            tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_origina));
        }else if(soundType==1){
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.btn_sound_touch_man),null,null);
            tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_uncle));
        }
        if(soundType==2){
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.btn_sound_touch_joker),null,null);
            tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_joker));
        }
    }

    /**
     * Stores the new type and redraws immediately, for example, passing 2 shows the joker icon and
     * text.
     */
    public void setSoundTouchView(int soundTouchType){
        soundType = soundTouchType;
        setUi();
    }

    public void invalidate2(){
        super.invalidate();
        setEnable(false);
    }

    @Override
    public void activationView() {
        setEnable(true);
    }
    /**
     * Keeps isEnable and the TextView's enabled flag in step, since initView reads isEnable.
     */
    public void setEnable(boolean enable){
        isEnable = enable;
        tvPlayControl.setEnabled(isEnable);
    }
    public int getSoundType() {
        return soundType;
    }

    /**
     * Delegates so that setting the type through this setter also refreshes the UI.
     */
    public void setSoundType(int soundType) {
        setSoundTouchView(soundType);
    }
}
