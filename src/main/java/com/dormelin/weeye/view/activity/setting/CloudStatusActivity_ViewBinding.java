/*
 * Binds eleven views of a CloudStatusActivity to its fields and sends clicks from four views to
 * onViewClicked with the clicked view: the buy text, the activation text, the upload loading image
 * and the toolbar right text. The handler is shared, so the activity must branch on the view it
 * gets. Views with listeners are also kept in private fields. unbind removes those listeners after
 * clearing the activity's fields, then runs the base cleanup.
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

public class CloudStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses its null state to reject a second call.
   */
  private CloudStatusActivity target;

  /**
   * Private references to the four clickable views exist only so unbind can clear their listeners.
   */
  private View view7f0a043a;

  private View view7f0a0438;

  private View view7f0a0296;

  private View view7f0a03b1;

  public CloudStatusActivity_ViewBinding(CloudStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudStatusActivity_ViewBinding(final CloudStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups: a missing id or a view of another class throws with the field name at bind
    // time.
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'status_img'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    View view;
    // One lookup serves both the typed field and the listener; castView checks the class and names
    // the field if it does not match.
    view = Utils.findRequiredView(source, R.id.tv_buy_cloud, "field 'tv_buy_cloud' and method 'onViewClicked'");
    target.tv_buy_cloud = Utils.castView(view, R.id.tv_buy_cloud, "field 'tv_buy_cloud'", TextView.class);
    view7f0a043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activation, "field 'tv_activation' and method 'onViewClicked'");
    target.tv_activation = Utils.castView(view, R.id.tv_activation, "field 'tv_activation'", TextView.class);
    view7f0a0438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so any view class in the layout is accepted for this id.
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
    // The toolbar right text is bound for its click only; the activity gets no field for it.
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
    CloudStatusActivity target = this.target;
    // Throws on a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Clearing each listener drops the captured activity reference, so these views cannot keep it
    // alive after unbind.
    view7f0a043a.setOnClickListener(null);
    view7f0a043a = null;
    view7f0a0438.setOnClickListener(null);
    view7f0a0438 = null;
    view7f0a0296.setOnClickListener(null);
    view7f0a0296 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;

    // The base binding is unbound last, after this subclass's fields and listeners.
    super.unbind();
  }
}
