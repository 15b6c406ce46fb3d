/*
 * Binds the views of the select-package-device layout to typed final fields, so callers reach each
 * widget without looking it up themselves. Both inflate methods build the view tree and then hand
 * its root to bind; a caller that already has an inflated root can call bind directly. bind looks
 * up each required view by id in a fixed order and wraps the included action bar view in its own
 * binding. It builds the instance only when every lookup succeeds; the first view not found stops
 * the lookups and raises an exception that names its id. The private constructor sets every field
 * once, and none of them changes afterwards.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.widget.AdaptiveTextView;
import com.fenrofen.base.view.widget.MarqueeTextView;
import com.dormelin.weeye.R;

/**
 * Each public field is assigned in bind from a generic findViewById call, so the field's declared
 * class acts as a cast. If a layout change gives a view with one of these ids a different class,
 * bind fails with a ClassCastException instead of returning.
 */
@SuppressWarnings("all")
public final class ActivitySelectPackageDeviceBinding implements ViewBinding {
    /**
     * The layout's outermost view, kept private and exposed only through getRoot. bind casts
     * whatever root it receives to RelativeLayout, so a layout with a different root class cannot
     * be bound.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnPay;

    @NonNull
    public final CardView cvPlan;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivReduce;

    @NonNull
    public final CardView layoutDevice;

    @NonNull
    public final LinearLayout layoutDeviceNumber;

    @NonNull
    public final LinearLayout layoutRound;

    @NonNull
    public final RelativeLayout layoutTotal;

    @NonNull
    public final RelativeLayout llNull;

    @NonNull
    public final LinearLayout llView;

    @NonNull
    public final RecyclerView recyclerViewPayment;

    @NonNull
    public final RecyclerView rvAlarm;

    /**
     * Holds the binding built from the included view with id top_view, not the view itself, so
     * that layout's widgets are reached as fields of this object.
     */
    @NonNull
    public final ActivityActionbarBinding topView;

    @NonNull
    public final TextView tvCloudPrice;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceTitle;

    @NonNull
    public final TextView tvPackageType;

    @NonNull
    public final MarqueeTextView tvPlanDes;

    @NonNull
    public final AdaptiveTextView tvPlanName;

    @NonNull
    public final TextView tvPlanPrice;

    @NonNull
    public final TextView tvPlanPriceDes;

    @NonNull
    public final TextView tvPlanTitle;

