/*
 * A two-button on/off light control for the LIGHT_SWITCH_433 feature, built on its own layout.
 * Both buttons start disabled and labelled. Clicking one reports to the PlayControlImp and then
 * repaints through showCheckView with that side marked as pressed. showCheckView picks icons and
 * font for a dark or light background through CustomUiManager. invalidate2 returns both buttons to
 * the disabled grey look.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CustomUiManager;

public class LightSwitchProtocolView extends BasePlayControlView {

    /**
     * Left is the "on" button and right is the "off" button. They are looked up in initView
     * because the base class only finds tv_play_control.
     */
    private TextView tvControlLeft;
    private TextView tvControlRight;

    public LightSwitchProtocolView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        // The two buttons need their own layout; the style layouts hold a single button.
        super(context, LIGHT_SWITCH_433, viewStyle, playControlImp, R.layout.item_play_control_light_switch);
        initView();
    }

    private void initView() {
        tvControlLeft = (TextView) findViewById(R.id.tv_play_control_left);
        tvControlRight = (TextView) findViewById(R.id.tv_play_control_right);
        // Both start disabled, and only showCheckView enables them later.
        tvControlLeft.setEnabled(false);
        tvControlRight.setEnabled(false);
        tvControlLeft.setText(getContext().getString(R.string.device_associate_light_on));
        tvControlRight.setText(getContext().getString(R.string.device_associate_light_off));
        // An "on" tap reports setLightSwitchOn(true), then highlights the left button and shows
        // the right one as not pressed.
        tvControlLeft.setOnClickListener(v -> {
            boolean selected = (boolean) v.getTag();
            if (getPlayControlImp() != null) {
                getPlayControlImp().setLightSwitchOn(true);
            }
            showCheckView(true, true, false);
        });
        // An "off" tap calls setLightSwitchOff with false, then highlights the right button only.
        tvControlRight.setOnClickListener(v -> {
            boolean selected = (boolean) v.getTag();
            if (getPlayControlImp() != null) {
                getPlayControlImp().setLightSwitchOff(false);
            }
            showCheckView(true, false, true);
        });
    }

    /**
     * isThemeColor chooses between the enabled coloured state and the disabled grey state. isLeft
     * and isRight choose the pressed _p icon with color_main over the unpressed look. For example,
     * showCheckView(true, true, false) on a black background gives left
     * ic_liagt_switch_on_protocol_p in color_main and right ic_liagt_switch_off_protocol_d in
     * font_white, with both enabled.
     */
    public void showCheckView(boolean isThemeColor, boolean isLeft, boolean isRight) {
        int ic_liagt_switch_on_protocol_d = 0;
        int ic_liagt_switch_off_protocol_d = 0;
        int COLOR_FONT = 0;
        // The unpressed icon and font pair depends on the background: _d icons with white text on
        // black, and _n icons with dark text otherwise.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ic_liagt_switch_on_protocol_d = R.drawable.ic_liagt_switch_on_protocol_d;
            ic_liagt_switch_off_protocol_d = R.drawable.ic_liagt_switch_off_protocol_d;
            COLOR_FONT = R.color.font_white;
        } else {
            ic_liagt_switch_on_protocol_d = R.drawable.ic_liagt_switch_on_protocol_n;
            ic_liagt_switch_off_protocol_d = R.drawable.ic_liagt_switch_off_protocol_n;
            COLOR_FONT = R.color.font_dark;
        }
        // The enabled flag and the per-button tag are written first, so each button's tag records
        // whether it is the pressed side.
        tvControlLeft.setEnabled(isThemeColor);
        tvControlLeft.setTag(isLeft);
        tvControlRight.setEnabled(isThemeColor);
        tvControlRight.setTag(isRight);
        if (isThemeColor) {
            if (!isLeft) {
                tvControlLeft.setEnabled(true);
                tvControlLeft.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), ic_liagt_switch_on_protocol_d, null), null, null);
                tvControlLeft.setTextColor(ContextCompat.getColor(getContext(), COLOR_FONT));
            } else {
                tvControlLeft.setEnabled(true);
                tvControlLeft.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_liagt_switch_on_protocol_p, null), null, null);
                tvControlLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            }

            if (!isRight) {
                tvControlRight.setEnabled(true);
                tvControlRight.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), ic_liagt_switch_off_protocol_d, null), null, null);
                tvControlRight.setTextColor(ContextCompat.getColor(getContext(), COLOR_FONT));
            } else {
                tvControlRight.setEnabled(true);
                tvControlRight.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_liagt_switch_off_protocol_p, null), null, null);
                tvControlRight.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            }
        } else {
            // In the disabled look, both buttons use _n icons and light_gray text whatever the
            // background, and they stay disabled from the setEnabled calls above.
            tvControlLeft.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_liagt_switch_on_protocol_n, null), null, null);
            tvControlRight.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_liagt_switch_off_protocol_n, null), null, null);
            tvControlLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
            tvControlRight.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }

    }

    /**
     * Asks for a redraw, then resets to disabled grey with both tags set to false.
     */
    public void invalidate2() {
        super.invalidate();
        showCheckView(false, false, false);
    }
}
