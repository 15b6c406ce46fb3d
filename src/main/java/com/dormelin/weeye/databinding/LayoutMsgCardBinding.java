/*
 * Binds the layout_msg_card layout: a CardView root and its LinearLayout child ll_card_group, held
 * as final fields. inflate builds the tree and hands it to bind, which resolves the child by ID or
 * throws a NullPointerException carrying its resource name.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class LayoutMsgCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llCardGroup;

  private LayoutMsgCardBinding(@NonNull CardView rootView, @NonNull LinearLayout llCardGroup) {
    this.rootView = rootView;
    this.llCardGroup = llCardGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only yields matching layout params. The tree is attached below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_msg_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_card_group;
      LinearLayout llCardGroup = rootView.findViewById(id);
      if (llCardGroup == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException.
      return new LayoutMsgCardBinding((CardView) rootView, llCardGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
