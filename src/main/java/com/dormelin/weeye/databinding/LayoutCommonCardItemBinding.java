/*
 * Binds the layout_common_card_item layout: a RelativeLayout root holding an ImageView and a
 * TextView, found by ID once and kept as final public fields. inflate creates the tree and
 * forwards it to bind. bind checks the icon first and then the text, and returns an instance only
 * when both exist.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class LayoutCommonCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCardItemIcon;

  @NonNull
  public final TextView tvCardItemText;

  private LayoutCommonCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCardItemIcon, @NonNull TextView tvCardItemText) {
    this.rootView = rootView;
    this.ivCardItemIcon = ivCardItemIcon;
    this.tvCardItemText = tvCardItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here, and addView below attaches the tree only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_card_item_icon;
      ImageView ivCardItemIcon = rootView.findViewById(id);
      if (ivCardItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_card_item_text;
      TextView tvCardItemText = rootView.findViewById(id);
      if (tvCardItemText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // RelativeLayout.
      return new LayoutCommonCardItemBinding((RelativeLayout) rootView, ivCardItemIcon,
          tvCardItemText);
    }
    // id still holds the lookup that failed, so if both views are absent the message names
    // iv_card_item_icon, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
