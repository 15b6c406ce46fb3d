/*
 * Builds a two-row cloud promotion dialog in code: a "go buy" row and a cancel row. Both rows
 * close the dialog; only the first one also calls the listener passed to the constructor, and the
 * listener may be null.
 */
package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Cloud storage promotion shown on the player: the "view plans" button hands over to the listener
 * (and closes the dialog), "cancel" only closes it.
 */
public class CloudPromotionDialog extends Dialog {

    /**
     * Read only when the open row is tapped, so null simply makes that row close the dialog.
     */
    private final View.OnClickListener onOpenListener;

    public CloudPromotionDialog(Context context, View.OnClickListener onOpenListener) {
        super(context);
        this.onOpenListener = onOpenListener;
    }

    /**
     * The views are built here rather than in the constructor, so they are created the first time
     * the dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels; at density 2.0 this is 32 px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView open = new TextView(context);
        open.setText(R.string.cloud_service_go_buy);
        open.setPadding(0, padding, 0, padding);
        open.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can open another
            // screen or dialog without this one staying in front.
            dismiss();
            if (onOpenListener != null) {
                onOpenListener.onClick(v);
            }
        });
        TextView cancel = new TextView(context);
        cancel.setText(R.string.com_cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(open);
        root.addView(cancel);
        setContentView(root);
    }
}
