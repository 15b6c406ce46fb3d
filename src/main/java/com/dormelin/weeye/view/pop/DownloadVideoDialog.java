/*
 * Shows the progress of a clip download and reports the result to a FenrofenDeviceListener as a
 * "channel,index" string. startUpdateProgress moves the bar; the first report of 100 or more marks
 * the dialog finished, dismisses it and calls onSuccess. The cancel row dismisses it and calls
 * onFailed only while the download is unfinished. getChannelAndIndex splits such a string back
 * into two numbers.
 */
package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.weeye.R;

/**
 * Progress of an SD-card clip download. The download reports its progress through
 * startUpdateProgress; at 100 the dialog answers onSuccess("channel,index"), a cancel answers
 * onFailed("channel,index") (decoded by getChannelAndIndex).
 */
public class DownloadVideoDialog extends Dialog {

    private final FenrofenDeviceListener listener;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private int channel;
    /**
     * Together with channel, forms the "channel,index" string passed to both listener callbacks.
     */
    private int index;
    /**
     * Makes success fire only once, even if 100 is reported several times, and stops a cancel
     * after success from also reporting a failure.
     */
    private boolean finished;

    public DownloadVideoDialog(Context context, FenrofenDeviceListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The views are built on first show; calls to startUpdateProgress made before that update only
     * the channel and the finished state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        tvProgress = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.com_cancel);
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(v -> {
            dismiss();
            // After a report of 100, tapping cancel only closes the dialog and reports nothing.
            if (!finished && listener != null) {
                listener.onFailed(channel + "," + index);
            }
        });
        root.addView(tvProgress);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(cancel);
        setContentView(root);
        // Back presses and outside touches cannot close the dialog, so the cancel row is the only
        // way the user can end it.
        setCancelable(false);
        resetUI();
    }

    /**
     * Clears the finished flag so a reused dialog can report a new result; the bar is reset only
     * after onCreate has built it.
     */
    public void resetUI() {
        finished = false;
        if (progressBar != null) {
            progressBar.setProgress(0);
            tvProgress.setText("0%");
        }
    }

    /** Shows progress (0..100) of the download on channel; 100 finishes it. */
    public void startUpdateProgress(FenrofenDeviceController controller, int channel, int progress) {
        // The channel is stored on every report, so the result string carries the channel of the
        // latest update.
        this.channel = channel;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
        // Progress 99 only moves the bar; 100 (or more) on an unfinished dialog sets finished,
        // dismisses it and reports success.
        if (progress >= 100 && !finished) {
            finished = true;
            dismiss();
            if (listener != null) {
                listener.onSuccess(channel + "," + index);
            }
        }
    }

    /** "channel,index" → {channel, index}; anything else gives {0, 0}. */
    public static int[] getChannelAndIndex(String s) {
        int[] r = new int[]{0, 0};
        if (s == null) {
            return r;
        }
        // Examples: "3,7" gives {3, 7}; "3" gives {3, 0}; "3,x" gives {3, 0} because the first
        // part is stored before the second fails to parse; "a,7" gives {0, 0}.
        String[] parts = s.split(",");
        try {
            if (parts.length > 0) {
                r[0] = Integer.parseInt(parts[0].trim());
            }
            if (parts.length > 1) {
                r[1] = Integer.parseInt(parts[1].trim());
            }
        } catch (NumberFormatException ignored) {
        }
        return r;
    }
}
