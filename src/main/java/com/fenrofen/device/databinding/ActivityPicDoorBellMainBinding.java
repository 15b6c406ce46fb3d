/*
 * Gives typed access to seven views of the activity_pic_door_bell_main layout, two of them
 * CardViews, under a LinearLayout root. inflate creates the tree and passes it to bind, which
 * requires all seven views and returns the holder only if every lookup succeeds. A missing view
 * aborts binding with a NullPointerException naming the first one absent.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.fenrofen.device.R;

public final class ActivityPicDoorBellMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivBatteryPercent;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final LinearLayout llChargeWarning;

  @NonNull
  public final TextView tvChargeWarning;

  /**
   * CardView comes from androidx.cardview; the typed lookup in bind throws ClassCastException if
   * the layout puts a different class at card_preview.
   */
  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final CardView cardMsg;

  private ActivityPicDoorBellMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivBatteryPercent, @NonNull TextView tvBatteryPercent, @NonNull LinearLayout llChargeWarning, @NonNull TextView tvChargeWarning, @NonNull CardView cardPreview, @NonNull CardView cardMsg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivBatteryPercent = ivBatteryPercent;
    this.tvBatteryPercent = tvBatteryPercent;
    this.llChargeWarning = llChargeWarning;
    this.tvChargeWarning = tvChargeWarning;
    this.cardPreview = cardPreview;
    this.cardMsg = cardMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicDoorBellMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes are dropped and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDoorBellMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored after inflation so that inflate always returns the layout root;
    // passing true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_pic_door_bell_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDoorBellMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById, so when a lookup returns null the break leaves it at
    // that view; findViewById searches the entire tree below rootView.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_battery_percent;
      ImageView ivBatteryPercent = rootView.findViewById(id);
      if (ivBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_battery_percent;
      TextView tvBatteryPercent = rootView.findViewById(id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.ll_charge_warning;
      LinearLayout llChargeWarning = rootView.findViewById(id);
      if (llChargeWarning == null) {
        break missingId;
      }

      id = R.id.tv_charge_warning;
      TextView tvChargeWarning = rootView.findViewById(id);
      if (tvChargeWarning == null) {
        break missingId;
      }

      id = R.id.card_preview;
      CardView cardPreview = rootView.findViewById(id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.card_msg;
      CardView cardMsg = rootView.findViewById(id);
      if (cardMsg == null) {
        break missingId;
      }

      return new ActivityPicDoorBellMainBinding((LinearLayout) rootView, ivClose, ivBatteryPercent, tvBatteryPercent, llChargeWarning, tvChargeWarning, cardPreview, cardMsg);
    }
    // getResourceName gives the ID's name as package:id/entry; an ID unknown to these resources
    // makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
