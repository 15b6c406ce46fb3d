/*
 * Binds the layout_msg_back_btn layout, whose root is a ClickIntentLayout containing one
 * ImageView, iv_back. inflate creates the tree and passes it to bind, which looks the image up by
 * ID. If iv_back is absent it fails with a NullPointerException naming it, and otherwise it wraps
 * both views.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.ClickIntentLayout;

public final class LayoutMsgBackBtnBinding implements ViewBinding {
  @NonNull
  private final ClickIntentLayout rootView;

  @NonNull
  public final ImageView ivBack;

  private LayoutMsgBackBtnBinding(@NonNull ClickIntentLayout rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ClickIntentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBackBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so the parent only shapes layout params. Attaching, when
    // asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_msg_back_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBackBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ClickIntentLayout.
      return new LayoutMsgBackBtnBinding((ClickIntentLayout) rootView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
