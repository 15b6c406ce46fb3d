/*
 * Connects eighteen views of a CloudStatus2Activity to its fields and routes clicks on four views
 * to the one method onViewClicked, which receives the clicked view and must tell them apart
 * itself. Three of the clickable views are also stored on the activity; the toolbar right text
 * only gets a listener. Each clickable view is kept in a private field so unbind can remove its
 * listener. unbind clears the fields, then the listeners, then the base state, and throws if
 * called twice.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class CloudStatus2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudStatus2Activity target;

  /**
   * Kept only so unbind can remove the listener set on the activation-code view.
   */
  private View view7f0a0205;

  private View view7f0a02c5;

  private View view7f0a0296;

  private View view7f0a03b1;

  public CloudStatus2Activity_ViewBinding(CloudStatus2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudStatus2Activity_ViewBinding(final CloudStatus2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is looked up once. castView types it for the field, and the untyped reference is
    // reused for the listener; the description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_activation_code, "field 'tv_activation_code' and method 'onViewClicked'");
    target.tv_activation_code = Utils.castView(view, R.id.tv_activation_code, "field 'tv_activation_code'", TextView.class);
    view7f0a0205 = view;
    // All four listeners forward to the same handler with the view passed in, so the activity must
    // branch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_cloud_status = Utils.findRequiredViewAsType(source, R.id.iv_cloud_status, "field 'iv_cloud_status'", ImageView.class);
    target.tv_cloud_status = Utils.findRequiredViewAsType(source, R.id.tv_cloud_status, "field 'tv_cloud_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud_operation, "field 'tv_cloud_operation' and method 'onViewClicked'");
    target.tv_cloud_operation = Utils.castView(view, R.id.tv_cloud_operation, "field 'tv_cloud_operation'", TextView.class);
    view7f0a02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain required lookups with no listener; a wrong view class for any id throws here.
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'status_img'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.tv_buy_cloud = Utils.findRequiredViewAsType(source, R.id.tv_buy_cloud, "field 'tv_buy_cloud'", TextView.class);
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    target.tv_activation = Utils.findRequiredViewAsType(source, R.id.tv_activation, "field 'tv_activation'", TextView.class);
    // Bound as a plain View, so the layout may use any view class for this id; the same holds for
    // cloudView and ll_cloud_ex_tip.
    target.ll_cloud_upload = Utils.findRequiredView(source, R.id.ll_cloud_upload, "field 'll_cloud_upload'");
    target.sb_upload_cloud = Utils.findRequiredViewAsType(source, R.id.sb_upload_cloud, "field 'sb_upload_cloud'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.loading_upload_video, "field 'loading_upload_video' and method 'onViewClicked'");
    target.loading_upload_video = Utils.castView(view, R.id.loading_upload_video, "field 'loading_upload_video'", ImageView.class);
    view7f0a0296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTryDay = Utils.findRequiredViewAsType(source, R.id.iv_try_day, "field 'ivTryDay'", ImageView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    // The field name differs from the id layout_cloud, so changing the id means changing this
    // line.
    target.cloudView = Utils.findRequiredView(source, R.id.layout_cloud, "field 'cloudView'");
    target.ll_cloud_ex_tip = Utils.findRequiredView(source, R.id.ll_cloud_ex_tip, "field 'll_cloud_ex_tip'");
    // Only a listener is attached; no activity field refers to this view, so the private field
    // below is its only reference here.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStatus2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure partway still leaves this binding marked as
    // used.
    this.target = null;

    target.tv_activation_code = null;
    target.iv_cloud_status = null;
    target.tv_cloud_status = null;
    target.tv_cloud_operation = null;
    target.status_img = null;
    target.nickname_tv = null;
    target.validity_tv = null;
    target.status_tv = null;
    target.tv_buy_cloud = null;
    target.tv_or = null;
    target.tv_activation = null;
    target.ll_cloud_upload = null;
    target.sb_upload_cloud = null;
    target.loading_upload_video = null;
    target.ivTryDay = null;
    target.ivChange = null;
    target.cloudView = null;
    target.ll_cloud_ex_tip = null;

    // Each listener holds the final target captured in the constructor; setting it to null
    // releases the activity from views that may outlive it.
    view7f0a0205.setOnClickListener(null);
    view7f0a0205 = null;
    view7f0a02c5.setOnClickListener(null);
    view7f0a02c5 = null;
    view7f0a0296.setOnClickListener(null);
    view7f0a0296 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;

    // Base cleanup runs after both the fields and the four listeners have been cleared.
    super.unbind();
  }
}
