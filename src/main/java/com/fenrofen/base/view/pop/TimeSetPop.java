/*
 * Shows a bottom PopupWindow with up to three NumberPicker wheels whose lists cascade: the first
 * wheel's position picks the second wheel's list, and the first two positions pick the third's. A
 * setStyle1Picker overload loads the lists and decides whether the third wheel is shown. Turning
 * the first wheel refills the second, and refilling the second refills the third, each starting at
 * position 0. OK closes the window and reports the wheel positions: three of them when the third
 * wheel is visible and a three-value listener is set, otherwise two.
 */
package com.fenrofen.base.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrofen.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom pop-up with two or three linked wheels (hour / minute / second) and Cancel / OK.
 * The second list depends on the first choice, the third on the first two. OK reports the
 * chosen positions.
 */
public class TimeSetPop extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2);
    }

    public interface OnOptionsSelect3Listener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private final TextView label1;
    private final TextView label2;
    private List<String> items1 = new ArrayList<>();
    /**
     * One inner list per position of the first wheel.
     */
    private List<? extends List<String>> items2;
    /**
     * Indexed first by the first wheel's position, then by the second's.
     */
    private List<? extends List<? extends List<String>>> items3;
    private OnOptionsSelectListener listener;
    private OnOptionsSelect3Listener listener3;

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
        ok.setTextColor(0xFF2B7CE9);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel3 = new NumberPicker(context);
        label1 = new TextView(context);
        label2 = new TextView(context);
        wheels.addView(wheel1);
        wheels.addView(label1);
        wheels.addView(wheel2);
        wheels.addView(label2);
        wheels.addView(wheel3);
        // Hidden until the three-wheel setStyle1Picker makes it visible; refresh3 and the OK
        // handler both check this.
        wheel3.setVisibility(View.GONE);
        root.addView(wheels);

        // Turning a wheel resets every wheel to its right to the first entry.
        wheel1.setOnValueChangedListener((p, o, n) -> refresh2(0));
        wheel2.setOnValueChangedListener((p, o, n) -> refresh3(0));
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            dismiss();
            // With the third wheel visible but no three-value listener, the two-value listener
            // still gets the first two positions.
            if (wheel3.getVisibility() == View.VISIBLE && listener3 != null) {
                listener3.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
            } else if (listener != null) {
                listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue());
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // With a background drawable set and focus on, a touch outside the window dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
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
     * Loads values into the wheel and selects a clamped position; a null or empty list becomes one
     * blank entry, so the range 0..0 stays valid.
     */
    private static void fill(NumberPicker wheel, List<String> values, int select) {
        if (values == null || values.isEmpty()) {
            values = new ArrayList<>();
            values.add("");
        }
        // The old labels are cleared before the range changes, so the picker is never left pairing
        // the previous array with the new bounds.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.size() - 1);
        wheel.setDisplayedValues(values.toArray(new String[0]));
        // Clamps select into range, e.g. 7 on five values gives 4 and -1 gives 0.
        wheel.setValue(Math.max(0, Math.min(values.size() - 1, select)));
    }

    private void refresh2(int select) {
        if (items2 != null && !items2.isEmpty()) {
            // The first wheel's position is clamped to the last inner list, e.g. position 3 with
            // two lists uses list 1.
            fill(wheel2, items2.get(Math.min(wheel1.getValue(), items2.size() - 1)), select);
        }
        // Refilling the second wheel also resets the third wheel to position 0 when it is shown.
        refresh3(0);
    }

    private void refresh3(int select) {
        if (items3 != null && !items3.isEmpty() && wheel3.getVisibility() == View.VISIBLE) {
            List<? extends List<String>> byMinute = items3.get(Math.min(wheel1.getValue(), items3.size() - 1));
            fill(wheel3, byMinute.get(Math.min(wheel2.getValue(), byMinute.size() - 1)), select);
        }
    }

    /** Two linked wheels. */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        setStyle1Picker(options1, options2, linkage);
    }

    /** Two linked wheels (the flat look). */
    public void setStyle1Picker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        // Dropping the third lists and hiding the third wheel makes OK report through the
        // two-value listener.
        items1 = options1;
        items2 = options2;
        items3 = null;
        wheel3.setVisibility(View.GONE);
        fill(wheel1, items1, 0);
        refresh2(0);
    }

    /** Three linked wheels. */
    public void setStyle1Picker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                                ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        // Made visible before refresh2, because refresh3 fills the third wheel only while it is
        // visible.
        wheel3.setVisibility(View.VISIBLE);
        fill(wheel1, items1, 0);
        refresh2(0);
    }

    /** Units shown after the first and the second wheel. */
    public void setLabels(String label1, String label2) {
        this.label1.setText(label1);
        this.label2.setText(label2);
    }

    public void setSelectOptions(int option1, int option2) {
        // The first wheel is filled first because refresh2 reads its new position to choose the
        // second list; refresh2 then resets the third wheel to 0.
        fill(wheel1, items1, option1);
        refresh2(option2);
    }

    /**
     * Selects three positions. {@code offset} is where a shortened third list starts (its first
     * value); a full third list is indexed {@code option3 + offset}.
     */
    public void setSelectOptions(int option1, int option2, int option3, int offset) {
        fill(wheel1, items1, option1);
        refresh2(option2);
        if (items3 != null && !items3.isEmpty()) {
            List<? extends List<String>> byMinute = items3.get(Math.min(wheel1.getValue(), items3.size() - 1));
            List<String> third = byMinute.get(Math.min(wheel2.getValue(), byMinute.size() - 1));
            // If the third list's size plus offset is at most 60, option3 is used as the index;
            // otherwise the index is option3 + offset. E.g. size 50 with offset 10 keeps option3,
            // while size 60 with offset 5 turns option3 = 2 into 7. refresh3 then clamps the
            // index.
            int index = third.size() + offset <= 60 ? option3 : option3 + offset;
            refresh3(index);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setOnOptionsSelect3Listener(OnOptionsSelect3Listener listener) {
        this.listener3 = listener;
    }
}
