/*
 * Builds a dialog with a title, one text field that can start with a hint and a prefilled text,
 * and up to two buttons. The Builder stores these until create() inflates the input layout, fills
 * it and gives the field to the dialog. getMessage and setMessage then read and write that field;
 * before create() sets it, getMessage returns an empty string and setMessage does nothing.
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

/**
 * Dialog with a title, one text field and two buttons. The buttons do not close the dialog by
 * themselves: the listener decides (so it can keep the dialog open on a bad input).
 */
public class CustomInputDialog extends Dialog {

    /**
     * Assigned by Builder.create(); null for a dialog built through a constructor, hence the null
     * checks.
     */
    private EditText etInput;

    public CustomInputDialog(Context context) {
        super(context, R.style.PPSDialog);
    }

    public CustomInputDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The text typed in the field. */
    public String getMessage() {
        return etInput == null ? "" : etInput.getText().toString();
    }

    /** Puts a text into the field. */
    public void setMessage(String message) {
        if (etInput != null) {
            etInput.setText(message);
            // Moves the caret to the end of the new text so further typing appends; e.g. after
            // "abc" it sits at 3. Skipped for null, which setText shows as empty.
            if (message != null) {
                etInput.setSelection(message.length());
            }
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String hint;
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

        public Builder setHint(String hint) {
            this.hint = hint;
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
         * Values are read here, so setters called later affect only the next create(); each call
         * builds a new dialog.
         */
        public CustomInputDialog create() {
            CustomInputDialog dialog = new CustomInputDialog(context, R.style.PPSDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_input, null);
            TextView tvTitle = layout.findViewById(R.id.custom_input_title);
            dialog.etInput = layout.findViewById(R.id.custom_input_edit);
            TextView tvPositive = layout.findViewById(R.id.custom_input_positive);
            TextView tvNegative = layout.findViewById(R.id.custom_input_negative);
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // Unlike the title, hint and text are applied only when set, otherwise the layout's
            // own stay. The prefilled text is set without moving the caret, unlike setMessage.
            if (hint != null) {
                dialog.etInput.setHint(hint);
            }
            if (message != null) {
                dialog.etInput.setText(message);
            }
            bind(dialog, tvPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, tvNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * A null text hides the button. A click calls the listener with the dialog and the
         * DialogInterface button constant. Only a missing listener makes the click dismiss, so a
         * listener that checks the input has to dismiss the dialog itself once the input is
         * accepted.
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
