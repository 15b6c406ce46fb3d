/*
 * Wraps the inflated activity_cloud_service_plan layout in one object whose public final fields
 * point at its child views, so callers read views from fields instead of looking them up by id.
 * Both inflate overloads create the view tree and pass it to bind. bind looks up every required id
 * and fills the fields through the private constructor, or throws if any id is absent. The nested
 * toolBar field is itself a binding, built from the view under R.id.tool_bar. Instances hold no
 * other state, and every field is assigned once during construction.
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
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public final class ActivityCloudServicePlanBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same view object that bind
   * received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubscribe;

  /**
   * Declared as the base module's SwitchButton, not an ImageView, so the layout must give
   * iv_base_check that class or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final SwitchButton ivBaseCheck;

  @NonNull
  public final ImageView ivContinueCheck;

  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final ImageView ivProCheck;

  @NonNull
  public final ConstraintLayout layout24Hour;

  @NonNull
  public final ConstraintLayout layoutBasicCloud;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutContinue;

  @NonNull
  public final ConstraintLayout layoutEvent;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout llCloudFreeTip;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvBaseDes;

  @NonNull
  public final TextView tvBaseTitle;

  @NonNull
  public final TextView tvCloudFreeTip;

  @NonNull
  public final TextView tvContinueDes;

  @NonNull
  public final TextView tvContinuePrice;

  @NonNull
  public final TextView tvContinueTitle;

  @NonNull
  public final TextView tvDiscountNew;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvProDes;

  @NonNull
  public final TextView tvProPrice;

  @NonNull
  public final TextView tvProTitle;

  /**
   * Private, so bind is the only way to build an instance, which is why every field can be marked
   * non-null: bind has already checked each lookup before calling this.
   */
  private ActivityCloudServicePlanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSubscribe, @NonNull SwitchButton ivBaseCheck,
      @NonNull ImageView ivContinueCheck, @NonNull ImageView ivItem1, @NonNull ImageView ivItem2,
      @NonNull ImageView ivItem3, @NonNull ImageView ivItem4, @NonNull ImageView ivProCheck,
      @NonNull ConstraintLayout layout24Hour, @NonNull ConstraintLayout layoutBasicCloud,
      @NonNull LinearLayout layoutBottom, @NonNull ConstraintLayout layoutContinue,
      @NonNull ConstraintLayout layoutEvent, @NonNull LinearLayout line,
      @NonNull LinearLayout llCloudFreeTip, @NonNull ActivityActionbarBinding toolBar,
      @NonNull TextView tvBaseDes, @NonNull TextView tvBaseTitle, @NonNull TextView tvCloudFreeTip,
      @NonNull TextView tvContinueDes, @NonNull TextView tvContinuePrice,
      @NonNull TextView tvContinueTitle, @NonNull TextView tvDiscountNew, @NonNull TextView tvItem1,
      @NonNull TextView tvItem2, @NonNull TextView tvItem3, @NonNull TextView tvItem4,
      @NonNull TextView tvProDes, @NonNull TextView tvProPrice, @NonNull TextView tvProTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivBaseCheck = ivBaseCheck;
    this.ivContinueCheck = ivContinueCheck;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.ivProCheck = ivProCheck;
    this.layout24Hour = layout24Hour;
    this.layoutBasicCloud = layoutBasicCloud;
    this.layoutBottom = layoutBottom;
    this.layoutContinue = layoutContinue;
    this.layoutEvent = layoutEvent;
    this.line = line;
    this.llCloudFreeTip = llCloudFreeTip;
    this.toolBar = toolBar;
    this.tvBaseDes = tvBaseDes;
    this.tvBaseTitle = tvBaseTitle;
    this.tvCloudFreeTip = tvCloudFreeTip;
    this.tvContinueDes = tvContinueDes;
    this.tvContinuePrice = tvContinuePrice;
    this.tvContinueTitle = tvContinueTitle;
    this.tvDiscountNew = tvDiscountNew;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvProDes = tvProDes;
    this.tvProPrice = tvProPrice;
    this.tvProTitle = tvProTitle;
  }

  /**
   * Returns the root handed to bind, which is what a caller passes to setContentView or adds to a
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityCloudServicePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServicePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when the caller asked to attach, because with true
    // the inflater returns the parent rather than the new root; the parent is still passed so the
    // root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_cloud_service_plan, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a filled binding only if every
   * lookup finds a view; the first miss stops the search and becomes a NullPointerException naming
   * that id.
   */
  @NonNull
  public static ActivityCloudServicePlanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The id is stored before each lookup so that, on a break, it still holds the id that
      // failed; for example, if iv_item_3 is absent, the lookups for iv_item_1 and iv_item_2
      // succeed and id ends as R.id.iv_item_3.
      id = R.id.btn_subscribe;
      // findViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment, not with the missing-view message.
      TextView btnSubscribe = rootView.findViewById(id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_base_check;
      SwitchButton ivBaseCheck = rootView.findViewById(id);
      if (ivBaseCheck == null) {
        break missingId;
      }

      id = R.id.iv_continue_check;
      ImageView ivContinueCheck = rootView.findViewById(id);
      if (ivContinueCheck == null) {
        break missingId;
      }

      id = R.id.iv_item_1;
      ImageView ivItem1 = rootView.findViewById(id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.iv_item_2;
      ImageView ivItem2 = rootView.findViewById(id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.iv_item_3;
      ImageView ivItem3 = rootView.findViewById(id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.iv_item_4;
      ImageView ivItem4 = rootView.findViewById(id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.iv_pro_check;
      ImageView ivProCheck = rootView.findViewById(id);
      if (ivProCheck == null) {
        break missingId;
      }

      id = R.id.layout_24_hour;
      ConstraintLayout layout24Hour = rootView.findViewById(id);
      if (layout24Hour == null) {
        break missingId;
      }

      id = R.id.layout_basic_cloud;
      ConstraintLayout layoutBasicCloud = rootView.findViewById(id);
      if (layoutBasicCloud == null) {
        break missingId;
      }

      // Ids here mix snake case and camel case, such as layoutBottom and tvDiscountNew; each must
      // match the layout's id exactly or that lookup returns null.
      id = R.id.layoutBottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_continue;
      ConstraintLayout layoutContinue = rootView.findViewById(id);
      if (layoutContinue == null) {
        break missingId;
      }

      id = R.id.layout_event;
      ConstraintLayout layoutEvent = rootView.findViewById(id);
      if (layoutEvent == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_cloud_free_tip;
      LinearLayout llCloudFreeTip = rootView.findViewById(id);
      if (llCloudFreeTip == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Fetched as a plain View because it is the root of an included layout that has its own
      // binding class.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, so any failure while reading the included
      // layout comes from that class, not from this block's message.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_base_des;
      TextView tvBaseDes = rootView.findViewById(id);
      if (tvBaseDes == null) {
        break missingId;
      }

      id = R.id.tv_base_title;
      TextView tvBaseTitle = rootView.findViewById(id);
      if (tvBaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_free_tip;
      TextView tvCloudFreeTip = rootView.findViewById(id);
      if (tvCloudFreeTip == null) {
        break missingId;
      }

      id = R.id.tv_continue_des;
      TextView tvContinueDes = rootView.findViewById(id);
      if (tvContinueDes == null) {
        break missingId;
      }

      id = R.id.tv_continue_price;
      TextView tvContinuePrice = rootView.findViewById(id);
      if (tvContinuePrice == null) {
        break missingId;
      }

      id = R.id.tv_continue_title;
      TextView tvContinueTitle = rootView.findViewById(id);
      if (tvContinueTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountNew;
      TextView tvDiscountNew = rootView.findViewById(id);
      if (tvDiscountNew == null) {
        break missingId;
      }

      id = R.id.tv_item_1;
      TextView tvItem1 = rootView.findViewById(id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_2;
      TextView tvItem2 = rootView.findViewById(id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = rootView.findViewById(id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_item_4;
      TextView tvItem4 = rootView.findViewById(id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tv_pro_des;
      TextView tvProDes = rootView.findViewById(id);
      if (tvProDes == null) {
        break missingId;
      }

      id = R.id.tv_pro_price;
      TextView tvProPrice = rootView.findViewById(id);
      if (tvProPrice == null) {
        break missingId;
      }

      id = R.id.tv_pro_title;
      TextView tvProTitle = rootView.findViewById(id);
      if (tvProTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ActivityCloudServicePlanBinding((RelativeLayout) rootView, btnSubscribe,
          ivBaseCheck, ivContinueCheck, ivItem1, ivItem2, ivItem3, ivItem4, ivProCheck, layout24Hour,
          layoutBasicCloud, layoutBottom, layoutContinue, layoutEvent, line, llCloudFreeTip,
          binding_toolBar, tvBaseDes, tvBaseTitle, tvCloudFreeTip, tvContinueDes, tvContinuePrice,
          tvContinueTitle, tvDiscountNew, tvItem1, tvItem2, tvItem3, tvItem4, tvProDes, tvProPrice,
          tvProTitle);
    }
    // Turns the int id into its full resource name, in the form package:id/entry, such as
    // …:id/iv_item_3, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers cannot tell it apart from
    // other null errors by type alone; only the message names the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
