/*
 * Wraps an inflated pet-food screen layout so callers reach its thirty-two child views through
 * typed final fields instead of repeated lookups. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree from R.layout.fragment_pet_food, bind finds every
 * required child by id, and the constructor stores them. Each instance is immutable once built.
 * Because bind checks every lookup, no child field of a returned binding is null, and a layout
 * missing any of those ids makes bind throw instead of returning a partial binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.PetCircularProgressBar;

public final class FragmentPetFoodBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it receives to
   * CoordinatorLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imgBone;

  @NonNull
  public final ImageView imgBurger;

  @NonNull
  public final ImageView imgFeed;

  @NonNull
  public final ImageView imgIntercom;

  @NonNull
  public final ImageView imgPetBark;

  @NonNull
  public final ImageView imgPetCall;

  @NonNull
  public final ImageView imgPetCallSetting;

  @NonNull
  public final ImageView imgPetDeviceAlbum;

  @NonNull
  public final ImageView imgPetMotionDetection;

  @NonNull
  public final ImageView imgPetTimingFeed;

  @NonNull
  public final ImageView imgPlayback;

  @NonNull
  public final ImageView imgPtzLeft;

  @NonNull
  public final ImageView imgPtzRight;

  @NonNull
  public final ImageView imgRecord;

  /**
   * Typed TextView, not ImageView like most fields here. bind looks it up under the same type, so
   * a change to this view's class in the layout must be matched in both places.
   */
  @NonNull
  public final TextView imgResolution;

  @NonNull
  public final ImageView imgScreenshots;

  @NonNull
  public final ImageView imgSheetControl;

  @NonNull
  public final ImageView ivWifiState;

  @NonNull
  public final LinearLayout linPetControl;

  @NonNull
  public final LinearLayout linWifiInfo;

  @NonNull
  public final LinearLayout llPetBark;

  @NonNull
  public final PetCircularProgressBar progressPetFood;

  @NonNull
  public final RelativeLayout rlPetFeed;

  @NonNull
  public final TextView tvPetBitrate;

  @NonNull
  public final TextView txtPetBark;

  @NonNull
  public final TextView txtPetCall;

  @NonNull
  public final TextView txtPetCallSetting;

  @NonNull
  public final TextView txtPetMotionDetection;

  @NonNull
  public final TextView txtPetTimingFeed;

  @NonNull
  public final TextView txtPetTouchFeed;

  @NonNull
  public final TextView txtRecord;

  @NonNull
  public final TextView txtScreenshots;

  /**
   * Private, so bind is the only way to build an instance. It assigns each argument to the field
   * of the same name and does no checking of its own, relying on bind to have rejected missing
   * views.
   */
  private FragmentPetFoodBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imgBone,
      @NonNull ImageView imgBurger, @NonNull ImageView imgFeed, @NonNull ImageView imgIntercom,
      @NonNull ImageView imgPetBark, @NonNull ImageView imgPetCall,
      @NonNull ImageView imgPetCallSetting, @NonNull ImageView imgPetDeviceAlbum,
      @NonNull ImageView imgPetMotionDetection, @NonNull ImageView imgPetTimingFeed,
      @NonNull ImageView imgPlayback, @NonNull ImageView imgPtzLeft, @NonNull ImageView imgPtzRight,
      @NonNull ImageView imgRecord, @NonNull TextView imgResolution,
      @NonNull ImageView imgScreenshots, @NonNull ImageView imgSheetControl,
      @NonNull ImageView ivWifiState, @NonNull LinearLayout linPetControl,
      @NonNull LinearLayout linWifiInfo, @NonNull LinearLayout llPetBark,
      @NonNull PetCircularProgressBar progressPetFood, @NonNull RelativeLayout rlPetFeed,
      @NonNull TextView tvPetBitrate, @NonNull TextView txtPetBark, @NonNull TextView txtPetCall,
      @NonNull TextView txtPetCallSetting, @NonNull TextView txtPetMotionDetection,
      @NonNull TextView txtPetTimingFeed, @NonNull TextView txtPetTouchFeed,
      @NonNull TextView txtRecord, @NonNull TextView txtScreenshots) {
    this.rootView = rootView;
    this.imgBone = imgBone;
    this.imgBurger = imgBurger;
    this.imgFeed = imgFeed;
    this.imgIntercom = imgIntercom;
    this.imgPetBark = imgPetBark;
    this.imgPetCall = imgPetCall;
    this.imgPetCallSetting = imgPetCallSetting;
    this.imgPetDeviceAlbum = imgPetDeviceAlbum;
    this.imgPetMotionDetection = imgPetMotionDetection;
    this.imgPetTimingFeed = imgPetTimingFeed;
    this.imgPlayback = imgPlayback;
    this.imgPtzLeft = imgPtzLeft;
    this.imgPtzRight = imgPtzRight;
    this.imgRecord = imgRecord;
    this.imgResolution = imgResolution;
    this.imgScreenshots = imgScreenshots;
    this.imgSheetControl = imgSheetControl;
    this.ivWifiState = ivWifiState;
    this.linPetControl = linPetControl;
    this.linWifiInfo = linWifiInfo;
    this.llPetBark = llPetBark;
    this.progressPetFood = progressPetFood;
    this.rlPetFeed = rlPetFeed;
    this.tvPetBitrate = tvPetBitrate;
    this.txtPetBark = txtPetBark;
    this.txtPetCall = txtPetCall;
    this.txtPetCallSetting = txtPetCallSetting;
    this.txtPetMotionDetection = txtPetMotionDetection;
    this.txtPetTimingFeed = txtPetTimingFeed;
    this.txtPetTouchFeed = txtPetTouchFeed;
    this.txtRecord = txtRecord;
    this.txtScreenshots = txtScreenshots;
  }

  /**
   * Returns the view bind was given, cast to CoordinatorLayout, so the root and every child field
   * belong to one view tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, layout parameters declared on the
   * root element are not resolved against any container, so the caller must attach the returned
   * root itself.
   */
  @NonNull
  public static FragmentPetFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView. When false,
   * parent may be null and only serves the inflation call.
   */
  @NonNull
  public static FragmentPetFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets LayoutInflater build layout parameters for the root from the
    // parent's type without attaching it. The optional attach below therefore happens after
    // inflation completes rather than inside the inflater.
    View root = inflater.inflate(R.layout.fragment_pet_food, parent, false);
    if (attachToParent) {
      // Attaches after inflation. bind still runs on the root itself, not on parent, so lookups
      // stay inside this layout even when parent holds other views.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on its own for a view tree inflated elsewhere, as long as that tree contains every id
   * below and its root is a CoordinatorLayout. Each lookup searches rootView and its descendants,
   * and the first null result skips to the error path below the labeled block.
   */
  @NonNull
  public static FragmentPetFoodBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.img_bone;
      // findViewById returns whatever view carries the id, and assigning it to a typed local
      // inserts a cast. A view of another class under this id therefore throws ClassCastException
      // here instead of reaching the missing-view error.
      ImageView imgBone = rootView.findViewById(id);
      if (imgBone == null) {
        break missingId;
      }

      // The order of lookups only decides which id is reported: if both img_burger and img_feed
      // were absent, the error names img_burger because it is checked first.
      id = R.id.img_burger;
      ImageView imgBurger = rootView.findViewById(id);
      if (imgBurger == null) {
        break missingId;
      }

      // Example: when img_bone and img_burger resolve but img_feed does not, id holds
      // R.id.img_feed at the break, and the thrown message ends with that id's resource name.
      id = R.id.img_feed;
      ImageView imgFeed = rootView.findViewById(id);
      if (imgFeed == null) {
        break missingId;
      }

      id = R.id.img_Intercom;
      ImageView imgIntercom = rootView.findViewById(id);
      if (imgIntercom == null) {
        break missingId;
      }

      id = R.id.img_pet_bark;
      ImageView imgPetBark = rootView.findViewById(id);
      if (imgPetBark == null) {
        break missingId;
      }

      id = R.id.img_pet_call;
      ImageView imgPetCall = rootView.findViewById(id);
      if (imgPetCall == null) {
        break missingId;
      }

      id = R.id.img_pet_call_setting;
      ImageView imgPetCallSetting = rootView.findViewById(id);
      if (imgPetCallSetting == null) {
        break missingId;
      }

      id = R.id.img_pet_device_album;
      ImageView imgPetDeviceAlbum = rootView.findViewById(id);
      if (imgPetDeviceAlbum == null) {
        break missingId;
      }

      id = R.id.img_pet_motion_detection;
      ImageView imgPetMotionDetection = rootView.findViewById(id);
      if (imgPetMotionDetection == null) {
        break missingId;
      }

      id = R.id.img_pet_timing_feed;
      ImageView imgPetTimingFeed = rootView.findViewById(id);
      if (imgPetTimingFeed == null) {
        break missingId;
      }

      id = R.id.img_playback;
      ImageView imgPlayback = rootView.findViewById(id);
      if (imgPlayback == null) {
        break missingId;
      }

      id = R.id.img_ptz_left;
      ImageView imgPtzLeft = rootView.findViewById(id);
      if (imgPtzLeft == null) {
        break missingId;
      }

      id = R.id.img_ptz_right;
      ImageView imgPtzRight = rootView.findViewById(id);
      if (imgPtzRight == null) {
        break missingId;
      }

      id = R.id.img_record;
      ImageView imgRecord = rootView.findViewById(id);
      if (imgRecord == null) {
        break missingId;
      }

      id = R.id.img_resolution;
      TextView imgResolution = rootView.findViewById(id);
      if (imgResolution == null) {
        break missingId;
      }

      id = R.id.img_screenshots;
      ImageView imgScreenshots = rootView.findViewById(id);
      if (imgScreenshots == null) {
        break missingId;
      }

      id = R.id.img_sheet_control;
      ImageView imgSheetControl = rootView.findViewById(id);
      if (imgSheetControl == null) {
        break missingId;
      }

      id = R.id.iv_wifi_state;
      ImageView ivWifiState = rootView.findViewById(id);
      if (ivWifiState == null) {
        break missingId;
      }

      id = R.id.lin_pet_control;
      LinearLayout linPetControl = rootView.findViewById(id);
      if (linPetControl == null) {
        break missingId;
      }

      id = R.id.lin_wifi_info;
      LinearLayout linWifiInfo = rootView.findViewById(id);
      if (linWifiInfo == null) {
        break missingId;
      }

      id = R.id.ll_pet_bark;
      LinearLayout llPetBark = rootView.findViewById(id);
      if (llPetBark == null) {
        break missingId;
      }

      id = R.id.progress_pet_food;
      PetCircularProgressBar progressPetFood = rootView.findViewById(id);
      if (progressPetFood == null) {
        break missingId;
      }

      id = R.id.rl_pet_feed;
      RelativeLayout rlPetFeed = rootView.findViewById(id);
      if (rlPetFeed == null) {
        break missingId;
      }

      id = R.id.tv_pet_bitrate;
      TextView tvPetBitrate = rootView.findViewById(id);
      if (tvPetBitrate == null) {
        break missingId;
      }

      id = R.id.txt_pet_bark;
      TextView txtPetBark = rootView.findViewById(id);
      if (txtPetBark == null) {
        break missingId;
      }

      id = R.id.txt_pet_call;
      TextView txtPetCall = rootView.findViewById(id);
      if (txtPetCall == null) {
        break missingId;
      }

      id = R.id.txt_pet_call_setting;
      TextView txtPetCallSetting = rootView.findViewById(id);
      if (txtPetCallSetting == null) {
        break missingId;
      }

      id = R.id.txt_pet_motion_detection;
      TextView txtPetMotionDetection = rootView.findViewById(id);
      if (txtPetMotionDetection == null) {
        break missingId;
      }

      id = R.id.txt_pet_timing_feed;
      TextView txtPetTimingFeed = rootView.findViewById(id);
      if (txtPetTimingFeed == null) {
        break missingId;
      }

      id = R.id.txt_pet_touch_feed;
      TextView txtPetTouchFeed = rootView.findViewById(id);
      if (txtPetTouchFeed == null) {
        break missingId;
      }

      id = R.id.txt_record;
      TextView txtRecord = rootView.findViewById(id);
      if (txtRecord == null) {
        break missingId;
      }

      id = R.id.txt_screenshots;
      TextView txtScreenshots = rootView.findViewById(id);
      if (txtScreenshots == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups succeed. The cast to CoordinatorLayout comes
      // last, so a wrong root type surfaces as ClassCastException only when every child id is
      // present. Argument order must match the constructor's parameter list, since many neighbours
      // share a type and a swap would still compile.
      return new FragmentPetFoodBinding((CoordinatorLayout) rootView, imgBone, imgBurger, imgFeed,
          imgIntercom, imgPetBark, imgPetCall, imgPetCallSetting, imgPetDeviceAlbum,
          imgPetMotionDetection, imgPetTimingFeed, imgPlayback, imgPtzLeft, imgPtzRight, imgRecord,
          imgResolution, imgScreenshots, imgSheetControl, ivWifiState, linPetControl, linWifiInfo,
          llPetBark, progressPetFood, rlPetFeed, tvPetBitrate, txtPetBark, txtPetCall,
          txtPetCallSetting, txtPetMotionDetection, txtPetTimingFeed, txtPetTouchFeed, txtRecord,
          txtScreenshots);
    }
    // getResourceName gives the full name in package:type/entry form, turning the numeric id into
    // text that can be matched to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying that name, so a layout that lost a required id fails
    // at bind time rather than later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
