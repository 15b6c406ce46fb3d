/*
 * Builds one tappable row per unit in onCreate; a tap dismisses the dialog and then reports the
 * row index to the listener, if one is set.
 */
package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Choice of the temperature unit: index 0 = ℃, 1 = ℉. The choice goes to the item listener and
 * closes the dialog.
 */
public class TemperatureUnitDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Read at tap time, so it can be set before or after the dialog is shown, and null only closes
     * the dialog.
     */
    private OnItemClickListener listener;

    public TemperatureUnitDialog(Context context) {
        super(context);
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] units = {"\u2103", "\u2109"};
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < units.length; i++) {
            // A final copy of the loop counter, so each row's click lambda keeps its own index.
            final int index = i;
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setText(units[i]);
            // Dismisses before reporting, so the listener can open another dialog on top.
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(index);
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }
}
