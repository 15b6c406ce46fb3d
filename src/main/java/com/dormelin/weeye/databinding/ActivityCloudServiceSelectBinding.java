/*
 * Binds the activity_cloud_service_select layout to a set of typed fields, giving callers direct
 * references to its buttons, text views and containers. The inflate overloads create the view tree
 * and hand its root to bind, which resolves every required id in turn. Construction happens only
 * inside bind, after each lookup has returned a view. The tool bar is exposed as a nested binding
 * for the included layout, and a missing id ends in a NullPointerException naming it.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.dormelin.weeye.R;

public final class ActivityCloudServiceSelectBinding implements ViewBinding {
  /**
   * The root this binding was built from; getRoot exposes it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubscribe;

  /**
   * ivAdd and ivReduce are plain ImageViews here; any behaviour attached to them is set up by the
   * caller, since this class only holds references.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutDiscount;

  @NonNull
  public final ConstraintLayout layoutSubscribe;

  @NonNull
  public final ConstraintLayout layoutYear;

  @NonNull
  public final LinearLayout llCloudFreeTip;

  /**
   * Wraps the included layout's own binding, so its views are one level deeper than the other
   * fields.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvCloudFreeTip;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountNew;

  @NonNull
  public final TextView tvDiscountTime;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvSubscribePrice;

  @NonNull
  public final TextView tvYearDisPrice;

  @NonNull
  public final TextView tvYearMonthPrice;

  @NonNull
  public final TextView tvYearPrice;

  @NonNull
  public final TextView tvYearTitle;

  /**
   * Only bind calls this, with values it has already checked for null, so the annotations hold for
   * every instance.
   */
  private ActivityCloudServiceSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSubscribe, @NonNull ImageView ivAdd, @NonNull ImageView ivReduce,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutDiscount,
      @NonNull ConstraintLayout layoutSubscribe, @NonNull ConstraintLayout layoutYear,
      @NonNull LinearLayout llCloudFreeTip, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvCloudFreeTip, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountNew, @NonNull TextView tvDiscountTime,
      @NonNull TextView tvMonthTitle, @NonNull TextView tvNumber,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvSubscribePrice,
      @NonNull TextView tvYearDisPrice, @NonNull TextView tvYearMonthPrice,
      @NonNull TextView tvYearPrice, @NonNull TextView tvYearTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivAdd = ivAdd;
    this.ivReduce = ivReduce;
    this.layoutBottom = layoutBottom;
    this.layoutDiscount = layoutDiscount;
    this.layoutSubscribe = layoutSubscribe;
    this.layoutYear = layoutYear;
    this.llCloudFreeTip = llCloudFreeTip;
    this.toolBar = toolBar;
    this.tvCloudFreeTip = tvCloudFreeTip;
    this.tvDiscount = tvDiscount;
    this.tvDiscountNew = tvDiscountNew;
    this.tvDiscountTime = tvDiscountTime;
    this.tvMonthTitle = tvMonthTitle;
    this.tvNumber = tvNumber;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvSubscribePrice = tvSubscribePrice;
    this.tvYearDisPrice = tvYearDisPrice;
    this.tvYearMonthPrice = tvYearMonthPrice;
    this.tvYearPrice = tvYearPrice;
    this.tvYearTitle = tvYearTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root itself; passing parent still
    // lets the root's layout_ attributes become proper layout params.
    View root = inflater.inflate(R.layout.activity_cloud_service_select, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in order, storing each one in id before its lookup; the first null
   * exits the labelled block and is reported, and if all are found the binding is returned from
   * inside the block.
   */
  @NonNull
  public static ActivityCloudServiceSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // If, say, btn_subscribe and iv_add resolve but iv_reduce does not, id holds R.id.iv_reduce
      // when the block is left, and the error names that view.
      id = R.id.btn_subscribe;
      TextView btnSubscribe = rootView.findViewById(id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      // Camel-case ids such as layoutDiscount and tvDiscountTime sit beside snake-case ones; each
      // must match the layout's id exactly.
      id = R.id.layoutDiscount;
      LinearLayout layoutDiscount = rootView.findViewById(id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.layoutSubscribe;
      ConstraintLayout layoutSubscribe = rootView.findViewById(id);
      if (layoutSubscribe == null) {
        break missingId;
      }

      id = R.id.layoutYear;
      ConstraintLayout layoutYear = rootView.findViewById(id);
      if (layoutYear == null) {
        break missingId;
      }

      id = R.id.ll_cloud_free_tip;
      LinearLayout llCloudFreeTip = rootView.findViewById(id);
      if (llCloudFreeTip == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // The included layout's root is found as a generic View and then wrapped by its binding's
      // bind.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_cloud_free_tip;
      TextView tvCloudFreeTip = rootView.findViewById(id);
      if (tvCloudFreeTip == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountNew;
      TextView tvDiscountNew = rootView.findViewById(id);
      if (tvDiscountNew == null) {
        break missingId;
      }

      id = R.id.tvDiscountTime;
      TextView tvDiscountTime = rootView.findViewById(id);
      if (tvDiscountTime == null) {
        break missingId;
      }

      id = R.id.tv_month_title;
      TextView tvMonthTitle = rootView.findViewById(id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = rootView.findViewById(id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_price;
      TextView tvSubscribePrice = rootView.findViewById(id);
      if (tvSubscribePrice == null) {
        break missingId;
      }

      id = R.id.tv_year_dis_price;
      TextView tvYearDisPrice = rootView.findViewById(id);
      if (tvYearDisPrice == null) {
        break missingId;
      }

      id = R.id.tv_year_month_price;
      TextView tvYearMonthPrice = rootView.findViewById(id);
      if (tvYearMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_year_price;
      TextView tvYearPrice = rootView.findViewById(id);
      if (tvYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_year_title;
      TextView tvYearTitle = rootView.findViewById(id);
      if (tvYearTitle == null) {
        break missingId;
      }

      // All lookups have succeeded by here, so the only remaining failure is ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityCloudServiceSelectBinding((RelativeLayout) rootView, btnSubscribe, ivAdd,
          ivReduce, layoutBottom, layoutDiscount, layoutSubscribe, layoutYear, llCloudFreeTip,
          binding_toolBar, tvCloudFreeTip, tvDiscount, tvDiscountNew, tvDiscountTime, tvMonthTitle,
          tvNumber, tvPrivacyAgreement, tvSubscribePrice, tvYearDisPrice, tvYearMonthPrice,
          tvYearPrice, tvYearTitle);
    }
    // getResourceName resolves the failed id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing required view, with the resolved name appended to
    // the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