    @NonNull
    public final TextView tvServerNumber;

    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor itself only stores the references and does no checks.
     */
    private ActivitySelectPackageDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnPay, @NonNull CardView cvPlan, @NonNull ImageView ivAdd,
            @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivReduce,
            @NonNull CardView layoutDevice, @NonNull LinearLayout layoutDeviceNumber,
            @NonNull LinearLayout layoutRound, @NonNull RelativeLayout layoutTotal,
            @NonNull RelativeLayout llNull, @NonNull LinearLayout llView,
            @NonNull RecyclerView recyclerViewPayment, @NonNull RecyclerView rvAlarm,
            @NonNull ActivityActionbarBinding topView, @NonNull TextView tvCloudPrice,
            @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceTitle,
            @NonNull TextView tvPackageType, @NonNull MarqueeTextView tvPlanDes,
            @NonNull AdaptiveTextView tvPlanName, @NonNull TextView tvPlanPrice,
            @NonNull TextView tvPlanPriceDes, @NonNull TextView tvPlanTitle,
            @NonNull TextView tvServerNumber, @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.cvPlan = cvPlan;
        this.ivAdd = ivAdd;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivReduce = ivReduce;
        this.layoutDevice = layoutDevice;
        this.layoutDeviceNumber = layoutDeviceNumber;
        this.layoutRound = layoutRound;
        this.layoutTotal = layoutTotal;
        this.llNull = llNull;
        this.llView = llView;
        this.recyclerViewPayment = recyclerViewPayment;
        this.rvAlarm = rvAlarm;
        this.topView = topView;
        this.tvCloudPrice = tvCloudPrice;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceTitle = tvDeviceTitle;
        this.tvPackageType = tvPackageType;
        this.tvPlanDes = tvPlanDes;
        this.tvPlanName = tvPlanName;
        this.tvPlanPrice = tvPlanPrice;
        this.tvPlanPriceDes = tvPlanPriceDes;
        this.tvPlanTitle = tvPlanTitle;
        this.tvServerNumber = tvServerNumber;
        this.webView = webView;
    }

    /**
     * Returns the same RelativeLayout that bind received, which is the freshly inflated root when
     * the instance came from inflate.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build the root's layout params from, and
     * the root is returned unattached for the caller to place.
     */
    @NonNull
    public static ActivitySelectPackageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectPackageDeviceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here: with true the inflater would return the parent instead of
        // the layout's root, and bind needs the root. Passing parent still lets the inflater build
        // the root's layout params from it.
        View root = inflater.inflate(R.layout.activity_select_package_device, parent, false);
        // Attaching is done here by hand instead. parent must be non-null whenever attachToParent
        // is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's root, or a view whose subtree contains every id below.
     * findViewById also checks rootView itself, not only its descendants.
     */
    @NonNull
    public static ActivitySelectPackageDeviceBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so id always holds the id of the most recent
        // lookup. When a break leaves the block, id therefore names the view that was missing.
        int id;
        // Any null lookup breaks out of this labelled block. The return inside runs only when
        // every view is found, so the code after the block runs only on failure. Example: if
        // btn_pay is found but cv_plan is not, id still holds the cv_plan id when the break
        // happens, and the message names cv_plan.
        missingId: {
            id = R.id.btn_pay;
            TextView btnPay = rootView.findViewById(id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.cv_plan;
            CardView cvPlan = rootView.findViewById(id);
            if (cvPlan == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivDeviceIcon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.ivReduce;
            ImageView ivReduce = rootView.findViewById(id);
            if (ivReduce == null) {
                break missingId;
            }

            id = R.id.layoutDevice;
            CardView layoutDevice = rootView.findViewById(id);
            if (layoutDevice == null) {
                break missingId;
            }

            id = R.id.layoutDeviceNumber;
            LinearLayout layoutDeviceNumber = rootView.findViewById(id);
            if (layoutDeviceNumber == null) {
                break missingId;
            }

            id = R.id.layout_round;
            LinearLayout layoutRound = rootView.findViewById(id);
            if (layoutRound == null) {
                break missingId;
            }

            id = R.id.layoutTotal;
            RelativeLayout layoutTotal = rootView.findViewById(id);
            if (layoutTotal == null) {
                break missingId;
            }

            id = R.id.ll_null;
            RelativeLayout llNull = rootView.findViewById(id);
            if (llNull == null) {
                break missingId;
            }

            id = R.id.ll_view;
            LinearLayout llView = rootView.findViewById(id);
            if (llView == null) {
                break missingId;
            }

            id = R.id.recycler_view_payment;
            RecyclerView recyclerViewPayment = rootView.findViewById(id);
            if (recyclerViewPayment == null) {
                break missingId;
            }

            id = R.id.rv_alarm;
            RecyclerView rvAlarm = rootView.findViewById(id);
            if (rvAlarm == null) {
                break missingId;
            }

            id = R.id.top_view;
            // Looked up as a plain View, because the included layout is wrapped by its own binding
            // class in the next step rather than stored directly.
            View topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always gets a real view.
            // Lookups after top_view proceed only once that nested binding has been created.
            ActivityActionbarBinding binding_topView = ActivityActionbarBinding.bind(topView);

            id = R.id.tv_cloud_price;
            TextView tvCloudPrice = rootView.findViewById(id);
            if (tvCloudPrice == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_title;
            TextView tvDeviceTitle = rootView.findViewById(id);
            if (tvDeviceTitle == null) {
                break missingId;
            }

            id = R.id.tv_package_type;
            TextView tvPackageType = rootView.findViewById(id);
            if (tvPackageType == null) {
                break missingId;
            }

            id = R.id.tv_plan_des;
            MarqueeTextView tvPlanDes = rootView.findViewById(id);
            if (tvPlanDes == null) {
                break missingId;
            }

            id = R.id.tv_plan_name;
            AdaptiveTextView tvPlanName = rootView.findViewById(id);
            if (tvPlanName == null) {
                break missingId;
            }

            id = R.id.tv_plan_price;
            TextView tvPlanPrice = rootView.findViewById(id);
            if (tvPlanPrice == null) {
                break missingId;
            }

            id = R.id.tv_plan_price_des;
            TextView tvPlanPriceDes = rootView.findViewById(id);
            if (tvPlanPriceDes == null) {
                break missingId;
            }

            id = R.id.tv_plan_title;
            TextView tvPlanTitle = rootView.findViewById(id);
            if (tvPlanTitle == null) {
                break missingId;
            }

            id = R.id.tvServerNumber;
            TextView tvServerNumber = rootView.findViewById(id);
            if (tvServerNumber == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout. A root of any other class
            // throws ClassCastException here, after every lookup has already passed.
            return new ActivitySelectPackageDeviceBinding((RelativeLayout) rootView, btnPay, cvPlan,
                ivAdd, ivDeviceIcon, ivReduce, layoutDevice, layoutDeviceNumber, layoutRound,
                layoutTotal, llNull, llView, recyclerViewPayment, rvAlarm, binding_topView,
                tvCloudPrice, tvDeviceName, tvDeviceTitle, tvPackageType, tvPlanDes, tvPlanName,
                tvPlanPrice, tvPlanPriceDes, tvPlanTitle, tvServerNumber, webView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and it throws Resources.NotFoundException if
        // the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partly bound object with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
