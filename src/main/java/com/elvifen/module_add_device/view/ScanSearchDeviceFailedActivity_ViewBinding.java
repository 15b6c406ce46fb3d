/*
 * ButterKnife binding for ScanSearchDeviceFailedActivity. It fills ten view fields on the
 * activity, then attaches one listener to four clickable views and keeps them in clickViews so
 * unbind() can detach them. Two of those four, tv_left_set and tv_right_text, are held only in
 * that array and are not stored on the activity.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

/** Wires ScanSearchDeviceFailedActivity's views and clicks (tv_help, tv_other_method, tv_left_set, tv_right_text → onViewClicked). */
public class ScanSearchDeviceFailedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanSearchDeviceFailedActivity target;
  /**
   * Holds every view that received the shared listener. unbind() walks it again, so any view added
   * to the constructor's array is released automatically.
   */
  private View[] clickViews;

  public ScanSearchDeviceFailedActivity_ViewBinding(ScanSearchDeviceFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanSearchDeviceFailedActivity_ViewBinding(final ScanSearchDeviceFailedActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws with its description if the id is missing or the view has another type,
    // so all ten fields and both extra click targets must be present in the layout.
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help' and method 'onViewClicked'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tvOtherMethod = Utils.findRequiredViewAsType(source, R.id.tv_other_method, "field 'tvOtherMethod' and method 'onViewClicked'", TextView.class);
    target.ll_to_ap = Utils.findRequiredViewAsType(source, R.id.ll_to_ap, "field 'll_to_ap'", LinearLayout.class);
    target.ll_to_ap_search = Utils.findRequiredViewAsType(source, R.id.ll_to_ap_search, "field 'll_to_ap_search'", LinearLayout.class);
    target.loadingDialogImg = Utils.findRequiredViewAsType(source, R.id.loading_dialog_img, "field 'loadingDialogImg'", ProgressBar.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, R.id.iv_retry, "field 'ivRetry'", ImageView.class);
    target.tv_fail_title = Utils.findRequiredViewAsType(source, R.id.tv_fail_title, "field 'tv_fail_title'", TextView.class);
    target.tv_fail_des = Utils.findRequiredViewAsType(source, R.id.tv_fail_des, "field 'tv_fail_des'", TextView.class);
    // onViewClicked receives the clicked View and must tell the four sources apart itself.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // tv_help and tvOtherMethod reuse the fields just bound instead of being looked up again.
    clickViews = new View[]{target.tv_help, target.tvOtherMethod,
        Utils.findRequiredView(source, R.id.tv_left_set, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'")};
    for (View v : clickViews) {
      v.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    ScanSearchDeviceFailedActivity target = this.target;
    // A second unbind() throws, because target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_check = null;
    target.tv_help = null;
    target.tv_feedback = null;
    target.tvOtherMethod = null;
    target.ll_to_ap = null;
    target.ll_to_ap_search = null;
    target.loadingDialogImg = null;
    target.ivRetry = null;
    target.tv_fail_title = null;
    target.tv_fail_des = null;
    // Detaches each listener so the views stop calling into the activity, then drops the array.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;
    super.unbind();
  }
}
