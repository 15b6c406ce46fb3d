/*
 * Shows toast messages, with at most one on screen at a time. The show methods post their work to
 * a Handler on the main looper, so calls from any thread run in the order they were posted. The
 * shared toast field is read and replaced only inside those posted tasks. Each new toast cancels
 * the one held in that field before it is shown, and the context is fetched from
 * FenrofenApplication.getInstance() on each use.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrofen.base.app.FenrofenApplication;

/** Toasts from any thread, one at a time (a new one replaces the shown one). */
public class ToastUtils {

    /**
     * Created lazily by the synchronized getInstance, so all threads share one instance and one
     * toast field.
     */
    private static ToastUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The toast shown last; read and replaced only on the main thread.
     */
    private Toast toast;

    private ToastUtils() {
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    private Context context() {
        return FenrofenApplication.getInstance();
    }

    public void showToast(String msg) {
        showToast(msg, false);
    }

    /** Shows the text for a long or a short time. */
    public void showToast(String msg, boolean isLong) {
        // A null or empty message returns before anything is posted, so the current toast stays on
        // screen.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        handler.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public void showToast(int resId) {
        // The string is resolved on the caller's thread before the post, and an empty resource
        // string is then dropped by the check in showToast(String, boolean).
        showToast(context().getString(resId));
    }

    public void showToast(Context context, String msg) {
        showToast(msg);
    }

    /** A toast with a picture above the text. */
    public void showCustomImgToast(String msg, int imgRes) {
        handler.post(() -> {
            Context c = context();
            LinearLayout layout = new LinearLayout(c);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(0xCC000000);
            int pad = DisplayUtil.dip2px(c, 14);
            layout.setPadding(pad, pad, pad, pad);
            ImageView iv = new ImageView(c);
            iv.setImageResource(imgRes);
            layout.addView(iv);
            TextView tv = new TextView(c);
            tv.setTextColor(0xFFFFFFFF);
            tv.setText(msg);
            layout.addView(tv);
            if (toast != null) {
                toast.cancel();
            }
            // A fresh Toast carries the custom view; cancelling the previous one first keeps the
            // one-at-a-time rule shared with showToast.
            toast = new Toast(c);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
