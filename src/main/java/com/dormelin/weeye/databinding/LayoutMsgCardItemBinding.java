/*
 * Binds the layout_msg_card_item layout: a RelativeLayout root with an ImageView, a TextView and a
 * plain View, each found once by ID and kept as a final field. inflate creates the tree and
 * forwards it to bind. bind checks the three children in order and builds the instance only when
 * all are present.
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

public final class LayoutMsgCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCardItemIcon;

  @NonNull
  public final TextView tvCardItemText;

  /**
   * Typed as View, so a view of any class with the ID v_red_dot satisfies bind.
   */
  @NonNull
  public final View vRedDot;

  private LayoutMsgCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCardItemIcon, @NonNull TextView tvCardItemText, @NonNull View vRedDot) {
    this.rootView = rootView;
    this.ivCardItemIcon = ivCardItemIcon;
    this.tvCardItemText = tvCardItemText;
    this.vRedDot = vRedDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView attaches the tree when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_msg_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgCardItemBinding bind(@NonNull View rootView) {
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

      id = R.id.v_red_dot;
      View vRedDot = rootView.findViewById(id);
      if (vRedDot == null) {
        break missingId;
      }

      return new LayoutMsgCardItemBinding((RelativeLayout) rootView, ivCardItemIcon, tvCardItemText,
          vRedDot);
    }
    // id holds the last lookup tried. For example, if only v_red_dot is absent, the icon and text
    // are found first and the message ends in "id/v_red_dot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
