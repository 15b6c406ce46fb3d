/*
 * Binds ShareTypeActivity's empty-state view, history list and pull-to-refresh layout to its
 * fields, and sends clicks on the QR-code and account share entries to its single onViewClicked
 * handler. The constructor looks up each view in the given root and fails at once if a view is
 * absent or has the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners. Unbind may run only once, after which the activity's bound fields are null.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class ShareTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareTypeActivity target;

  private View tvQrCodeShareView;

  private View tvAccountShareView;

  @UiThread
  public ShareTypeActivity_ViewBinding(ShareTypeActivity target) {
    // The one-argument form uses the window's decor view as the root, so views anywhere in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTypeActivity_ViewBinding(final ShareTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_qr_code_share, "method 'onViewClicked'");
    tvQrCodeShareView = view;
    // Clicks pass through a debouncing listener, so a quick repeat tap does not reach
    // onViewClicked twice; the handler tells the two entries apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_share, "method 'onViewClicked'");
    tvAccountShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareTypeActivity target = this.target;
    // Target is cleared right after this check, so a second unbind finds it null and throws; each
    // binding must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.rvHistory = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed before the references are dropped, so these views no longer hold the
    // anonymous listeners that capture the activity.
    tvQrCodeShareView.setOnClickListener(null);
    tvQrCodeShareView = null;
    tvAccountShareView.setOnClickListener(null);
    tvAccountShareView = null;

    super.unbind();
  }
}
