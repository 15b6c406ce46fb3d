/*
 * Builds a two-choice dialog. The Builder collects the title, message and the two button texts
 * with their listeners; create() inflates the select layout, fills it and wires the buttons. The
 * returned dialog keeps no references to its views, so nothing on it can be changed afterwards;
 * other texts need another create().
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.R;

/** A choice dialog: title, message and the two choices as buttons one above the other. */
public class CustomSelectDialog extends Dialog {

    public CustomSelectDialog(Context context) {
        super(context, R.style.PPSDialog);
    }

    public CustomSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Reads the stored values now; each call makes a fresh dialog, so one builder can produce
         * several.
         */
        public CustomSelectDialog create() {
            CustomSelectDialog dialog = new CustomSelectDialog(context, R.style.PPSDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_select, null);
            TextView tvTitle = layout.findViewById(R.id.custom_select_title);
            TextView tvMessage = layout.findViewById(R.id.custom_select_message);
            TextView tvPositive = layout.findViewById(R.id.custom_select_positive);
            TextView tvNegative = layout.findViewById(R.id.custom_select_negative);
            // Text is set even when empty, then visibility is chosen both ways. An empty or null
            // title or message is removed with GONE, and a non-empty one is made visible whatever
            // the layout default.
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvMessage.setText(message);
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            bind(dialog, tvPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, tvNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * A null text hides the button; the others keep the layout's visibility. A click hands the
         * listener this dialog and the button's DialogInterface constant. The dialog is dismissed
         * by the click only when no listener was given.
         */
        private static void bind(Dialog dialog, TextView button, String text,
                                 DialogInterface.OnClickListener listener, int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
