/*
 * Shows temperature and humidity text side by side in a full-width white popup; callers set the
 * text through the two setters.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom pop showing the camera's temperature and humidity.
 */
public class TempHumPop extends PopupWindow {

    /**
     * Created in the constructor, so the setters can be called before the popup is shown.
     */
    private final TextView tvTemperature;
    private final TextView tvHumidity;

    public TempHumPop(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tvTemperature = new TextView(context);
        tvHumidity = new TextView(context);
        // A width of 0 with weight 1 on both views splits the row into two equal halves, whatever
        // the text lengths.
        root.addView(tvTemperature, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tvHumidity, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Lets a touch outside the popup close it.
        setOutsideTouchable(true);
    }

    /**
     * The text is shown exactly as passed; any unit or formatting has to be supplied by the
     * caller.
     */
    public void setTemperature(String temperature) {
        tvTemperature.setText(temperature);
    }

    public void setHumidity(String humidity) {
        tvHumidity.setText(humidity);
    }
}
