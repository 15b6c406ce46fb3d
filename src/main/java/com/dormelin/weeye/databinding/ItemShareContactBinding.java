/*
 * Wraps an inflated item_share_contact layout, holding its LinearLayout root and six child views
 * as final fields so callers read them directly instead of searching the tree again. Both inflate
 * overloads build the tree and hand it to bind, which resolves each child by ID. bind can also be
 * called on a root that is already inflated.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

public final class ItemShareContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final TextView line;

  @NonNull
  public final SimpleDraweeView sdvContactIcon;

  @NonNull
  public final TextView tvContactAccount;

  @NonNull
  public final TextView tvContactName;

  private ItemShareContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull RelativeLayout layoutItem, @NonNull TextView line,
      @NonNull SimpleDraweeView sdvContactIcon, @NonNull TextView tvContactAccount,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.layoutItem = layoutItem;
    this.line = line;
    this.sdvContactIcon = sdvContactIcon;
    this.tvContactAccount = tvContactAccount;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching
    // happens in the next step. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_share_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareContactBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was not found.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sdv_contact_icon;
      SimpleDraweeView sdvContactIcon = rootView.findViewById(id);
      if (sdvContactIcon == null) {
        break missingId;
      }

      id = R.id.tv_contact_account;
      TextView tvContactAccount = rootView.findViewById(id);
      if (tvContactAccount == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemShareContactBinding((LinearLayout) rootView, ivDelete, layoutItem, line,
          sdvContactIcon, tvContactAccount, tvContactName);
    }
    // Lookups run in field order, so only the first absent view is reported. For example, if
    // tv_contact_account is absent, the message ends in "id/tv_contact_account".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
