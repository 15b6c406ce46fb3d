/*
 * Binds the layout_common_card layout, whose root is a CardView, and exposes its one LinearLayout
 * child, ll_card_group. inflate passes the new tree to bind, which finds the child by ID and
 * throws if it is absent.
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

public final class LayoutCommonCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llCardGroup;

  private LayoutCommonCardBinding(@NonNull CardView rootView, @NonNull LinearLayout llCardGroup) {
    this.rootView = rootView;
    this.llCardGroup = llCardGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_card_group;
      LinearLayout llCardGroup = rootView.findViewById(id);
      if (llCardGroup == null) {
        break missingId;
      }

      return new LayoutCommonCardBinding((CardView) rootView, llCardGroup);
    }
    // Reached only when ll_card_group was not found. The message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
