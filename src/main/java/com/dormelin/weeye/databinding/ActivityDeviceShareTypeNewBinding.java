/*
 * Gives typed access to the views of the activity_device_share_type_new layout, whose root must be
 * a LinearLayout. Both inflate methods inflate that layout and end in bind, and bind can also wrap
 * a tree inflated elsewhere. bind looks up nine ids in a fixed order and builds the object only
 * when each is found; otherwise it throws a NullPointerException naming the first absent id. The
 * private constructor sets every field once, so a binding always points at the tree it was built
 * from.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dormelin.weeye.R;

public final class ActivityDeviceShareTypeNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card0;

  @NonNull
  public final CardView card1;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ConstraintLayout tvAccountShare;

  @NonNull
  public final ConstraintLayout tvQrCodeShare;

  /**
   * Private, so instances come only from bind after each lookup has returned non-null.
   */
  private ActivityDeviceShareTypeNewBinding(@NonNull LinearLayout rootView,
      @NonNull CardView card0, @NonNull CardView card1, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvHistory, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tv0, @NonNull TextView tv1, @NonNull ConstraintLayout tvAccountShare,
      @NonNull ConstraintLayout tvQrCodeShare) {
    this.rootView = rootView;
    this.card0 = card0;
    this.card1 = card1;
    this.llEmpty = llEmpty;
    this.rvHistory = rvHistory;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tvAccountShare = tvAccountShare;
    this.tvQrCodeShare = tvQrCodeShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareTypeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the new root rather than the parent; a non-null
    // parent still gives the root its layout params, and the view is added by hand below when
    // asked.
    View root = inflater.inflate(R.layout.activity_device_share_type_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareTypeNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the single error path below; because id is set before each
    // lookup, it then holds the missing one, e.g. a layout without rv_history leaves id at
    // R.id.rv_history.
    missingId: {
      id = R.id.card_0;
      CardView card0 = rootView.findViewById(id);
      if (card0 == null) {
        break missingId;
      }

      id = R.id.card_1;
      CardView card1 = rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_account_share;
      ConstraintLayout tvAccountShare = rootView.findViewById(id);
      if (tvAccountShare == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_share;
      ConstraintLayout tvQrCodeShare = rootView.findViewById(id);
      if (tvQrCodeShare == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceShareTypeNewBinding((LinearLayout) rootView, card0, card1, llEmpty,
          rvHistory, swipeRefreshLayout, tv0, tv1, tvAccountShare, tvQrCodeShare);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
