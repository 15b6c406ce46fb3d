/*
 * ButterKnife binding for BleScanWifiActivity that finds its three views, a SwipeRefreshLayout, a
 * RecyclerView and a plain View, under a root, with ids from the base module's R class. unbind()
 * nulls them and may run once.
 */
package com.elvifen.module_add_device.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

/** Wires BleScanWifiActivity's views by name (its literal ids 7637, 7401, 8488). */
public class BleScanWifiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BleScanWifiActivity target;

  public BleScanWifiActivity_ViewBinding(BleScanWifiActivity target) {
    // The decor view is used as the root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BleScanWifiActivity_ViewBinding(BleScanWifiActivity target, View source) {
    super(target, source);
    this.target = target;
    // A missing id or a different widget class throws at bind time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.wifiListView = Utils.findRequiredViewAsType(source, R.id.wifiListView, "field 'wifiListView'", RecyclerView.class);
    // This is an untyped lookup; only the view's presence is checked.
    target.scanningWifiV = Utils.findRequiredView(source, R.id.scanningWifiV, "field 'scanningWifiV'");
  }

  @Override
  public void unbind() {
    BleScanWifiActivity target = this.target;
    // A repeated unbind() hits the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.swipeRefreshLayout = null;
    target.wifiListView = null;
    target.scanningWifiV = null;
    super.unbind();
  }
}
