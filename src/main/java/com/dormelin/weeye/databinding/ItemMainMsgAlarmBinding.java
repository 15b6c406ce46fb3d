/*
 * Holds typed references to the views of one item_main_msg_alarm layout, whose root is a
 * SwipeLayout. Both inflate overloads end in bind, which looks up eleven child IDs in order and
 * throws a NullPointerException naming the first one it cannot find. Otherwise it builds the
 * binding with the root cast to SwipeLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.SwipeLayout;
import com.dormelin.weeye.R;

public final class ItemMainMsgAlarmBinding implements ViewBinding {
  /**
   * Kept with its SwipeLayout type so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final SimpleDraweeView frescoIv;

  @NonNull
  public final ImageView ivMsgExtra;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RelativeLayout llCheckbox;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final ImageView vArrow;

  /**
   * Declared as plain View, so any view class under R.id.v_red_dot satisfies bind. The other
   * fields require their exact declared type or a subclass.
   */
  @NonNull
  public final View vRedDot;

  private ItemMainMsgAlarmBinding(@NonNull SwipeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull SimpleDraweeView frescoIv, @NonNull ImageView ivMsgExtra,
      @NonNull ConstraintLayout layout, @NonNull RelativeLayout llCheckbox,
      @NonNull RelativeLayout rl, @NonNull TextView tvDeviceName, @NonNull TextView tvMsgTime,
      @NonNull TextView tvMsgType, @NonNull ImageView vArrow, @NonNull View vRedDot) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.frescoIv = frescoIv;
    this.ivMsgExtra = ivMsgExtra;
    this.layout = layout;
    this.llCheckbox = llCheckbox;
    this.rl = rl;
    this.tvDeviceName = tvDeviceName;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgType = tvMsgType;
    this.vArrow = vArrow;
    this.vRedDot = vRedDot;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMsgAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the item root even when a parent is given. Passing
   * attachToParent true with a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static ItemMainMsgAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_msg_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMsgAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check breaks out of this block on null, and the eleven checks run top to bottom. So
    // when both tv_msg_time and v_red_dot are missing, the error reports tv_msg_time.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.fresco_iv;
      // The result is cast to SimpleDraweeView at this assignment, so a view of another class
      // under R.id.fresco_iv throws ClassCastException rather than the missing-ID error.
      SimpleDraweeView frescoIv = rootView.findViewById(id);
      if (frescoIv == null) {
        break missingId;
      }

      id = R.id.iv_msg_extra;
      ImageView ivMsgExtra = rootView.findViewById(id);
      if (ivMsgExtra == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      RelativeLayout llCheckbox = rootView.findViewById(id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = rootView.findViewById(id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_type;
      TextView tvMsgType = rootView.findViewById(id);
      if (tvMsgType == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      ImageView vArrow = rootView.findViewById(id);
      if (vArrow == null) {
        break missingId;
      }

      id = R.id.v_red_dot;
      View vRedDot = rootView.findViewById(id);
      if (vRedDot == null) {
        break missingId;
      }

      // If rootView is not a SwipeLayout this cast throws ClassCastException, but only after all
      // child lookups have passed.
      return new ItemMainMsgAlarmBinding((SwipeLayout) rootView, checkbox, frescoIv, ivMsgExtra,
          layout, llCheckbox, rl, tvDeviceName, tvMsgTime, tvMsgType, vArrow, vRedDot);
    }
    // id still holds the ID whose lookup returned null. Its resource name, of the form
    // package:id/entry, becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
