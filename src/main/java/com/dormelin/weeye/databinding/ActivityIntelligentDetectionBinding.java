/*
 * Gives typed access to the views of the activity_intelligent_detection layout, whose root must be
 * a LinearLayout. Both inflate methods end in bind, which checks 39 ids one after another and
 * passes the found views, plus the root, to a private 40-argument constructor; the first absent id
 * stops the run with a NullPointerException naming it. Every lookup but tool_bar assigns straight
 * to a typed local, so a view of another class fails with ClassCastException instead. The view at
 * tool_bar is found as a plain View and turned into a nested ActivityActionbarBinding, and two
 * SwitchButton classes from separate packages are used side by side.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.widget.SwitchButton;
import com.dormelin.weeye.R;

public final class ActivityIntelligentDetectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its LinearLayout type relies on the cast at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids in camel case, e.g. con_project gives conProject and
   * ll_ai_packet gives llAiPacket; a renamed id must be changed in its lookup in bind as well.
   */
  @NonNull
  public final ConstraintLayout conProject;

  /**
   * icon1 to icon4, name1 to name4 and ll1 to ll4 come from ids icon1 to icon4, name1 to name4 and
   * ll_1 to ll_4, each with its own lookup.
   */
  @NonNull
  public final TextView icon1;

  @NonNull
  public final TextView icon2;

  @NonNull
  public final TextView icon3;

  @NonNull
  public final TextView icon4;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowRoi;

  /**
   * layoutDeploymentTime, layoutDetectionFrame and layoutRoi are RelativeLayout while
   * layoutSensitivity and layoutIntelligentItem are LinearLayout; each field type must match its
   * view class in the layout.
   */
  @NonNull
  public final RelativeLayout layoutDeploymentTime;

  @NonNull
  public final RelativeLayout layoutDetectionFrame;

  /**
   * Its id is layoutIntelligentItem itself, in camel case, unlike the snake case ids of its
   * neighbours.
   */
  @NonNull
  public final LinearLayout layoutIntelligentItem;

  @NonNull
  public final RelativeLayout layoutRoi;

  @NonNull
  public final LinearLayout layoutSensitivity;

  @NonNull
  public final RelativeLayout ll1;

  @NonNull
  public final RelativeLayout ll2;

  @NonNull
  public final RelativeLayout ll3;

  @NonNull
  public final RelativeLayout ll4;

  @NonNull
  public final LinearLayout llAiCar;

  @NonNull
  public final LinearLayout llAiPacket;

  @NonNull
  public final LinearLayout llAiPerson;

  @NonNull
  public final LinearLayout llAiPet;

  /**
   * The ll_alpha ids end in package and people while the ll_ai ids end in packet and person, so
   * llAlphaPackage and llAiPacket are different views with different ids.
   */
  @NonNull
  public final LinearLayout llAlphaCar;

  @NonNull
  public final LinearLayout llAlphaPackage;

  @NonNull
  public final LinearLayout llAlphaPeople;

  @NonNull
  public final LinearLayout llAlphaPet;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView name4;

  /**
   * Bound from the id recyclerView, which is written in camel case.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Uses the imported widget SwitchButton, as do switchPacket, switchPerson and switchPet.
   */
  @NonNull
  public final SwitchButton switchCar;

  /**
   * This class uses two SwitchButton types. switchCar, switchPacket, switchPerson and switchPet
   * use the imported com.fenrofen.base.view.widget.SwitchButton. This field and
   * switchIntelligentDetection use com.fenrofen.base.view.SwitchButton. Each field type must match
   * the class the layout declares for that id.
   */
  @NonNull
  public final com.fenrofen.base.view.SwitchButton switchDetectionFrame;

  @NonNull
  public final com.fenrofen.base.view.SwitchButton switchIntelligentDetection;

  @NonNull
  public final SwitchButton switchPacket;

  @NonNull
  public final SwitchButton switchPerson;

  @NonNull
  public final SwitchButton switchPet;

  /**
   * Holds the binding of the layout included at tool_bar, built in bind rather than looked up as a
   * typed view.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvDeploymentTime;

  @NonNull
  public final TextView tvSettingAiAnalyze;

  @NonNull
  public final TextView tvUseGuide;

  /**
   * Arguments are positional and many share a type, so swapping two of them, such as icon1 and
   * icon2 or ll1 and ll2, still compiles but binds the wrong view; keep this list and the call in
   * bind in the same order.
   */
  private ActivityIntelligentDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conProject, @NonNull TextView icon1, @NonNull TextView icon2,
      @NonNull TextView icon3, @NonNull TextView icon4, @NonNull ImageView ivArrow,
      @NonNull ImageView ivArrowRoi, @NonNull RelativeLayout layoutDeploymentTime,
      @NonNull RelativeLayout layoutDetectionFrame, @NonNull LinearLayout layoutIntelligentItem,
      @NonNull RelativeLayout layoutRoi, @NonNull LinearLayout layoutSensitivity,
      @NonNull RelativeLayout ll1, @NonNull RelativeLayout ll2, @NonNull RelativeLayout ll3,
      @NonNull RelativeLayout ll4, @NonNull LinearLayout llAiCar, @NonNull LinearLayout llAiPacket,
      @NonNull LinearLayout llAiPerson, @NonNull LinearLayout llAiPet,
      @NonNull LinearLayout llAlphaCar, @NonNull LinearLayout llAlphaPackage,
      @NonNull LinearLayout llAlphaPeople, @NonNull LinearLayout llAlphaPet, @NonNull TextView name1,
      @NonNull TextView name2, @NonNull TextView name3, @NonNull TextView name4,
      @NonNull RecyclerView recyclerView, @NonNull SwitchButton switchCar,
      @NonNull com.fenrofen.base.view.SwitchButton switchDetectionFrame,
      @NonNull com.fenrofen.base.view.SwitchButton switchIntelligentDetection,
      @NonNull SwitchButton switchPacket,
      @NonNull SwitchButton switchPerson, @NonNull SwitchButton switchPet,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvDeploymentTime,
      @NonNull TextView tvSettingAiAnalyze, @NonNull TextView tvUseGuide) {
    this.rootView = rootView;
    this.conProject = conProject;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.ivArrow = ivArrow;
    this.ivArrowRoi = ivArrowRoi;
    this.layoutDeploymentTime = layoutDeploymentTime;
    this.layoutDetectionFrame = layoutDetectionFrame;
    this.layoutIntelligentItem = layoutIntelligentItem;
    this.layoutRoi = layoutRoi;
    this.layoutSensitivity = layoutSensitivity;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.llAiCar = llAiCar;
    this.llAiPacket = llAiPacket;
    this.llAiPerson = llAiPerson;
    this.llAiPet = llAiPet;
    this.llAlphaCar = llAlphaCar;
    this.llAlphaPackage = llAlphaPackage;
    this.llAlphaPeople = llAlphaPeople;
    this.llAlphaPet = llAlphaPet;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
    this.recyclerView = recyclerView;
    this.switchCar = switchCar;
    this.switchDetectionFrame = switchDetectionFrame;
    this.switchIntelligentDetection = switchIntelligentDetection;
    this.switchPacket = switchPacket;
    this.switchPerson = switchPerson;
    this.switchPet = switchPet;
    this.toolBar = toolBar;
    this.tvDeploymentTime = tvDeploymentTime;
    this.tvSettingAiAnalyze = tvSettingAiAnalyze;
    this.tvUseGuide = tvUseGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntelligentDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligentDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root, which bind casts to LinearLayout;
    // attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.activity_intelligent_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligentDetectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Lookups run in this fixed order and stop at the first null, so when several views are
    // missing only the earliest one here is reported; e.g. without icon2 and tv_use_guide, the
    // message names icon2.
    missingId: {
      id = R.id.con_project;
      ConstraintLayout conProject = rootView.findViewById(id);
      if (conProject == null) {
        break missingId;
      }

      id = R.id.icon1;
      TextView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      TextView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      TextView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      TextView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_roi;
      ImageView ivArrowRoi = rootView.findViewById(id);
      if (ivArrowRoi == null) {
        break missingId;
      }

      id = R.id.layout_deployment_time;
      RelativeLayout layoutDeploymentTime = rootView.findViewById(id);
      if (layoutDeploymentTime == null) {
        break missingId;
      }

      id = R.id.layout_detection_frame;
      RelativeLayout layoutDetectionFrame = rootView.findViewById(id);
      if (layoutDetectionFrame == null) {
        break missingId;
      }

      // The only camel case id among the layout_ lookups; the R.id name must match the layout
      // exactly.
      id = R.id.layoutIntelligentItem;
      LinearLayout layoutIntelligentItem = rootView.findViewById(id);
      if (layoutIntelligentItem == null) {
        break missingId;
      }

      id = R.id.layout_roi;
      RelativeLayout layoutRoi = rootView.findViewById(id);
      if (layoutRoi == null) {
        break missingId;
      }

      id = R.id.layout_sensitivity;
      LinearLayout layoutSensitivity = rootView.findViewById(id);
      if (layoutSensitivity == null) {
        break missingId;
      }

      // ll_1 to ll_4 are RelativeLayout, not LinearLayout as the ll_ai and ll_alpha views are, so
      // the local types differ within the ll group.
      id = R.id.ll_1;
      RelativeLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      RelativeLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      RelativeLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      RelativeLayout ll4 = rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_ai_car;
      LinearLayout llAiCar = rootView.findViewById(id);
      if (llAiCar == null) {
        break missingId;
      }

      id = R.id.ll_ai_packet;
      LinearLayout llAiPacket = rootView.findViewById(id);
      if (llAiPacket == null) {
        break missingId;
      }

      id = R.id.ll_ai_person;
      LinearLayout llAiPerson = rootView.findViewById(id);
      if (llAiPerson == null) {
        break missingId;
      }

      id = R.id.ll_ai_pet;
      LinearLayout llAiPet = rootView.findViewById(id);
      if (llAiPet == null) {
        break missingId;
      }

      id = R.id.ll_alpha_car;
      LinearLayout llAlphaCar = rootView.findViewById(id);
      if (llAlphaCar == null) {
        break missingId;
      }

      id = R.id.ll_alpha_package;
      LinearLayout llAlphaPackage = rootView.findViewById(id);
      if (llAlphaPackage == null) {
        break missingId;
      }

      id = R.id.ll_alpha_people;
      LinearLayout llAlphaPeople = rootView.findViewById(id);
      if (llAlphaPeople == null) {
        break missingId;
      }

      id = R.id.ll_alpha_pet;
      LinearLayout llAlphaPet = rootView.findViewById(id);
      if (llAlphaPet == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = rootView.findViewById(id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = rootView.findViewById(id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      TextView name4 = rootView.findViewById(id);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_car;
      // findViewById is generic, so the imported widget SwitchButton type here is the one the cast
      // is checked against.
      SwitchButton switchCar = rootView.findViewById(id);
      if (switchCar == null) {
        break missingId;
      }

      id = R.id.switch_detection_frame;
      // This uses the com.fenrofen.base.view.SwitchButton class, unlike the switches for car, packet,
      // person and pet. A mismatch with the layout fails with ClassCastException here.
      com.fenrofen.base.view.SwitchButton switchDetectionFrame = rootView.findViewById(id);
      if (switchDetectionFrame == null) {
        break missingId;
      }

      // Also the base.view SwitchButton, like switchDetectionFrame; the three switches after it
      // return to the imported widget class.
      id = R.id.switch_intelligent_detection;
      com.fenrofen.base.view.SwitchButton switchIntelligentDetection = rootView.findViewById(id);
      if (switchIntelligentDetection == null) {
        break missingId;
      }

      id = R.id.switch_packet;
      SwitchButton switchPacket = rootView.findViewById(id);
      if (switchPacket == null) {
        break missingId;
      }

      id = R.id.switch_person;
      SwitchButton switchPerson = rootView.findViewById(id);
      if (switchPerson == null) {
        break missingId;
      }

      id = R.id.switch_pet;
      SwitchButton switchPet = rootView.findViewById(id);
      if (switchPet == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Kept as a plain View since the included layout is wrapped by a binding rather than cast to
      // a widget type.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Built before tv_deployment_time and the rest are checked, so it exists even if a later
      // lookup fails and bind throws.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      // The last three lookups are TextView; if all 39 pass, the constructor call below runs.
      id = R.id.tv_deployment_time;
      TextView tvDeploymentTime = rootView.findViewById(id);
      if (tvDeploymentTime == null) {
        break missingId;
      }

      id = R.id.tv_setting_ai_analyze;
      TextView tvSettingAiAnalyze = rootView.findViewById(id);
      if (tvSettingAiAnalyze == null) {
        break missingId;
      }

      id = R.id.tv_use_guide;
      TextView tvUseGuide = rootView.findViewById(id);
      if (tvUseGuide == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly, with binding_toolBar in the place of
      // toolBar; the root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityIntelligentDetectionBinding((LinearLayout) rootView, conProject, icon1,
          icon2, icon3, icon4, ivArrow, ivArrowRoi, layoutDeploymentTime, layoutDetectionFrame,
          layoutIntelligentItem, layoutRoi, layoutSensitivity, ll1, ll2, ll3, ll4, llAiCar,
          llAiPacket, llAiPerson, llAiPet, llAlphaCar, llAlphaPackage, llAlphaPeople, llAlphaPet,
          name1, name2, name3, name4, recyclerView, switchCar, switchDetectionFrame,
          switchIntelligentDetection, switchPacket, switchPerson, switchPet, binding_toolBar,
          tvDeploymentTime, tvSettingAiAnalyze, tvUseGuide);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException leaves no partial binding: none of the views found before the
    // missing one are returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
