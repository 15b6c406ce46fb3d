/*
 * Binds the layout_main_msg_customer_service_top layout, a ConstraintLayout root holding a
 * MagicIndicator and a TextView. inflate builds the tree and passes it to bind. bind finds both
 * children by ID and throws a NullPointerException naming the first one it cannot find. The field
 * v refers to the root itself, not to a child.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutMainMsgCustomerServiceTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvSingleTitle;

  /**
   * Same object as rootView, so getRoot() and v return the same view.
   */
  @NonNull
  public final ConstraintLayout v;

  private LayoutMainMsgCustomerServiceTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView tvSingleTitle,
      @NonNull ConstraintLayout v) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.tvSingleTitle = tvSingleTitle;
    this.v = v;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainMsgCustomerServiceTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMsgCustomerServiceTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. With attachToParent true it must not be
    // null.
    View root = inflater.inflate(R.layout.layout_main_msg_customer_service_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainMsgCustomerServiceTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_single_title;
      TextView tvSingleTitle = rootView.findViewById(id);
      if (tvSingleTitle == null) {
        break missingId;
      }

      // No lookup is made for v because it is taken from the root, so only the two children above
      // can be reported missing.
      ConstraintLayout v = (ConstraintLayout) rootView;

      // Both casts are of the same root, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new LayoutMainMsgCustomerServiceTopBinding((ConstraintLayout) rootView, magicIndicator,
          tvSingleTitle, v);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
