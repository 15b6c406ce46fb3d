/*
 * Looks up the views of a bell call screen in a root view, stores them in BellCallActivity's
 * fields, and sends clicks on six of them to the activity's onClickView; unbind undoes both. Each
 * view that gets a listener is also kept in a field of this object, so unbind can detach it. The
 * layout must be inflated before construction. unbind may run only once, and afterwards every
 * field set here on the activity is null.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.LoadingView;
import com.dormelin.weeye.R;

/**
 * The target field is set only between construction and unbind, and unbind also checks it to tell
 * whether it has already run.
 */
public class BellCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BellCallActivity target;

  /**
   * These six View fields exist only so unbind can clear their click listeners; accept, refuse and
   * hangup have no matching field on the activity.
   */
  private View ivRefreshView;

  private View layoutCallCallView;

  private View btnMessageView;

  private View btnAcceptView;

  private View btnRefuseView;

  private View ivHangupView;

  /**
   * The window's decor view is the search root, so ids are searched across the whole window;
   * calling this before setContentView makes the first required lookup throw.
   */
  public BellCallActivity_ViewBinding(BellCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; they keep calling the
   * activity until unbind removes them.
   */
  public BellCallActivity_ViewBinding(final BellCallActivity target, View source) {
    // The superclass binds against the same root first, so its fields are set before this class's
    // lookups begin.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field text in the
    // message, when the id is missing under source or the view is not the given class, so a
    // changed layout fails here and not later as a NullPointerException.
    target.sdvPreviewImage = Utils.findRequiredViewAsType(source, R.id.sdv_preview_image, "field 'sdvPreviewImage'", SimpleDraweeView.class);
    target.ivVoiceBell = Utils.findRequiredViewAsType(source, R.id.iv_voice_bell, "field 'ivVoiceBell'", ImageView.class);
    target.tvBellName = Utils.findRequiredViewAsType(source, R.id.tv_bell_name, "field 'tvBellName'", TextView.class);
    target.tvBellNameFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_bell_name_full_screen, "field 'tvBellNameFullScreen'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.layoutCalling = Utils.findRequiredViewAsType(source, R.id.layout_calling, "field 'layoutCalling'", LinearLayout.class);
    target.layoutPreview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'layoutPreview'", RelativeLayout.class);
    target.anchorView = Utils.findRequiredViewAsType(source, R.id.rl_anchor, "field 'anchorView'", RelativeLayout.class);
    target.layoutPreviewPlay = Utils.findRequiredViewAsType(source, R.id.layout_preview_play, "field 'layoutPreviewPlay'", RelativeLayout.class);
    target.layoutPreviewSurface = Utils.findRequiredViewAsType(source, R.id.layout_preview_surface, "field 'layoutPreviewSurface'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, and kept in ivRefreshView for unbind; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClickView'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // A DebouncingOnClickListener ignores a click while an earlier debounced click is still
    // waiting to be re-enabled on the main thread, so a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this class goes to this one method with the clicked view, so onClickView
        // must tell the sources apart by that view.
        target.onClickView(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'tvVoiceStatus'", TextView.class);
    target.layoutSpeak = Utils.findRequiredViewAsType(source, R.id.layout_speak, "field 'layoutSpeak'", LinearLayout.class);
    target.cbxTalk = Utils.findRequiredViewAsType(source, R.id.cbx_talk, "field 'cbxTalk'", CheckBox.class);
    target.cbxMute = Utils.findRequiredViewAsType(source, R.id.cbx_mute, "field 'cbxMute'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_call_call, "field 'layoutCallCall' and method 'onClickView'");
    target.layoutCallCall = Utils.castView(view, R.id.layout_call_call, "field 'layoutCallCall'", RelativeLayout.class);
    layoutCallCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivCallCall = Utils.findRequiredViewAsType(source, R.id.iv_call_call, "field 'ivCallCall'", ImageView.class);
    target.tvCallCall = Utils.findRequiredViewAsType(source, R.id.tv_call_call, "field 'tvCallCall'", TextView.class);
    target.tvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'tvSpeakTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClickView'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // This is bound with findRequiredView and no cast, so any view type is accepted for this id.
    target.layoutVoiceMail = Utils.findRequiredView(source, R.id.layout_voice_mail, "field 'layoutVoiceMail'");
    target.snapPlayView = Utils.findRequiredViewAsType(source, R.id.iv_snap_shot, "field 'snapPlayView'", ImageSwitcher.class);
    target.ll_sound_touch = Utils.findRequiredView(source, R.id.ll_sound_touch, "field 'll_sound_touch'");
    target.ll_relay = Utils.findRequiredView(source, R.id.ll_relay, "field 'll_relay'");
    target.iv_relay = Utils.findRequiredViewAsType(source, R.id.iv_relay, "field 'iv_relay'", ImageView.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'mSwitchLayout'", LinearLayout.class);
    target.mOpenDoorView = Utils.findRequiredViewAsType(source, R.id.iv_open_door, "field 'mOpenDoorView'", ImageView.class);
    target.mLightOnView = Utils.findRequiredViewAsType(source, R.id.iv_light_on, "field 'mLightOnView'", ImageView.class);
    target.mLightOffView = Utils.findRequiredViewAsType(source, R.id.iv_light_off, "field 'mLightOffView'", ImageView.class);
    target.mOpenDoorLockView = Utils.findRequiredViewAsType(source, R.id.iv_open_door_lock, "field 'mOpenDoorLockView'", ImageView.class);
    // The description names only the method, because this view is a click target that is never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickView'");
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClickView'");
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hangup, "method 'onClickView'");
    ivHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and cleared before anything else, so a second unbind throws
    // IllegalStateException instead of repeating the work.
    BellCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvPreviewImage = null;
    target.ivVoiceBell = null;
    target.tvBellName = null;
    target.tvBellNameFullScreen = null;
    target.tvStatus = null;
    target.layoutCalling = null;
    target.layoutPreview = null;
    target.anchorView = null;
    target.layoutPreviewPlay = null;
    target.layoutPreviewSurface = null;
    target.loadingView = null;
    target.ivRefresh = null;
    target.layoutStatus = null;
    target.tvVoiceStatus = null;
    target.layoutSpeak = null;
    target.cbxTalk = null;
    target.cbxMute = null;
    target.layoutCallCall = null;
    target.ivCallCall = null;
    target.tvCallCall = null;
    target.tvSpeakTime = null;
    target.btnMessage = null;
    target.layoutVoiceMail = null;
    target.snapPlayView = null;
    target.ll_sound_touch = null;
    target.ll_relay = null;
    target.iv_relay = null;
    target.mSwitchLayout = null;
    target.mOpenDoorView = null;
    target.mLightOnView = null;
    target.mLightOffView = null;
    target.mOpenDoorLockView = null;

    // Each anonymous listener holds the activity, so removing them stops clicks from reaching
    // onClickView after unbind.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    layoutCallCallView.setOnClickListener(null);
    layoutCallCallView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    ivHangupView.setOnClickListener(null);
    ivHangupView = null;

    // The superclass is unbound last, after this class has released everything it bound.
    super.unbind();
  }
}
