/*
 * Builds a dialog with a title, one editable text field and up to two buttons. The Builder stores
 * the texts, hint and listeners; create() inflates the input layout, applies them, and hands the
 * field to the dialog so getMessage can read what was typed. Until create() sets that field,
 * getMessage returns an empty string.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrofen.base.R;

/** Dialog asking for one text (e.g. a Wi-Fi password), with a hint and two buttons. */
public class CustomEditDialog extends Dialog {

    /**
     * Filled in by Builder.create(); stays null for a dialog made through a constructor.
     */
    private EditText etMessage;

    public CustomEditDialog(Context context) {
        super(context, R.style.PPSDialog);
    }

    public CustomEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public String getMessage() {
        return etMessage == null ? "" : etMessage.getText().toString();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String messageHint;
        /**
         * Defaults to true, so the field is editable unless setMessageEnable(false) is called
         * before create().
         */
        private boolean messageEnable = true;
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

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessageHint(int hint) {
            // Resolved at once with the builder's context.
            this.messageHint = context.getString(hint);
            return this;
        }

        public Builder setMessageHint(String hint) {
            this.messageHint = hint;
            return this;
        }

        public Builder setMessageEnable(boolean enable) {
            this.messageEnable = enable;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Stored values are read at this moment, so later setter calls do not change a dialog
         * already made; each call builds a fresh dialog and layout.
         */
        public CustomEditDialog create() {
            CustomEditDialog dialog = new CustomEditDialog(context, R.style.PPSDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_input, null);
            TextView tvTitle = layout.findViewById(R.id.custom_input_title);
            dialog.etMessage = layout.findViewById(R.id.custom_input_edit);
            TextView tvPositive = layout.findViewById(R.id.custom_input_positive);
            TextView tvNegative = layout.findViewById(R.id.custom_input_negative);
            // A null or empty title removes the title row.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // Applied even when no hint was set; a null hint leaves the field without one.
            dialog.etMessage.setHint(messageHint);
            dialog.etMessage.setEnabled(messageEnable);
            bind(dialog, tvPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, tvNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * A null text hides the button; any other text, the empty string included, shows it with
         * the layout's visibility. On click the listener gets the dialog and the given
         * DialogInterface constant, such as BUTTON_POSITIVE. With no listener the click only
         * dismisses; with one the dialog stays open unless the listener closes it.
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
