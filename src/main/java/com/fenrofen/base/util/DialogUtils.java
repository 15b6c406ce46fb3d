/*
 * Builds and shows the app's modal dialogs. Each static method inflates its own layout into a
 * Dialog styled PPSDialog and fills in any non-empty texts. It wires the buttons so that a click
 * calls the matching OnClickListener, or just dismisses the dialog when that listener is null.
 * Every static builder shows the dialog before returning it, so the caller gets a visible Dialog
 * it can dismiss later; the builders that check the context return null instead when the Activity
 * is finishing. Input dialogs pass the typed text to the listener through the options varargs, and
 * the instance part shows a top-aligned dialog and holds ValueAnimator helpers that share
 * animDuration.
 */
package com.fenrofen.base.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.BaseDialog;

public class DialogUtils {
    /**
     *  按钮点击的回调接口
     *  options 为弹框附带的内容（如输入框的文本）
     */
    public interface OnClickListener {
        /**
         * The length of options depends on the caller: button clicks pass a single empty string,
         * showInputDialog and showPwdDialog pass the typed text as options[0], showInputOnvif
         * passes account and password as options[0] and options[1], and showAlarmFrequent passes
         * nothing, so options is an empty array there. When a listener is given, no builder
         * dismisses the dialog for it, so the listener must call dismiss itself if the dialog
         * should close.
         */
        void onClick(DialogInterface dialog, String... options);
    }

    /**
     * 带取消和确定的对话框（无标题）
     */
    public static Dialog showDialog(Context context, CharSequence message, OnClickListener okListener, OnClickListener cancelListener) {
        // A null title, okStr or cancelStr keeps the layout's default text. A null cancelListener
        // here still gives two buttons, because the overload below swaps it for a dismiss action.
        return showDialog(context, null, message, null, okListener, null, cancelListener, true);
    }

