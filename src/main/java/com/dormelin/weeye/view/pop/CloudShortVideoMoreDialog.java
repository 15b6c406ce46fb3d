/*
 * Builds a bottom sheet of text rows in onCreate and turns each tap into an integer type passed to
 * OnMoreClickListener. Every row dismisses the sheet first; cancel uses type -1 and is never
 * reported. showShareAndDownload can be called before or after the sheet is created: the flag is
 * stored and applied at the end of onCreate.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dormelin.weeye.R;

/**
 * "More" menu of the cloud clip screen: share (0), download (1), delete (2, owner only), cancel.
 * Share and download only show once the clip can be saved (showShareAndDownload).
 */
public class CloudShortVideoMoreDialog extends AppCompatDialog {

    /**
     * Receives 0 for share, 1 for download or 2 for delete; it is never called for cancel.
     */
    public interface OnMoreClickListener {
        void onClick(int type);
    }

    private final boolean isMaster;
    private final OnMoreClickListener listener;
    /**
     * Holds the requested visibility until the rows exist, because tvShare and tvDownload stay
     * null until onCreate runs.
     */
    private boolean showShareAndDownload;
    private TextView tvShare;
    private TextView tvDownload;

    public CloudShortVideoMoreDialog(Context context, boolean isMaster, OnMoreClickListener listener) {
        super(context);
        this.isMaster = isMaster;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tvShare = item(context, R.string.cloud_short_video_share, 0);
        tvDownload = item(context, R.string.cloud_short_video_download, 1);
        root.addView(tvShare);
        root.addView(tvDownload);
        // The delete row exists only when isMaster is true, so a non-owner can never receive type
        // 2.
        if (isMaster) {
            root.addView(item(context, R.string.com_delete, 2));
        }
        // The -1 type makes this row only dismiss, because item() reports only types of 0 or more.
        TextView cancel = item(context, R.string.com_cancel, -1);
        root.addView(cancel);
        setContentView(root);
        // Places the sheet at the bottom of the screen at full width, with its height fitted to
        // the rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Applies any visibility that was requested before the views existed.
        showShareAndDownload(showShareAndDownload);
    }

    /**
     * Makes one centred row with 14 dp of padding whose tap dismisses the sheet and then reports
     * type.
     */
    private TextView item(Context context, int textRes, int type) {
        TextView tv = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setText(textRes);
        tv.setOnClickListener(v -> {
            dismiss();
            if (type >= 0 && listener != null) {
                listener.onClick(type);
            }
        });
        return tv;
    }

    /**
     * Before onCreate only the flag is stored; afterwards both rows are shown or hidden together.
     */
    public void showShareAndDownload(boolean show) {
        showShareAndDownload = show;
        if (tvShare != null) {
            tvShare.setVisibility(show ? View.VISIBLE : View.GONE);
            tvDownload.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
