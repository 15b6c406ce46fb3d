/*
 * Binds SearchDeviceFailedActivity's annotated fields to views under a root view. Every click
 * listener it installs forwards the clicked view to onViewClicked, which branches on the view id.
 * It keeps each clickable view so unbind can detach the listeners and null the activity's fields,
 * and unbind may run only once.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

public class SearchDeviceFailedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchDeviceFailedActivity target;

  private View tvOtherMethodView;
  private View tvHelpView;
  private View tvLeftSetView;
  private View layoutRetryView;
  private View tvRightTextView;

  public SearchDeviceFailedActivity_ViewBinding(SearchDeviceFailedActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceFailedActivity_ViewBinding(final SearchDeviceFailedActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_other_method, "field 'tvOtherMethod' and method 'onViewClicked'");
    target.tvOtherMethod = Utils.castView(view, R.id.tv_other_method, "field 'tvOtherMethod'", TextView.class);
    tvOtherMethodView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned to fields; they get no click handling here.
    target.tv_fail_des = Utils.findRequiredViewAsType(source, R.id.tv_fail_des, "field 'tv_fail_des'", TextView.class);
    target.tv_fail_title = Utils.findRequiredViewAsType(source, R.id.tv_fail_title, "field 'tv_fail_title'", TextView.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, R.id.ivRetry, "field 'ivRetry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'onViewClicked'");
    target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    // This view has no field in the activity; only its click is wired, and the same holds for
    // layout_retry and tv_right_text below.
    view = Utils.findRequiredView(source, R.id.tv_left_set, "method 'onViewClicked'");
    tvLeftSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_retry, "method 'onViewClicked'");
    layoutRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceFailedActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtherMethod = null;
    target.tv_fail_des = null;
    target.tv_fail_title = null;
    target.ivRetry = null;
    target.tv_help = null;
    target.tv_feedback = null;

    // Removing the listeners drops their captured reference to the activity along with the stored
    // view.
    tvOtherMethodView.setOnClickListener(null);
    tvOtherMethodView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvLeftSetView.setOnClickListener(null);
    tvLeftSetView = null;
    layoutRetryView.setOnClickListener(null);
    layoutRetryView = null;
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
