/*
 * Wraps the view tree of the fragment_account_new layout in one object that holds a typed
 * reference to the root and to each named view inside it. Callers either inflate the layout
 * through an inflate method or pass an existing tree to bind, and both paths end in bind. bind
 * looks up every view by ID and throws a NullPointerException naming the first ID it cannot find.
 * The fields are final and set once by the private constructor, so every instance refers to a tree
 * in which all the views were found.
 */
package com.dormelin.weeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

public final class FragmentAccountNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAiCheck;

  @NonNull
  public final ImageView ivAiIcon;

  @NonNull
  public final ImageView ivCloudIcon;

  @NonNull
  public final ImageView ivProCheck;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ConstraintLayout layoutAi;

  @NonNull
  public final LinearLayout layoutAiTitle;

  @NonNull
  public final ConstraintLayout layoutCloud;

  /**
   * Not found by ID: bind casts the root to this type, so this field and getRoot() return the same
   * view.
   */
  @NonNull
  public final RelativeLayout layoutFragmentParent;

  @NonNull
  public final LinearLayout newUi;

  @NonNull
  public final SimpleDraweeView simpleDraweeViewHead;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAiDis;

  @NonNull
  public final TextView tvAiTitle;

  @NonNull
  public final TextView tvCloudTitle;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvProDes;

  @NonNull
  public final ConstraintLayout userInformationLayout;

  @NonNull
  public final FrameLayout vFitsSystemWindow;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * before calling it.
   */
  private FragmentAccountNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAiCheck,
      @NonNull ImageView ivAiIcon, @NonNull ImageView ivCloudIcon, @NonNull ImageView ivProCheck,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivScan, @NonNull ConstraintLayout layoutAi,
      @NonNull LinearLayout layoutAiTitle, @NonNull ConstraintLayout layoutCloud,
      @NonNull RelativeLayout layoutFragmentParent, @NonNull LinearLayout newUi,
      @NonNull SimpleDraweeView simpleDraweeViewHead, @NonNull TextView tvAccount,
      @NonNull TextView tvAiDis, @NonNull TextView tvAiTitle, @NonNull TextView tvCloudTitle,
      @NonNull TextView tvNickname, @NonNull TextView tvProDes,
      @NonNull ConstraintLayout userInformationLayout, @NonNull FrameLayout vFitsSystemWindow) {
    this.rootView = rootView;
    this.ivAiCheck = ivAiCheck;
    this.ivAiIcon = ivAiIcon;
    this.ivCloudIcon = ivCloudIcon;
    this.ivProCheck = ivProCheck;
    this.ivQrCode = ivQrCode;
    this.ivScan = ivScan;
    this.layoutAi = layoutAi;
    this.layoutAiTitle = layoutAiTitle;
    this.layoutCloud = layoutCloud;
    this.layoutFragmentParent = layoutFragmentParent;
    this.newUi = newUi;
    this.simpleDraweeViewHead = simpleDraweeViewHead;
    this.tvAccount = tvAccount;
    this.tvAiDis = tvAiDis;
    this.tvAiTitle = tvAiTitle;
    this.tvCloudTitle = tvCloudTitle;
    this.tvNickname = tvNickname;
    this.tvProDes = tvProDes;
    this.userInformationLayout = userInformationLayout;
    this.vFitsSystemWindow = vFitsSystemWindow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, or for the inflate methods the root of the newly
    // inflated layout.
    return rootView;
  }

  @NonNull
  public static FragmentAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout parameters from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing the parent still lets the inflater build the
    // root's layout parameters from it, and the attach step below is done by hand.
    View root = inflater.inflate(R.layout.fragment_account_new, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views also go through bind, so a layout that lacks one of the IDs fails here too.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null and breaks
    // out of this block, id still holds the missing ID; lookups run in the order listed, and only
    // the first missing view is reported.
    missingId: {
      id = R.id.iv_ai_check;
      // findViewById checks the root and its descendants and returns the first match, so a
      // duplicated ID binds whichever view is found first.
      ImageView ivAiCheck = rootView.findViewById(id);
      if (ivAiCheck == null) {
        break missingId;
      }

      id = R.id.iv_ai_icon;
      ImageView ivAiIcon = rootView.findViewById(id);
      if (ivAiIcon == null) {
        break missingId;
      }

      id = R.id.iv_cloud_icon;
      ImageView ivCloudIcon = rootView.findViewById(id);
      if (ivCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_pro_check;
      ImageView ivProCheck = rootView.findViewById(id);
      if (ivProCheck == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.layoutAi;
      ConstraintLayout layoutAi = rootView.findViewById(id);
      if (layoutAi == null) {
        break missingId;
      }

      id = R.id.layout_ai_title;
      LinearLayout layoutAiTitle = rootView.findViewById(id);
      if (layoutAiTitle == null) {
        break missingId;
      }

      id = R.id.layout_cloud;
      ConstraintLayout layoutCloud = rootView.findViewById(id);
      if (layoutCloud == null) {
        break missingId;
      }

      // The root itself fills this role; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout layoutFragmentParent = (RelativeLayout) rootView;

      id = R.id.new_ui;
      LinearLayout newUi = rootView.findViewById(id);
      if (newUi == null) {
        break missingId;
      }

      id = R.id.simple_drawee_view_head;
      SimpleDraweeView simpleDraweeViewHead = rootView.findViewById(id);
      if (simpleDraweeViewHead == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAiDis;
      TextView tvAiDis = rootView.findViewById(id);
      if (tvAiDis == null) {
        break missingId;
      }

      id = R.id.tv_ai_title;
      TextView tvAiTitle = rootView.findViewById(id);
      if (tvAiTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_title;
      TextView tvCloudTitle = rootView.findViewById(id);
      if (tvCloudTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_pro_des;
      TextView tvProDes = rootView.findViewById(id);
      if (tvProDes == null) {
        break missingId;
      }

      id = R.id.user_information_layout;
      ConstraintLayout userInformationLayout = rootView.findViewById(id);
      if (userInformationLayout == null) {
        break missingId;
      }

      id = R.id.v_fitsSystemWindow;
      FrameLayout vFitsSystemWindow = rootView.findViewById(id);
      if (vFitsSystemWindow == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast again for the rootView
      // field, so both root references point at one object.
      return new FragmentAccountNewBinding((RelativeLayout) rootView, ivAiCheck, ivAiIcon,
          ivCloudIcon, ivProCheck, ivQrCode, ivScan, layoutAi, layoutAiTitle, layoutCloud,
          layoutFragmentParent, newUi, simpleDraweeViewHead, tvAccount, tvAiDis, tvAiTitle,
          tvCloudTitle, tvNickname, tvProDes, userInformationLayout, vFitsSystemWindow);
    }
    // Turns the numeric ID into its full resource name for the message; for example, if iv_ai_icon
    // were absent, id would be R.id.iv_ai_icon and the message would end with that resource's
    // package-qualified name ending in id/iv_ai_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
