/*
 * Drives one or two NumberPicker wheels whose rows are list indexes. fill loads a list into a
 * wheel, and refresh2 reloads the second wheel from items2 using the first wheel's value. Changing
 * the first wheel reloads the second and resets it to its first row. OK dismisses the popup and
 * reports both indexes, with 0 for the second when only one wheel is shown.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up with one wheel, or two wheels where the second list depends on the first choice (hour / minute),
 * and Cancel / OK. OK reports the chosen positions.
 */
public class TimeSetPop extends PopupWindow {

    /**
     * Both values are positions in the supplied lists; option2 is 0 when the second wheel is
     * hidden.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2);
    }

    private final Context context;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    /**
     * Holds one list for the second wheel per first-wheel row, or a single list when there is no
     * linkage; it is null in one-wheel mode, which makes refresh2 do nothing.
     */
    private List<ArrayList<String>> items2;
    private OnOptionsSelectListener listener;

    public TimeSetPop(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context.getString(R.string.com_cancel));
        TextView ok = button(context.getString(R.string.com_ok));
        bar.addView(cancel);
        // An empty view with weight 1 pushes Cancel to the left edge and OK to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheels.addView(wheel1);
        wheels.addView(wheel2);
        // The second wheel stays hidden until the two-list setPicker is called.
        wheel2.setVisibility(View.GONE);
        root.addView(wheels);

        // Every change of the first wheel reloads the second wheel's list and moves it to row 0.
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refresh2(0));
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Visibility decides whether the second wheel counts, so a leftover value from an
                // earlier two-wheel setup is not reported in one-wheel mode.
                listener.onOptionsSelect(wheel1.getValue(), wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0);
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Loads values into wheel and selects the row select, clamped to the list.
     */
    private static void fill(NumberPicker wheel, List<String> values, int select) {
        // Null or empty input is replaced by a new list, so the caller's list is never changed
        // here.
        List<String> list = values == null || values.isEmpty() ? new ArrayList<>() : values;
        if (list.isEmpty()) {
            list.add("");
        }
        // The old displayed values are cleared before the range changes, so a new maximum is never
        // checked against an older, shorter array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(list.size() - 1);
        wheel.setDisplayedValues(list.toArray(new String[0]));
        // Clamps the selection: with 5 rows, 7 selects row 4 and -1 selects row 0. An empty list
        // shows one blank row at 0.
        wheel.setValue(Math.max(0, Math.min(list.size() - 1, select)));
    }

    /**
     * Picks the second list by the first wheel's value and limits it to the last list: with the
     * first wheel at 3 and two lists, list 1 is used.
     */
    private void refresh2(int select) {
        if (items2 != null && !items2.isEmpty()) {
            fill(wheel2, items2.get(Math.min(wheel1.getValue(), items2.size() - 1)), select);
        }
    }

    /** One wheel. */
    public void setPicker(ArrayList<String> options1) {
        // Clearing items2 makes later refresh2 calls, including those from wheel changes, do
        // nothing.
        items2 = null;
        wheel2.setVisibility(View.GONE);
        fill(wheel1, options1, 0);
    }

    /** Two wheels; with linkage the second list follows the first choice, else the first second-list is used. */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        // Without linkage only the first inner list is kept, so the second wheel shows the same
        // list for every first-wheel row.
        if (linkage || options2 == null || options2.isEmpty()) {
            items2 = options2;
        } else {
            items2 = new ArrayList<>();
            items2.add(options2.get(0));
        }
        wheel2.setVisibility(View.VISIBLE);
        fill(wheel1, options1, 0);
        refresh2(0);
    }

    /**
     * The value is clamped to the wheel's current range before the second wheel is reloaded at row
     * 0.
     */
    public void setSelectOptions(int option1) {
        wheel1.setValue(Math.max(wheel1.getMinValue(), Math.min(wheel1.getMaxValue(), option1)));
        refresh2(0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        // Runs after setSelectOptions(option1) has loaded the list for the new first choice, so
        // option2 indexes the right list.
        refresh2(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
