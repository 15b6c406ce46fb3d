/*
 * Binds the cloud-upgrade dialog layout to typed fields: a ConstraintLayout root with two images,
 * an inner ConstraintLayout, a LinearLayout and two text views. Inflating goes through the
 * three-argument inflate, which builds the view tree, attaches it only on request, and passes the
 * root to bind. bind checks each child id in a fixed order and throws a NullPointerException
 * naming the first absent view.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

@SuppressWarnings("all")
public final class DialogCloudUpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Looked up second, right after ivClose, so a layout lacking both images reports iv_close as
     * the missing id.
     */
    @NonNull
    public final ImageView ivCloud;

    /**
     * Typed as ConstraintLayout; a view with id ll_content of any other class makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llContent;

    @NonNull
    public final LinearLayout llDetail;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    private DialogCloudUpgradeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivCloud,
            @NonNull ConstraintLayout llContent, @NonNull LinearLayout llDetail,
            @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCloud = ivCloud;
        this.llContent = llContent;
        this.llDetail = llDetail;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCloudUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCloudUpgradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that the inflater returns the layout root, which bind needs, rather
        // than parent. parent is still used for the root's layout params.
        View root = inflater.inflate(R.layout.dialog_cloud_upgrade, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCloudUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the code after this block, with id still holding the failed
        // lookup's id. Only when all six children are found does the return inside the block run.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_cloud;
            ImageView ivCloud = rootView.findViewById(id);
            if (ivCloud == null) {
                break missingId;
            }

            id = R.id.ll_content;
            ConstraintLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_detail;
            LinearLayout llDetail = rootView.findViewById(id);
            if (llDetail == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout and throws ClassCastException
            // otherwise.
            return new DialogCloudUpgradeBinding((ConstraintLayout) rootView, ivClose, ivCloud,
                llContent, llDetail, tvConfirm, tvTitle);
        }
        // Reached only on a missing view. The id is turned into its resource name so the exception
        // message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
