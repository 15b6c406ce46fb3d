/*
 * Builds a message dialog from an inflated layout. The Builder collects a title, message, picture,
 * tips line, extra content view, the never-remind box and up to three buttons. create() inflates
 * the layout, shows or hides each part from what was set and wires the buttons. It then hands the
 * message view, positive button and checkbox to the dialog so setMessage, setPositiveText and
 * isNeverTip can reach them later; before that those views are null, the setters do nothing and
 * isNeverTip returns false. The Builder keeps the dialog and tips view it built, so its message
 * and tips setters can update a dialog that already exists.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.R;

/**
 * The app's common message dialog: title, message, optional picture, optional tips line, optional
 * "don't remind me again" box and up to three buttons. Built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    /**
     * Set only by Builder.create(); a dialog made through a constructor leaves these three null,
     * which is why each accessor checks for null first.
     */
    private CheckBox cbNeverTip;
    private TextView tvMessage;
    private TextView tvPositive;

    public CustomDialog(Context context) {
        super(context, R.style.PPSDialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /** True when the "don't remind me again" box is shown and ticked. */
    public boolean isNeverTip() {
        // The checked state of the box is independent of its visibility, so both are tested to
        // return false when the box was never requested.
        return cbNeverTip != null && cbNeverTip.getVisibility() == View.VISIBLE && cbNeverTip.isChecked();
    }

    public void setMessage(CharSequence message) {
        // Only replaces the text: if create() hid the message view because the message was empty
        // then, it stays hidden.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    /** Changes the positive button text (used by the count-down dialog). */
    public void setPositiveText(CharSequence text) {
        if (tvPositive != null) {
            tvPositive.setText(text);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener neutralButtonClickListener;
        private String messageTips;
        private View.OnClickListener messageClick;
        private boolean showNeverTip;
        private int imageRes;
        private View contentView;
        /**
         * The last dialog built by create(). setMessage uses it to update a live dialog, and the
         * button click handlers read this field at click time to know which dialog to pass on or
         * dismiss.
         */
        private CustomDialog dialog;
        /**
         * Tips view of the built dialog, null until create(); applyTips treats null as nothing to
         * update yet.
         */
        private TextView tvTips;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Resolved at once with the builder's context, so an unknown resource id throws here
            // rather than in create().
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            // Before create() only the stored value is used; after it the text also goes straight
            // to the built dialog.
            if (dialog != null) {
                dialog.setMessage(message);
            }
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        /** A clickable line under the message; may be set after {@link #create()}. */
        public Builder setMessageTips(String tips) {
            this.messageTips = tips;
            applyTips();
            return this;
        }

        public Builder setMessageClick(View.OnClickListener listener) {
            this.messageClick = listener;
            applyTips();
            return this;
        }

        public Builder setImageResource(int res) {
            this.imageRes = res;
            return this;
        }

        /** Shows the "don't remind me again" box; read the choice with {@link CustomDialog#isNeverTip()}. */
        public Builder setShowNeverTip(boolean show) {
            this.showNeverTip = show;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getString(textRes), listener);
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralButtonClickListener = listener;
            return this;
        }

        /**
         * Runs from both tips setters and again from create(), so tips text and click listener
         * given in any order, before or after create(), end up on the view. An empty or null tips
         * text leaves the view's visibility as the layout has it; the click listener is set either
         * way, and null clears it.
         */
        private void applyTips() {
            if (tvTips == null) {
                return;
            }
            if (!TextUtils.isEmpty(messageTips)) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(messageTips);
            }
            tvTips.setOnClickListener(messageClick);
        }

        private void bindButton(TextView button, String text, DialogInterface.OnClickListener listener, int which) {
            // A null text hides the button, so a button never set does not appear; an empty string
            // still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            // The listener gets the dialog and this button's DialogInterface constant, e.g.
            // BUTTON_NEUTRAL for the neutral one. Only when no listener is given does the click
            // dismiss; with one the dialog stays open unless the listener closes it.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Each call inflates a new layout and dialog, replacing the builder's dialog and tvTips
         * fields. Stored values are read now, so all setters except setMessage and the tips
         * setters must come before this call.
         */
        public CustomDialog create() {
            dialog = new CustomDialog(context, R.style.PPSDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView tvTitle = layout.findViewById(R.id.custom_dialog_title);
            ImageView ivPic = layout.findViewById(R.id.custom_dialog_pic);
            TextView tvMessage = layout.findViewById(R.id.custom_dialog_message);
            LinearLayout content = layout.findViewById(R.id.custom_dialog_content);
            tvTips = layout.findViewById(R.id.custom_dialog_tips);
            CheckBox cbNeverTip = layout.findViewById(R.id.custom_dialog_never_tip);
            TextView tvPositive = layout.findViewById(R.id.custom_dialog_positive);
            TextView tvNegative = layout.findViewById(R.id.custom_dialog_negative);
            TextView tvNeutral = layout.findViewById(R.id.custom_dialog_neutral);
            // A null or empty title removes the title row with GONE so it takes no space.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(message);
            }
            // 0 means no picture; in that case the picture view keeps whatever visibility the
            // layout gives it.
            if (imageRes != 0) {
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(imageRes);
            }
            if (contentView != null) {
                // ViewGroup.addView throws when the view already has a parent, so a content view
                // can go into only one built dialog.
                content.addView(contentView);
            }
            // Set both ways so the box, and with it isNeverTip, is off unless requested.
            cbNeverTip.setVisibility(showNeverTip ? View.VISIBLE : View.GONE);
            applyTips();
            bindButton(tvPositive, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(tvNegative, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(tvNeutral, neutralButtonText, neutralButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            // Assigned before returning so the dialog's setters and isNeverTip act on this
            // layout's views.
            dialog.cbNeverTip = cbNeverTip;
            dialog.tvMessage = tvMessage;
            dialog.tvPositive = tvPositive;
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
