/*
 * Binds the views of the fragment_tools_play_back_pair layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands the
 * new root to bind. bind finds twenty-four required views by id in a fixed order and passes them,
 * with the root, to the private constructor. If any lookup returns null, bind stops at that view
 * and throws instead of returning a partly filled object, so every instance holds all of its
 * views. The root must be a RelativeLayout, and getRoot returns that same view for the caller to
 * attach or display.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.PetCircularProgressBar;

public final class FragmentToolsPlayBackPairBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to RelativeLayout so callers get the concrete root without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once in the private constructor. Only bind calls that
   * constructor, after null-checking every lookup, so none of these fields is null on a live
   * instance. Field names mirror the layout ids, for example iv_calendar_l becomes ivCalendarL.
   */
  @NonNull
  public final ImageView ivCalendarL;

  @NonNull
  public final ImageView ivFeedCallNew;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivPlayTurn;

  @NonNull
  public final ImageView ivPronunciationLNew;

  @NonNull
  public final ImageView ivPtzLeft;

  @NonNull
  public final ImageView ivPtzRight;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecordL;

  @NonNull
  public final ImageView ivRecordLNew;

  @NonNull
  public final ImageView ivSnap;

  @NonNull
  public final ImageView ivSnapL;

  @NonNull
  public final ImageView ivSnapLNew;

  @NonNull
  public final ImageView ivSplitL;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceL;

  @NonNull
  public final ImageView ivVoiceLNew;

  @NonNull
  public final LinearLayout llBottomControl;

  @NonNull
  public final RelativeLayout llToolLNew;

  @NonNull
  public final ConstraintLayout llToolLand;

  @NonNull
  public final LinearLayout llToolPortrait;

  @NonNull
  public final PetCircularProgressBar progressPetFoodFullscreen;

  @NonNull
  public final RelativeLayout rlFeed;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument order at the end of bind: most parameters share the ImageView type, so a swap would
   * still compile but wire the wrong view to a field.
   */
  private FragmentToolsPlayBackPairBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCalendarL, @NonNull ImageView ivFeedCallNew, @NonNull ImageView ivFood,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlayTurn,
      @NonNull ImageView ivPronunciationLNew, @NonNull ImageView ivPtzLeft,
      @NonNull ImageView ivPtzRight, @NonNull ImageView ivRecord, @NonNull ImageView ivRecordL,
      @NonNull ImageView ivRecordLNew, @NonNull ImageView ivSnap, @NonNull ImageView ivSnapL,
      @NonNull ImageView ivSnapLNew, @NonNull ImageView ivSplitL, @NonNull ImageView ivVoice,
      @NonNull ImageView ivVoiceL, @NonNull ImageView ivVoiceLNew,
      @NonNull LinearLayout llBottomControl, @NonNull RelativeLayout llToolLNew,
      @NonNull ConstraintLayout llToolLand, @NonNull LinearLayout llToolPortrait,
      @NonNull PetCircularProgressBar progressPetFoodFullscreen,
      @NonNull RelativeLayout rlFeed) {
    this.rootView = rootView;
    this.ivCalendarL = ivCalendarL;
    this.ivFeedCallNew = ivFeedCallNew;
    this.ivFood = ivFood;
    this.ivFullScreen = ivFullScreen;
    this.ivPlayTurn = ivPlayTurn;
    this.ivPronunciationLNew = ivPronunciationLNew;
    this.ivPtzLeft = ivPtzLeft;
    this.ivPtzRight = ivPtzRight;
    this.ivRecord = ivRecord;
    this.ivRecordL = ivRecordL;
    this.ivRecordLNew = ivRecordLNew;
    this.ivSnap = ivSnap;
    this.ivSnapL = ivSnapL;
    this.ivSnapLNew = ivSnapLNew;
    this.ivSplitL = ivSplitL;
    this.ivVoice = ivVoice;
    this.ivVoiceL = ivVoiceL;
    this.ivVoiceLNew = ivVoiceLNew;
    this.llBottomControl = llBottomControl;
    this.llToolLNew = llToolLNew;
    this.llToolLand = llToolLand;
    this.llToolPortrait = llToolPortrait;
    this.progressPetFoodFullscreen = progressPetFoodFullscreen;
    this.rlFeed = rlFeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsPlayBackPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container supplies layout params for the root, and nothing is
    // attached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsPlayBackPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. With true, the
    // inflater would return the parent rather than the layout root, and bind would then search and
    // cast the wrong view. A given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_tools_play_back_pair, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsPlayBackPairBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The labeled block replaces a chain of nested ifs: any failed lookup breaks out past the
    // return and leaves id set to the view that was missing. Lookups run in a fixed order, so if
    // several views are absent only the first one is reported.
    missingId: {
      id = R.id.iv_calendar_l;
      ImageView ivCalendarL = rootView.findViewById(id);
      if (ivCalendarL == null) {
        break missingId;
      }

      id = R.id.iv_feed_call_new;
      ImageView ivFeedCallNew = rootView.findViewById(id);
      if (ivFeedCallNew == null) {
        break missingId;
      }

      id = R.id.iv_food;
      ImageView ivFood = rootView.findViewById(id);
      if (ivFood == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = rootView.findViewById(id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_play_turn;
      ImageView ivPlayTurn = rootView.findViewById(id);
      if (ivPlayTurn == null) {
        break missingId;
      }

      id = R.id.iv_pronunciation_l_new;
      ImageView ivPronunciationLNew = rootView.findViewById(id);
      if (ivPronunciationLNew == null) {
        break missingId;
      }

      id = R.id.iv_ptz_left;
      ImageView ivPtzLeft = rootView.findViewById(id);
      if (ivPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_ptz_right;
      ImageView ivPtzRight = rootView.findViewById(id);
      if (ivPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_record_l;
      ImageView ivRecordL = rootView.findViewById(id);
      if (ivRecordL == null) {
        break missingId;
      }

      id = R.id.iv_record_l_new;
      ImageView ivRecordLNew = rootView.findViewById(id);
      if (ivRecordLNew == null) {
        break missingId;
      }

      id = R.id.iv_snap;
      ImageView ivSnap = rootView.findViewById(id);
      if (ivSnap == null) {
        break missingId;
      }

      id = R.id.iv_snap_l;
      ImageView ivSnapL = rootView.findViewById(id);
      if (ivSnapL == null) {
        break missingId;
      }

      id = R.id.iv_snap_l_new;
      ImageView ivSnapLNew = rootView.findViewById(id);
      if (ivSnapLNew == null) {
        break missingId;
      }

      id = R.id.iv_split_l;
      ImageView ivSplitL = rootView.findViewById(id);
      if (ivSplitL == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_l;
      ImageView ivVoiceL = rootView.findViewById(id);
      if (ivVoiceL == null) {
        break missingId;
      }

      id = R.id.iv_voice_l_new;
      ImageView ivVoiceLNew = rootView.findViewById(id);
      if (ivVoiceLNew == null) {
        break missingId;
      }

      id = R.id.ll_bottom_control;
      LinearLayout llBottomControl = rootView.findViewById(id);
      if (llBottomControl == null) {
        break missingId;
      }

      id = R.id.ll_tool_l_new;
      RelativeLayout llToolLNew = rootView.findViewById(id);
      if (llToolLNew == null) {
        break missingId;
      }

      id = R.id.ll_tool_land;
      ConstraintLayout llToolLand = rootView.findViewById(id);
      if (llToolLand == null) {
        break missingId;
      }

      id = R.id.ll_tool_portrait;
      LinearLayout llToolPortrait = rootView.findViewById(id);
      if (llToolPortrait == null) {
        break missingId;
      }

      id = R.id.progress_pet_food_fullscreen;
      PetCircularProgressBar progressPetFoodFullscreen = rootView.findViewById(id);
      if (progressPetFoodFullscreen == null) {
        break missingId;
      }

      id = R.id.rl_feed;
      RelativeLayout rlFeed = rootView.findViewById(id);
      if (rlFeed == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast assumes the layout root is a
      // RelativeLayout; any other root type throws ClassCastException here rather than the
      // missing-view exception.
      return new FragmentToolsPlayBackPairBinding((RelativeLayout) rootView, ivCalendarL,
          ivFeedCallNew, ivFood, ivFullScreen, ivPlayTurn, ivPronunciationLNew, ivPtzLeft,
          ivPtzRight, ivRecord, ivRecordL, ivRecordLNew, ivSnap, ivSnapL, ivSnapLNew, ivSplitL,
          ivVoice, ivVoiceL, ivVoiceLNew, llBottomControl, llToolLNew, llToolLand, llToolPortrait,
          progressPetFoodFullscreen, rlFeed);
    }
    // Example: if iv_calendar_l and iv_feed_call_new resolve but iv_food does not, id still holds
    // R.id.iv_food. getResourceName turns it into the package-qualified name ending in id/iv_food,
    // and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
