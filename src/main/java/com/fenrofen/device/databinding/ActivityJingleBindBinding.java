/*
 * Holds typed references to the views of the activity_jingle_bind layout, so callers reach them as
 * fields instead of by ID lookups. inflate creates the view tree and hands it to bind, which looks
 * up each required view in field order and builds the holder only when all of them are found. The
 * bottom bar is an included layout and is reached through its own nested binding.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenrofen.base.databinding.IncludeDeleteBottomBinding;
import com.fenrofen.device.R;

public final class ActivityJingleBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final LinearLayout llBind;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final TextView tvHelpVideo;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * A nested binding rather than a plain view, so the included layout's children are reached
   * through rlBottom's own fields.
   */
  @NonNull
  public final IncludeDeleteBottomBinding rlBottom;

  private ActivityJingleBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit, @NonNull TextView tvComplete, @NonNull LinearLayout llBind, @NonNull TextView btnBind, @NonNull TextView tvHelpVideo, @NonNull RecyclerView recyclerview, @NonNull IncludeDeleteBottomBinding rlBottom) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tvComplete = tvComplete;
    this.llBind = llBind;
    this.btnBind = btnBind;
    this.tvHelpVideo = tvHelpVideo;
    this.recyclerview = recyclerview;
    this.rlBottom = rlBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJingleBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJingleBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument inflate passes, the root's layout_* attributes are
    // not applied, because there is no parent to build LayoutParams from.
    View root = inflater.inflate(R.layout.activity_jingle_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJingleBindBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still holding that view's ID; e.g. if
    // tv_complete is absent, iv_edit is found first and the message names tv_complete.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.ll_bind;
      LinearLayout llBind = rootView.findViewById(id);
      if (llBind == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.tv_help_video;
      TextView tvHelpVideo = rootView.findViewById(id);
      if (tvHelpVideo == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      View rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }
      // rl_bottom is looked up as a plain View and wrapped, so this method checks only that it
      // exists; anything further is up to IncludeDeleteBottomBinding.bind.
      IncludeDeleteBottomBinding binding_rlBottom = IncludeDeleteBottomBinding.bind(rlBottom);

      return new ActivityJingleBindBinding((LinearLayout) rootView, ivEdit, tvComplete, llBind, btnBind, tvHelpVideo, recyclerview, binding_rlBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
