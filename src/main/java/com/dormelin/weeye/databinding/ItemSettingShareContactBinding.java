/*
 * Holds typed references to the views of one item_setting_share_contact layout under a SwipeLayout
 * root. The inflate overloads inflate detached and pass the root to bind. bind looks up ten child
 * IDs in a fixed order and throws a NullPointerException naming the first one missing, and
 * otherwise builds the binding. checkbox, fresco_iv and ll_checkbox are the same R.id names that
 * ItemMainMsgAlarmBinding uses, since ID constants are shared across the app's layouts.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.SwipeLayout;
import com.dormelin.weeye.R;

public final class ItemSettingShareContactBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  /**
   * Required like every other field, so a layout without the CardView under R.id.card makes bind
   * fail at its very first check.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final SimpleDraweeView frescoIv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDeleteSwipe;

  @NonNull
  public final RelativeLayout llCheckbox;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final TextView tvShareState;

  private ItemSettingShareContactBinding(@NonNull SwipeLayout rootView, @NonNull CardView card,
      @NonNull CheckBox checkbox, @NonNull SimpleDraweeView frescoIv, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDeleteSwipe, @NonNull RelativeLayout llCheckbox,
      @NonNull TextView tvName, @NonNull TextView tvPermission, @NonNull TextView tvShareDesc,
      @NonNull TextView tvShareState) {
    this.rootView = rootView;
    this.card = card;
    this.checkbox = checkbox;
    this.frescoIv = frescoIv;
    this.ivArrow = ivArrow;
    this.ivDeleteSwipe = ivDeleteSwipe;
    this.llCheckbox = llCheckbox;
    this.tvName = tvName;
    this.tvPermission = tvPermission;
    this.tvShareDesc = tvShareDesc;
    this.tvShareState = tvShareState;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingShareContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingShareContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so bind gets the item root. Passing attachToParent
    // true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_setting_share_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingShareContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any of the ten lookups breaks here to the error code. The order card, checkbox,
    // fresco_iv, iv_arrow, iv_delete_swipe, ll_checkbox, tv_name, tv_permission, tv_share_desc,
    // tv_share_state decides which ID is reported when several are missing.
    missingId: {
      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.fresco_iv;
      SimpleDraweeView frescoIv = rootView.findViewById(id);
      if (frescoIv == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete_swipe;
      ImageView ivDeleteSwipe = rootView.findViewById(id);
      if (ivDeleteSwipe == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      RelativeLayout llCheckbox = rootView.findViewById(id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_share_desc;
      TextView tvShareDesc = rootView.findViewById(id);
      if (tvShareDesc == null) {
        break missingId;
      }

      id = R.id.tv_share_state;
      TextView tvShareState = rootView.findViewById(id);
      if (tvShareState == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. tvName, tvPermission, tvShareDesc
      // and tvShareState are all TextView, so a swap among them compiles but binds the wrong
      // views.
      return new ItemSettingShareContactBinding((SwipeLayout) rootView, card, checkbox, frescoIv,
          ivArrow, ivDeleteSwipe, llCheckbox, tvName, tvPermission, tvShareDesc, tvShareState);
    }
    // id is the ID of the failed lookup. With only tv_share_state absent, the nine earlier checks
    // passed and the message ends in id/tv_share_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
