/*
 * Gives typed access to fifteen views of the activity_pic_door_bell_preview layout under a
 * LinearLayout root, among them a LoadingView, an ImageSwitcher and two CheckBoxes. inflate
 * creates the view tree and passes it to bind, and bind may also be called on a tree built
 * elsewhere. bind checks every view in field order and throws a NullPointerException naming the
 * first missing one, so no holder is ever built with a null field.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenrofen.base.view.LoadingView;
import com.fenrofen.device.R;

public final class ActivityPicDoorBellPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout layoutPreviewSurface;

  /**
   * LoadingView is the base module's own view; bind needs a view of that class or a subclass at
   * loading_view.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Typed as an ImageSwitcher, not an ImageView: a ViewSwitcher whose child images are changed
   * through setImageResource, setImageDrawable or setImageURI rather than through ImageView
   * methods.
   */
  @NonNull
  public final ImageSwitcher ivSnapShot;

  @NonNull
  public final TextView tvVoiceStatus;

  /**
   * CheckBox fields expose their checked state directly; listeners attached by callers fire on
   * setChecked as well as on taps.
   */
  @NonNull
  public final CheckBox cbxMute;

  @NonNull
  public final CheckBox cbxTalk;

  @NonNull
  public final LinearLayout llOriginal;

  @NonNull
  public final ImageView ivOriginalSound;

  @NonNull
  public final LinearLayout llJoker;

  @NonNull
  public final ImageView ivJokerSound;

  @NonNull
  public final LinearLayout llUncle;

  @NonNull
  public final ImageView ivUncleSound;

  @NonNull
  public final ImageView ivHangup;

  /**
   * Private; reached only from bind after all fifteen lookups returned non-null views.
   */
  private ActivityPicDoorBellPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull LinearLayout layoutPreviewSurface, @NonNull LoadingView loadingView, @NonNull ImageView ivRefresh, @NonNull ImageSwitcher ivSnapShot, @NonNull TextView tvVoiceStatus, @NonNull CheckBox cbxMute, @NonNull CheckBox cbxTalk, @NonNull LinearLayout llOriginal, @NonNull ImageView ivOriginalSound, @NonNull LinearLayout llJoker, @NonNull ImageView ivJokerSound, @NonNull LinearLayout llUncle, @NonNull ImageView ivUncleSound, @NonNull ImageView ivHangup) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.layoutPreviewSurface = layoutPreviewSurface;
    this.loadingView = loadingView;
    this.ivRefresh = ivRefresh;
    this.ivSnapShot = ivSnapShot;
    this.tvVoiceStatus = tvVoiceStatus;
    this.cbxMute = cbxMute;
    this.cbxTalk = cbxTalk;
    this.llOriginal = llOriginal;
    this.ivOriginalSound = ivOriginalSound;
    this.llJoker = llJoker;
    this.ivJokerSound = ivJokerSound;
    this.llUncle = llUncle;
    this.ivUncleSound = ivUncleSound;
    this.ivHangup = ivHangup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicDoorBellPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not turned into LayoutParams and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDoorBellPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that inflate returns the layout root rather than the
    // parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pic_door_bell_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDoorBellPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching; on the first null the break skips the
    // constructor and id names that view, e.g. a tree lacking only iv_hangup passes fourteen
    // checks and reports iv_hangup.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.layout_preview_surface;
      LinearLayout layoutPreviewSurface = rootView.findViewById(id);
      if (layoutPreviewSurface == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_snap_shot;
      // The typed assignment casts the found view; anything other than an ImageSwitcher at
      // iv_snap_shot throws ClassCastException here instead of the missing-view message.
      ImageSwitcher ivSnapShot = rootView.findViewById(id);
      if (ivSnapShot == null) {
        break missingId;
      }

      id = R.id.tv_voice_status;
      TextView tvVoiceStatus = rootView.findViewById(id);
      if (tvVoiceStatus == null) {
        break missingId;
      }

      id = R.id.cbx_mute;
      CheckBox cbxMute = rootView.findViewById(id);
      if (cbxMute == null) {
        break missingId;
      }

      id = R.id.cbx_talk;
      CheckBox cbxTalk = rootView.findViewById(id);
      if (cbxTalk == null) {
        break missingId;
      }

      id = R.id.ll_original;
      LinearLayout llOriginal = rootView.findViewById(id);
      if (llOriginal == null) {
        break missingId;
      }

      id = R.id.iv_original_sound;
      ImageView ivOriginalSound = rootView.findViewById(id);
      if (ivOriginalSound == null) {
        break missingId;
      }

      id = R.id.ll_joker;
      LinearLayout llJoker = rootView.findViewById(id);
      if (llJoker == null) {
        break missingId;
      }

      id = R.id.iv_joker_sound;
      ImageView ivJokerSound = rootView.findViewById(id);
      if (ivJokerSound == null) {
        break missingId;
      }

      id = R.id.ll_uncle;
      LinearLayout llUncle = rootView.findViewById(id);
      if (llUncle == null) {
        break missingId;
      }

      id = R.id.iv_uncle_sound;
      ImageView ivUncleSound = rootView.findViewById(id);
      if (ivUncleSound == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = rootView.findViewById(id);
      if (ivHangup == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the tree's root is not a LinearLayout, even
      // after every lookup succeeded.
      return new ActivityPicDoorBellPreviewBinding((LinearLayout) rootView, tvName, layoutPreviewSurface, loadingView, ivRefresh, ivSnapShot, tvVoiceStatus, cbxMute, cbxTalk, llOriginal, ivOriginalSound, llJoker, ivJokerSound, llUncle, ivUncleSound, ivHangup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the name from getResourceName, package:id/entry, so the failing entry can
    // be matched to the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
