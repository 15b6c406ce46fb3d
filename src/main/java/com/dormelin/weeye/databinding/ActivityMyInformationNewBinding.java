/*
 * Binds the twenty-two required views of the activity_my_information_new layout, whose root is a
 * LinearLayout, to typed final fields. Either inflate method creates the tree and calls bind, and
 * bind can also wrap a root inflated elsewhere. bind looks up each view by ID in field order, then
 * builds the instance through the private constructor or throws for the first ID it cannot find.
 * Some IDs also appear in the login binding with another class: layout_account is a
 * TextInputLayout there and a RelativeLayout here. Each bind therefore only succeeds on a root
 * from its own layout.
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

public final class ActivityMyInformationNewBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ImageView ivArrowAccount;

  @NonNull
  public final ImageView ivVerification;

  @NonNull
  public final RelativeLayout layoutAccount;

  /**
   * Held as a TextView, so only TextView methods are available on it without a cast and children
   * cannot be added to it.
   */
  @NonNull
  public final TextView logoutLayout;

  @NonNull
  public final RelativeLayout nicknameLayout;

  @NonNull
  public final RelativeLayout profilePhotoLayout;

  @NonNull
  public final RelativeLayout qrCodeLayout;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final LinearLayout resetPasswordLayout;

  @NonNull
  public final SimpleDraweeView simpleDraweeviewHead;

  /**
   * Typed only as plain View, so any view class under tool_bar is accepted, and callers needing a
   * more specific API must cast it themselves.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvVerification;

  /**
   * Stores references that bind has already checked for null; being private, it can be reached
   * only through bind.
   */
  private ActivityMyInformationNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emailLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivArrow1,
      @NonNull ImageView ivArrow3, @NonNull ImageView ivArrowAccount,
      @NonNull ImageView ivVerification, @NonNull RelativeLayout layoutAccount,
      @NonNull TextView logoutLayout, @NonNull RelativeLayout nicknameLayout,
      @NonNull RelativeLayout profilePhotoLayout, @NonNull RelativeLayout qrCodeLayout,
      @NonNull RelativeLayout regionLayout, @NonNull LinearLayout resetPasswordLayout,
      @NonNull SimpleDraweeView simpleDraweeviewHead, @NonNull View toolBar, @NonNull TextView tv,
      @NonNull TextView tvAccount, @NonNull TextView tvAccountTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvNickname, @NonNull TextView tvRegion, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.ivArrow = ivArrow;
    this.ivArrow1 = ivArrow1;
    this.ivArrow3 = ivArrow3;
    this.ivArrowAccount = ivArrowAccount;
    this.ivVerification = ivVerification;
    this.layoutAccount = layoutAccount;
    this.logoutLayout = logoutLayout;
    this.nicknameLayout = nicknameLayout;
    this.profilePhotoLayout = profilePhotoLayout;
    this.qrCodeLayout = qrCodeLayout;
    this.regionLayout = regionLayout;
    this.resetPasswordLayout = resetPasswordLayout;
    this.simpleDraweeviewHead = simpleDraweeviewHead;
    this.toolBar = toolBar;
    this.tv = tv;
    this.tvAccount = tvAccount;
    this.tvAccountTitle = tvAccountTitle;
    this.tvEmail = tvEmail;
    this.tvNickname = tvNickname;
    this.tvRegion = tvRegion;
    this.tvVerification = tvVerification;
  }

  /**
   * The LinearLayout that bind received, so after inflate it is the inflated layout root rather
   * than any container it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInformationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: the root gets no parent-derived layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInformationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because attaching there would make it
    // return the parent instead of this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.activity_my_information_new, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInformationNewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out and its ID is reported.
    int id;
    // Example: a layout lacking tv_email passes the first eighteen lookups, the nineteenth finds
    // null with id set to R.id.tv_email, and the break jumps past the return to the exception;
    // tv_nickname, tv_region and tv_verification are never searched.
    missingId: {
      id = R.id.email_layout;
      LinearLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_1;
      ImageView ivArrow1 = rootView.findViewById(id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_3;
      ImageView ivArrow3 = rootView.findViewById(id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_account;
      ImageView ivArrowAccount = rootView.findViewById(id);
      if (ivArrowAccount == null) {
        break missingId;
      }

      id = R.id.iv_verification;
      ImageView ivVerification = rootView.findViewById(id);
      if (ivVerification == null) {
        break missingId;
      }

      id = R.id.layout_account;
      // Must be a RelativeLayout here; a TextInputLayout under this ID would throw
      // ClassCastException on this assignment rather than fail the null check.
      RelativeLayout layoutAccount = rootView.findViewById(id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      TextView logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.nickname_layout;
      RelativeLayout nicknameLayout = rootView.findViewById(id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.profile_photo_layout;
      RelativeLayout profilePhotoLayout = rootView.findViewById(id);
      if (profilePhotoLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      RelativeLayout qrCodeLayout = rootView.findViewById(id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.region_layout;
      RelativeLayout regionLayout = rootView.findViewById(id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.reset_password_layout;
      LinearLayout resetPasswordLayout = rootView.findViewById(id);
      if (resetPasswordLayout == null) {
        break missingId;
      }

      id = R.id.simple_draweeview_head;
      SimpleDraweeView simpleDraweeviewHead = rootView.findViewById(id);
      if (simpleDraweeviewHead == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // With View as the target type this lookup cannot fail on class, only on the ID being
      // absent.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = rootView.findViewById(id);
      if (tvVerification == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root class clears all twenty-two lookups
      // and then fails this cast with ClassCastException.
      return new ActivityMyInformationNewBinding((LinearLayout) rootView, emailLayout, ivArrow,
          ivArrow1, ivArrow3, ivArrowAccount, ivVerification, layoutAccount, logoutLayout,
          nicknameLayout, profilePhotoLayout, qrCodeLayout, regionLayout, resetPasswordLayout,
          simpleDraweeviewHead, toolBar, tv, tvAccount, tvAccountTitle, tvEmail, tvNickname,
          tvRegion, tvVerification);
    }
    // id still holds the last ID tried, and getResourceName turns it into its package:type/entry
    // name, so the message identifies the missing view without a numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
