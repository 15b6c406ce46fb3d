/*
 * Holds typed references to the views of one item_package_info layout under a RelativeLayout root.
 * Inflation goes through bind, which checks seven child IDs in order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException that names the first missing ID.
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

import com.fenrofen.base.view.widget.AdaptiveTextView;
import com.fenrofen.base.view.widget.MarqueeTextView;
import com.dormelin.weeye.R;

public final class ItemPackageInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout layoutPackage;

  /**
   * Typed as MarqueeTextView, as tvName is typed AdaptiveTextView, so the layout must use those
   * classes or subclasses at R.id.tv_des and R.id.tv_name. A plain TextView there makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MarqueeTextView tvDes;

  @NonNull
  public final TextView tvDiscounts;

  @NonNull
  public final AdaptiveTextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Looked up under R.id.tv_price_dis, while tvDiscounts comes from R.id.tvDiscounts. The two IDs
   * use different naming styles, and bind uses each spelling exactly.
   */
  @NonNull
  public final TextView tvPriceDis;

  private ItemPackageInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull RelativeLayout layoutPackage, @NonNull MarqueeTextView tvDes,
      @NonNull TextView tvDiscounts, @NonNull AdaptiveTextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceDis) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.layoutPackage = layoutPackage;
    this.tvDes = tvDes;
    this.tvDiscounts = tvDiscounts;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceDis = tvPriceDis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, reaches bind. The root is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_package_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order, starting with iv_check, and a null at any step jumps past the
    // return to the error code.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layout_package;
      RelativeLayout layoutPackage = rootView.findViewById(id);
      if (layoutPackage == null) {
        break missingId;
      }

      id = R.id.tv_des;
      MarqueeTextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvDiscounts;
      TextView tvDiscounts = rootView.findViewById(id);
      if (tvDiscounts == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AdaptiveTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_dis;
      TextView tvPriceDis = rootView.findViewById(id);
      if (tvPriceDis == null) {
        break missingId;
      }

      return new ItemPackageInfoBinding((RelativeLayout) rootView, ivCheck, layoutPackage, tvDes,
          tvDiscounts, tvName, tvPrice, tvPriceDis);
    }
    // Resolves the ID left in id to its resource name. If layout_package is missing, iv_check has
    // already passed and id holds R.id.layout_package when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