    /**
     * 带取消和确定的对话框（可自定义标题）
     */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okStr, OnClickListener okListener, CharSequence cancelStr, OnClickListener cancelListener, boolean cancelable) {
        // Replacing a null cancel listener keeps the left button visible. showCommonDialog hides
        // that button and its divider only when it receives null, which is how showConfirmDialog
        // gets a single-button dialog.
        if (cancelListener == null) {
            cancelListener = (dialog, options) -> dialog.dismiss();
        }
        return showCommonDialog(context, title, message, okStr, okListener, cancelStr, cancelListener, cancelable);
    }

    /**
     * 只有确定事件的对话框（无标题）
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, OnClickListener okListener) {
        return showConfirmDialog(context, null, message, okListener);
    }

    /**
     * 只有确定事件的对话框（可自定义标题）
     */
    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, OnClickListener okListener) {
        // Passing null as cancelListener straight to showCommonDialog skips the substitution done
        // in showDialog, so the cancel button and divider are hidden and only the confirm button
        // remains.
        return showCommonDialog(context, title, message, null, okListener, null, null, true);
    }

    /**
     * 标题(可选)、内容、两按钮的弹框
     */
    private static Dialog showCommonDialog(Context context, CharSequence title, CharSequence message, CharSequence okStr, OnClickListener okListener, CharSequence cancelStr, OnClickListener cancelListener, boolean cancelable) {
        // When the context is an Activity that is finishing, nothing is built and null is
        // returned, so callers must null-check the result. Contexts that are not Activities skip
        // this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_common, null);
        TextView tvTitle = layout.findViewById(R.id.tvDialogTitle);
        TextView tvContent = layout.findViewById(R.id.tvDialogMessage);
        View layoutLeftButton = layout.findViewById(R.id.layoutNegativeButton);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView divide = layout.findViewById(R.id.dividingLine);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);
        // Empty or null texts leave whatever the inflated layout already holds rather than
        // clearing it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            tvLeftButton.setText(cancelStr);
        }
        if (!TextUtils.isEmpty(okStr)) {
            tvRightButton.setText(okStr);
        }
        // Hiding the button's container and the dividing line, not just the text view, removes the
        // whole left slot.
        if (cancelListener != null) {
            tvLeftButton.setOnClickListener(v -> cancelListener.onClick(dialog, ""));
        } else {
            layoutLeftButton.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
        }
        // With no okListener the confirm button only dismisses, so a message-only dialog still
        // closes.
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        // Width and height are set to WRAP_CONTENT, so the dialog window takes the size of the
        // inflated layout.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 升级优惠的弹框
     */
    public static Dialog showDiscountsDialog(Context context, String title, String content, String bg, OnClickListener okListener, OnClickListener cancelListener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_discounts, null);
        TextView tvTitle = layout.findViewById(R.id.tvDialogTitle);
        TextView tvContent = layout.findViewById(R.id.tvContent);
        TextView tvBuy = layout.findViewById(R.id.tvBuy);
        ImageView ivContent = layout.findViewById(R.id.ivContent);
        ImageView ivCancel = layout.findViewById(R.id.ivCancel);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        // bg is handed unchanged to ImageUtil.showImg for the image view. When bg is empty, the
        // image view keeps its layout default.
        if (!TextUtils.isEmpty(bg)) {
            ImageUtil.showImg(ivContent, bg);
        }
        tvBuy.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        ivCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        // The back key and outside taps cannot close this dialog, so tvBuy and ivCancel are the
        // only ways out. Each of them falls back to dismiss when its listener is null.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * package 的弹框
     */
    public static Dialog showPackageDialog(Context context, OnClickListener okListener, boolean cancelable) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_package, null);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);
        // The left button always dismisses, since this dialog takes no cancel listener.
        tvLeftButton.setOnClickListener(v -> dialog.dismiss());
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 转投的弹框
     */
    public static Dialog showRelayDialog(Context context, OnClickListener linkListener,
                                                OnClickListener okListener, OnClickListener cancelListener, boolean cancelable) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_relay, null);
        TextView tvLink = layout.findViewById(R.id.tvDialogLink);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);
        // There are three independent actions: the link text, the left button and the right button
        // each call their own listener with the dialog, or dismiss when that listener is null.
        tvLink.setOnClickListener(v -> {
            if (linkListener != null) {
                linkListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        tvLeftButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 带输入的对话框（无提示文本）
     */
    public static Dialog showInputDialog(Context context, String title, OnClickListener okListener, OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_input, null);
        TextView tvTitle = layout.findViewById(R.id.tvDialogTitle);
        EditText edtUserName = layout.findViewById(R.id.edtInput);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);

        // The title is set unconditionally, unlike the builders above that keep the layout text
        // for empty titles.
        tvTitle.setText(title);
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                // The text is read from the editable at click time, so okListener receives what
                // the user last typed as options[0]. The cancel button passes an empty string
                // instead.
                okListener.onClick(dialog, edtUserName.getEditableText().toString());
            } else {
                dialog.dismiss();
            }
        });
        tvLeftButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 输入密码的对话框
     */
    public static BaseDialog showPwdDialog(Context context, String title, String desc, OnClickListener okListener, OnClickListener cancelListener) {
        BaseDialog dialog = new BaseDialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_pwd, null);
        TextView tvTitle = layout.findViewById(R.id.tvDialogTitle);
        TextView tvDes = layout.findViewById(R.id.tvDes);
        // tvTips is stored in the returned BaseDialog's tipView field, so a caller that keeps the
        // dialog open inside okListener can reach that view through the dialog.
        dialog.tipView = layout.findViewById(R.id.tvTips);
        EditText edtPassword = layout.findViewById(R.id.edtPassword);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvDes.setText(desc);
        }
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(dialog, edtPassword.getEditableText().toString());
            } else {
                dialog.dismiss();
            }
        });
        tvLeftButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        // The dialog is not cancelable, so it closes only through the two buttons, by the dismiss
        // fallback or by a listener that dismisses.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 输入基本视频设备用户名和密码的对话框
     */
    public static Dialog showInputOnvif(Context context, OnClickListener okListener, OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_util_input_onvif, null);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);
        EditText edtAccount = layout.findViewById(R.id.edtAccount);
        EditText edtPwd = layout.findViewById(R.id.edtPwd);
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                // The account comes first and the password second in options; a listener that
                // swaps the indices reads the wrong fields.
                okListener.onClick(dialog, edtAccount.getEditableText().toString(),
                        edtPwd.getEditableText().toString());
            } else {
                dialog.dismiss();
            }
        });
        tvLeftButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog, "");
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
    /**
     * 报警频繁
     */
    public static Dialog showAlarmFrequent(Context context, String title, OnClickListener okListener, OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_frequent, null);
        TextView tvTitle = layout.findViewById(R.id.tvDialogTitle);
        TextView tvLeftButton = layout.findViewById(R.id.negativeButton);
        TextView tvRightButton = layout.findViewById(R.id.positiveButton);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvRightButton.setOnClickListener(v -> {
            if (okListener != null) {
                // The listener is called with no options, so options.length is 0 and reading
                // options[0] would throw ArrayIndexOutOfBoundsException.
                okListener.onClick(dialog);
            } else {
                dialog.dismiss();
            }
        });
        tvLeftButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(dialog);
            } else {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }


    /**
     * 显示带动画的弹窗
     */
    private LinearLayout popListView;
    /**
     * ll_up is the view moved by startAnimLayout. The dialog and dialogView fields hold the result
     * of the most recent showDialog(Activity) call on this instance, and each call replaces them.
     */
    private RelativeLayout ll_up;
    private Dialog dialog;
    private View dialogView;

    /**
     * Unlike the static builders, this needs a DialogUtils instance, because it records the dialog
     * in that object's fields.
     */
    public void showDialog(Activity activity){
        dialog = new Dialog(activity, R.style.dialog_top_notification);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true); //点击空白的地方取消弹框
        dialog.setCancelable(true); //点击返回键也是取消弹框
        //拿到这个对话框的窗口识别器
        Window window = dialog.getWindow();
        if (window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP; //让这个窗口识别器置顶
            lp.verticalMargin = -50.0F;
            // Multiplying before dividing keeps the integer math useful: for a 1080 px wide
            // screen, 1080 * 8 / 10 gives 864, whereas computing 8 / 10 first would truncate to 0.
            lp.width = getScreenPixelsWidth(activity) * 8 / 10; //设置弹框的宽度占屏幕宽是的4/5
        }
        dialog.show();
    }

    private int getScreenPixelsWidth(Context activity){
        // Reads the width in pixels from the display metrics of the context's resources.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels; //返回屏幕的宽度（单位为px）
    }

    /**
     * 给布局列表中的view设置动画
     */
    private int animDuration = 500;

    /**
     * Gives popListView's children a staggered entrance: each child is first pushed 600 px down
     * and made transparent, then its own animator brings it back.
     */
    private void startAnim(){
        int totalHeight = 600; //item的位移距离
        int count = popListView.getChildCount(); //item的总个数

        //首先把每个item的位置设置在屏幕之下
        for (int i = 0; i < count; i++){
            View child = popListView.getChildAt(i);
            child.setTranslationY(totalHeight);
            child.setAlpha(0);
        }

        //然后再将每个item从屏幕下方回到原位置，还要给每个item一个延迟动画，
        // 这样每个item就会依次上移，然后形成一种类似菊花绽放的效果
        long delay = 0;
        for (int i = 0; i < count; i++){
            View child = popListView.getChildAt(i);
            // The value runs from 1 to 0, so translation goes from 600 px to 0 and alpha from 0 to
            // 1. OvershootInterpolator carries the value slightly below 0 near the end, lifting
            // the child a little past its resting place before it settles.
            final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
            animator.setDuration(animDuration);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (float) animation.getAnimatedValue();
                    child.setTranslationY(y * totalHeight);
                    child.setAlpha(1 - y);
                }
            });
            animator.setStartDelay(delay);
            animator.start();
            // Each next child starts 100 ms later. With four children, starts fall at 0, 100, 200
            // and 300 ms, and at 500 ms each the last one finishes at 800 ms.
            delay += 100;
        }
    }

    /**
     * 给整体的布局设置动画
     */
    private void startAnimLayout() {
        // The value goes 1, 0, 1 over animDuration, so ll_up's translation of (1 - value) * 20
        // moves from 0 down to 20 px at the midpoint and back to 0.
        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1);
        animator.setDuration(animDuration);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                ll_up.setTranslationY((1 - alpha) * 20);
            }
        });
        animator.start();
    }
}
