/*
 * Binds NetworkDiagnosticActivity's fifteen view fields from its layout with ButterKnife. Taps on
 * the refresh button, the Next view and the back arrow all go to the single onClickView method,
 * each through a debouncing listener, so the activity tells them apart by view id. unbind clears
 * every field and listener once; a second call throws.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.ChrysanthemumView;
import com.dormelin.weeye.R;

public class NetworkDiagnosticActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetworkDiagnosticActivity target;

  /**
   * Kept views for the refresh button, the Next view and the back arrow, in that field order, so
   * unbind can detach their listeners.
   */
  private View view2131296474;

  private View view2131296918;

  private View view2131296389;

  @UiThread
  public NetworkDiagnosticActivity_ViewBinding(NetworkDiagnosticActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkDiagnosticActivity_ViewBinding(final NetworkDiagnosticActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup passes a description naming the field, which ButterKnife puts in its
    // error when the id is missing from the layout.
    target.ivWifiStrength = Utils.findRequiredViewAsType(source, R.id.iv_wifi_strength, "field 'ivWifiStrength'", ImageView.class);
    target.tvWifiStrength = Utils.findRequiredViewAsType(source, R.id.tv_desc_wifi_strength, "field 'tvWifiStrength'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'tvContent'", TextView.class);
    // ll_preview is bound as a plain View, with no type cast.
    target.ll_preview = Utils.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
    target.ll_video_view = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'll_video_view'", LinearLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ChrysanthemumView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tvProgress'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.text_sleep, "field 'tvSleep'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    View view;
    // The refresh button and the Next view are each fetched once as a View, stored as a typed
    // field, and also given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickView'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
    target.tvBitrate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'tvBitrate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'tvNext' and method 'onClickView'");
    target.tvNext = Utils.castView(view, R.id.next, "field 'tvNext'", TextView.class);
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_des_title = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tv_des_title'", TextView.class);
    // The back arrow gets a listener but no field in the activity, so only the stored view
    // reference here keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkDiagnosticActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWifiStrength = null;
    target.tvWifiStrength = null;
    target.tvContent = null;
    target.ll_preview = null;
    target.ll_video_view = null;
    target.loading_view = null;
    target.tvProgress = null;
    target.tvReconnectionDes = null;
    target.tvSleep = null;
    target.iv_pic = null;
    target.btn_refresh = null;
    target.img_black = null;
    target.tvBitrate = null;
    target.tvNext = null;
    target.tv_des_title = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;

    // The base binding is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
