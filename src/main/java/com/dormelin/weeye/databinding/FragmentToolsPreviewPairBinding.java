/*
 * Binds the views of the fragment_tools_preview_pair layout to typed final fields, so controllers
 * can use them without calling findViewById themselves. The two inflate overloads inflate the
 * layout and pass its root to bind. bind looks up twenty-five required views by id, one after
 * another, and builds the instance only when every lookup succeeds. On the first null lookup it
 * throws with that view's resource name, so no instance ever holds a null view. The root must be a
 * RelativeLayout, and getRoot returns it unchanged.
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

/**
 * Same structure as the playback pair binding, but with ivIntercomL, ivMode and ivModeL in place
 * of ivCalendarL and ivPlayTurn. Both classes are final and share no type other than ViewBinding,
 * so code that uses the common fields must be written against each class separately.
 */
public final class FragmentToolsPreviewPairBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout rather than a plain View, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set only by the private constructor, and bind checks each
   * value for null before that constructor runs. A non-null instance therefore means all of these
   * views were found. Names follow the layout ids, for example iv_mode_l becomes ivModeL.
   */
  @NonNull
  public final ImageView ivFeedCallNew;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivIntercomL;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivModeL;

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
   * Only bind calls this constructor, and its argument list must follow this parameter order.
   * Because most parameters share the ImageView type, reordering one side without the other still
   * compiles but assigns views to the wrong fields.
   */
  private FragmentToolsPreviewPairBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFeedCallNew, @NonNull ImageView ivFood, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivIntercomL, @NonNull ImageView ivMode, @NonNull ImageView ivModeL,
      @NonNull ImageView ivPronunciationLNew, @NonNull ImageView ivPtzLeft,
      @NonNull ImageView ivPtzRight, @NonNull ImageView ivRecord, @NonNull ImageView ivRecordL,
      @NonNull ImageView ivRecordLNew, @NonNull ImageView ivSnap, @NonNull ImageView ivSnapL,
      @NonNull ImageView ivSnapLNew, @NonNull ImageView ivSplitL, @NonNull ImageView ivVoice,
      @NonNull ImageView ivVoiceL, @NonNull ImageView ivVoiceLNew,
      @NonNull LinearLayout llBottomControl, @NonNull RelativeLayout llToolLNew,
      @NonNull ConstraintLayout llToolLand, @NonNull LinearLayout llToolPortrait,
      @NonNull PetCircularProgressBar progressPetFoodFullscreen, @NonNull RelativeLayout rlFeed) {
    this.rootView = rootView;
    this.ivFeedCallNew = ivFeedCallNew;
    this.ivFood = ivFood;
    this.ivFullScreen = ivFullScreen;
    this.ivIntercomL = ivIntercomL;
    this.ivMode = ivMode;
    this.ivModeL = ivModeL;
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
  public static FragmentToolsPreviewPairBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is left detached;
    // the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsPreviewPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns the parent instead of
    // the inflated root, and bind needs the root. The parent, if present, only supplies the root's
    // layout params at this step.
    View root = inflater.inflate(R.layout.fragment_tools_preview_pair, parent, false);
    // A true attachToParent with a null parent is not allowed, since addView is then called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsPreviewPairBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still holding the failed view's id. Because the order is fixed, only
    // the first absent view is named when several are missing.
    missingId: {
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

      id = R.id.iv_intercom_l;
      ImageView ivIntercomL = rootView.findViewById(id);
      if (ivIntercomL == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.iv_mode_l;
      ImageView ivModeL = rootView.findViewById(id);
      if (ivModeL == null) {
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

      // Reached only after all twenty-five lookups returned non-null views. The cast requires a
      // RelativeLayout root; a layout with another root type fails here with ClassCastException
      // instead.
      return new FragmentToolsPreviewPairBinding((RelativeLayout) rootView, ivFeedCallNew, ivFood,
          ivFullScreen, ivIntercomL, ivMode, ivModeL, ivPronunciationLNew, ivPtzLeft, ivPtzRight,
          ivRecord, ivRecordL, ivRecordLNew, ivSnap, ivSnapL, ivSnapLNew, ivSplitL, ivVoice,
          ivVoiceL, ivVoiceLNew, llBottomControl, llToolLNew, llToolLand, llToolPortrait,
          progressPetFoodFullscreen, rlFeed);
    }
    // Example: if iv_feed_call_new, iv_food and iv_full_screen resolve but iv_intercom_l does not,
    // id holds R.id.iv_intercom_l. The message then ends with its package-qualified name ending in
    // id/iv_intercom_l.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
