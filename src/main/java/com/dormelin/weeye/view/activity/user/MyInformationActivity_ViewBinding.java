/*
 * Binds MyInformationActivity's profile views to its fields and routes clicks on seven rows to its
 * single onViewClicked(View) handler. The constructor looks up each view, and unbind reverses all
 * of it.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

/**
 * Butter Knife binding for MyInformationActivity, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class MyInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity. unbind sets this to null, which is how a second unbind is detected.
   */
  private MyInformationActivity target;

  /**
   * Each clicked view is kept in its own field only so unbind can remove its listener later.
   */
  private View profilePhotoLayoutClickView;

  private View nicknameLayoutClickView;

  private View qrCodeLayoutClickView;

  private View resetPasswordLayoutClickView;

  private View logoutLayoutClickView;

  private View emailLayoutClickView;

  private View layoutAccountClickView;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    // Without an explicit root, the binding searches the whole window, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.simpleDraweeViewHead = Utils.findRequiredViewAsType(source, R.id.simple_draweeview_head, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    // Looked up as a plain View, with no type check.
    target.regionLayout = Utils.findRequiredView(source, R.id.region_layout, "field 'regionLayout'");
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_verification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tv_verification'", TextView.class);
    target.iv_verification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'iv_verification'", ImageView.class);
    target.iv_arrow_account = Utils.findRequiredViewAsType(source, R.id.iv_arrow_account, "field 'iv_arrow_account'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_photo_layout, "method 'onViewClicked'");
    profilePhotoLayoutClickView = view;
    // DebouncingOnClickListener ignores a second click until the first has been handled, so a
    // double tap opens a screen only once. Each listener captures target, which is why the
    // listeners are cleared in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same method, which has to tell the rows apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onViewClicked'");
    nicknameLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_layout, "method 'onViewClicked'");
    qrCodeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is both stored in the activity and given a listener, so it is counted twice in the
    // error description.
    view = Utils.findRequiredView(source, R.id.reset_password_layout, "field 'resetPasswordLayout' and method 'onViewClicked'");
    target.resetPasswordLayout = view;
    resetPasswordLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onViewClicked'");
    logoutLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the reset-password row, the email row is kept as a field as well as being clickable.
    view = Utils.findRequiredView(source, R.id.email_layout, "field 'email_layout' and method 'onViewClicked'");
    target.email_layout = view;
    emailLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onViewClicked'");
    layoutAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInformationActivity target = this.target;
    // A repeated call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeViewHead = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.tvRegion = null;
    target.regionLayout = null;
    // Also clears the two fields that were bound together with their click handlers.
    target.resetPasswordLayout = null;
    target.email_layout = null;
    target.tv_email = null;
    target.tv_verification = null;
    target.iv_verification = null;
    target.iv_arrow_account = null;

    // Removing listeners breaks the link from the views back to the activity that each anonymous
    // listener holds.
    profilePhotoLayoutClickView.setOnClickListener(null);
    profilePhotoLayoutClickView = null;
    nicknameLayoutClickView.setOnClickListener(null);
    nicknameLayoutClickView = null;
    qrCodeLayoutClickView.setOnClickListener(null);
    qrCodeLayoutClickView = null;
    resetPasswordLayoutClickView.setOnClickListener(null);
    resetPasswordLayoutClickView = null;
    logoutLayoutClickView.setOnClickListener(null);
    logoutLayoutClickView = null;
    emailLayoutClickView.setOnClickListener(null);
    emailLayoutClickView = null;
    layoutAccountClickView.setOnClickListener(null);
    layoutAccountClickView = null;

    // Called last, after this class's own bindings, so the base binding clears its part
    // afterwards.
    super.unbind();
  }
}
