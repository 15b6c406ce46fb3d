/*
 * Runs a timed progress ring on the main thread: createDialog binds the views, and startProgress
 * posts the step runnable. Each step raises progress by one, redraws the ring and re-posts itself.
 * The chain ends at 100, which notifies the listeners, or on stopProgress.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress ring dialog. Once started, the ring moves one step per interval up to the upper limit;
 * when it reaches 100 the progress listeners are told once.
 */
public class RoundProgressDialog extends Dialog {

    public interface OnProgressListener {
        void onProgressFinish();
    }

    /**
     * The handler runs on the main looper, so every step can touch the views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener> listeners = new ArrayList<>();
    private RoundProgressBar progressBar;
    private TextView tvMessage;
    private TextView tvPercent;
    private int progress;
    /**
     * Progress stops rising at this limit. With a limit of 90, the steps keep re-posting at 90 and
     * never finish until stopProgress is called.
     */
    private int upperLimitProgress = 100;
    private int interval = 300;
    /**
     * This flag stops a step that was already dequeued when stopProgress ran.
     */
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (progress < upperLimitProgress) {
                progress++;
                showProgress();
            }
            // Reaching 100 needs a limit of 100 or more; a limit of 150 still finishes at 100.
            if (progress >= 100) {
                running = false;
                // Iterating over a copy lets a listener add listeners during the callback. A
                // listener added twice is called twice.
                for (OnProgressListener l : new ArrayList<>(listeners)) {
                    l.onProgressFinish();
                }
                return;
            }
            handler.postDelayed(this, interval);
        }
    };

    public RoundProgressDialog(Context context) {
        super(context, R.style.PPSDialog);
    }

    /**
     * The view fields are set only here. A dialog made with the plain constructor keeps them null,
     * so showProgress and setMessage do nothing.
     */
    public static RoundProgressDialog createDialog(Context context) {
        RoundProgressDialog dialog = new RoundProgressDialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_round_progress, null);
        dialog.progressBar = layout.findViewById(R.id.round_progress_bar);
        dialog.tvMessage = layout.findViewById(R.id.round_progress_message);
        dialog.tvPercent = layout.findViewById(R.id.round_progress_percent);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (tvPercent != null) {
            tvPercent.setText(progress + "%");
        }
    }

    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setUpperLimitProgress(int upperLimitProgress) {
        this.upperLimitProgress = upperLimitProgress;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void addOnProgressListener(OnProgressListener listener) {
        listeners.add(listener);
    }

    /**
     * Progress restarts from zero. Removing any pending step first stops two chains from running
     * at double speed. With the default 300 ms interval, the ring takes about 30 s to go from 0 to
     * 100.
     */
    public void startProgress() {
        progress = 0;
        showProgress();
        running = true;
        handler.removeCallbacks(step);
        handler.postDelayed(step, interval);
    }

    public void stopProgress() {
        running = false;
        handler.removeCallbacks(step);
    }
}
