/*
 * A one-shot "open door" button for the OPEN_DOOR feature. A tap forwards setOpenDoor(true) to the
 * PlayControlImp and repaints the button as checked. showCheckView chooses the icon and text
 * colour from isThemeColor, isChecked and whether the play-control background is black. The empty
 * invalidate override leaves invalidate2, which calls super, as the way to request a redraw while
 * resetting to grey.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CustomUiManager;

public class OpenDoorView extends BasePlayControlView {

    public OpenDoorView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, OPEN_DOOR, viewStyle, playControlImp);
        initView();
    }

    /**
     * With this empty body, invalidate() on this view requests no redraw. invalidate2 goes through
     * super instead.
     */
    @Override
    public void invalidate() {

    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_associate_open_door));
        tvPlayControl.setOnClickListener(v -> {
            // A missing (null) tag counts as false here, because it is compared with Boolean.TRUE.
            boolean selected = Boolean.TRUE.equals(v.getTag());
            if (getPlayControlImp() != null) {
                getPlayControlImp().setOpenDoor(true);
            }
            // The checked look is applied after every tap, whatever the callback does.
            showCheckView(true, true);
        });
    }

    /**
     * When enabled and unchecked, it shows ic_open_door_d with font_white on a black background,
     * or ic_open_door_n with font_dark otherwise. When checked, it shows ic_open_door_p in
     * color_main. When disabled, it shows ic_open_door_n in light_gray.
     */
    public void showCheckView(boolean isThemeColor, boolean isChecked) {
        int ic_open_door_d = 0;
        int COLOR_FONT = 0;
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ic_open_door_d = R.drawable.ic_open_door_d;
            COLOR_FONT = R.color.font_white;
        } else {
            ic_open_door_d = R.drawable.ic_open_door_n;
            COLOR_FONT = R.color.font_dark;
        }

        tvPlayControl.setEnabled(isThemeColor);
        tvPlayControl.setTag(isChecked);
        if (isThemeColor) {
            if (!isChecked) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), ic_open_door_d, null),
                        null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), COLOR_FONT));
            } else {
                // Both branches give the same pressed icon and colour, so the style has no effect
                // here.
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_open_door_p, null),
                            null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_open_door_p, null),
                            null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                }
            }
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_open_door_n, null),
                    null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }

    /**
     * Calls RelativeLayout's invalidate, skipping the empty override, then sets disabled and
     * unchecked.
     */
    public void invalidate2(){
        super.invalidate();
        showCheckView(false,false);
    }
}
