package com.fenrofen.device.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The count-down clock of the picture-doorbell pairing screen: the platform Chronometer, which
 * counts down to its base once setCountDown(true) is set.
 */
public class Chronometer extends android.widget.Chronometer {

    public Chronometer(Context context) {
        super(context);
    }

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
