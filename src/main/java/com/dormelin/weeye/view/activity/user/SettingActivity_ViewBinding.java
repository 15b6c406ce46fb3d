/*
 * Binds SettingActivity's views (switches, labels and rows) to its fields and routes clicks on
 * five rows to its single onViewClicked(View) handler. Construction looks up every view and
 * attaches the listeners; unbind clears the fields and listeners and then calls the base binding's
 * unbind. After unbind, the activity's fields for these views are null.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenrofen.base.view.SwitchButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

/**
 * Butter Knife binding for SettingActivity, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * These views are kept in fields only so unbind can remove their click listeners.
   */
  private View appVersionLayoutClickView;

  private View clearCacheLayoutClickView;

  private View comUserAgreementClickView;

  private View comPrivacyPolicyClickView;

  private View tvDeleteClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the lookups search the whole window, so this must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // Each switch must exist in the layout and be a SwitchButton, otherwise binding stops with an
    // exception.
    target.switchHardDecoding = Utils.findRequiredViewAsType(source, R.id.switch_hard_decoding, "field 'switchHardDecoding'", SwitchButton.class);
    target.switchKeepAlive = Utils.findRequiredViewAsType(source, R.id.switch_keep_alive, "field 'switchKeepAlive'", SwitchButton.class);
    target.switchCallRing = Utils.findRequiredViewAsType(source, R.id.switch_call_ring, "field 'switchCallRing'", SwitchButton.class);
    target.openMqttButton = Utils.findRequiredViewAsType(source, R.id.switch_open_mqttpush, "field 'openMqttButton'", SwitchButton.class);
    target.switchWindow = Utils.findRequiredViewAsType(source, R.id.switch_window_preview, "field 'switchWindow'", SwitchButton.class);
    target.ivUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'ivUpdateDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLineDelete = Utils.findRequiredViewAsType(source, R.id.tv_line_delete, "field 'tvLineDelete'", TextView.class);
    target.fingerprintLockButton = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint_lock, "field 'fingerprintLockButton'", SwitchButton.class);
    target.layoutReceiveMagAlarm = Utils.findRequiredViewAsType(source, R.id.layout_receive_msg_alarm, "field 'layoutReceiveMagAlarm'", RelativeLayout.class);
    target.tvDescReceiveMsgAlarm = Utils.findRequiredViewAsType(source, R.id.tv_desc_receive_msg_alarm, "field 'tvDescReceiveMsgAlarm'", TextView.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.layoutCallRing = Utils.findRequiredView(source, R.id.layout_call_ring, "field 'layoutCallRing'");
    target.switchPromotionButton = Utils.findRequiredViewAsType(source, R.id.switch_open_promotion_msg, "field 'switchPromotionButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.app_version_layout, "method 'onViewClicked'");
    appVersionLayoutClickView = view;
    // A debounced listener drops a second click until the first has been handled. It captures
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all five rows and has to tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onViewClicked'");
    clearCacheLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.com_user_agreement, "method 'onViewClicked'");
    comUserAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.com_privacy_policy, "method 'onViewClicked'");
    comPrivacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteLayout' and method 'onViewClicked'");
    // The view with id tv_delete must be a LinearLayout for castView to succeed. It is used both
    // as the deleteLayout field and as a click target.
    target.deleteLayout = Utils.castView(view, R.id.tv_delete, "field 'deleteLayout'", LinearLayout.class);
    tvDeleteClickView = view;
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
    SettingActivity target = this.target;
    // A repeated unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the check above.
    this.target = null;

    target.tvCacheSize = null;
    target.switchHardDecoding = null;
    target.switchKeepAlive = null;
    target.switchCallRing = null;
    target.openMqttButton = null;
    target.switchWindow = null;
    target.ivUpdateDot = null;
    target.tvVersion = null;
    // Clears deleteLayout together with the other fields, even though it was bound along with a
    // click handler.
    target.deleteLayout = null;
    target.tvLineDelete = null;
    target.fingerprintLockButton = null;
    target.layoutReceiveMagAlarm = null;
    target.tvDescReceiveMsgAlarm = null;
    target.layoutCallRing = null;
    target.switchPromotionButton = null;

    // Removing listeners ends each view's reference back to the activity held by the anonymous
    // listener.
    appVersionLayoutClickView.setOnClickListener(null);
    appVersionLayoutClickView = null;
    clearCacheLayoutClickView.setOnClickListener(null);
    clearCacheLayoutClickView = null;
    comUserAgreementClickView.setOnClickListener(null);
    comUserAgreementClickView = null;
    comPrivacyPolicyClickView.setOnClickListener(null);
    comPrivacyPolicyClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
