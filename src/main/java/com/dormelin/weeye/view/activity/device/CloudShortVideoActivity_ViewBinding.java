/*
 * Looks up the views of a video playback screen in a root view and stores them in
 * CloudShortVideoActivity's fields. Nine of them also get click listeners that forward to the
 * activity's onClickView. Those nine views are kept in this object's own fields as well, so unbind
 * can detach their listeners after it nulls every activity field. As in the other bindings, the
 * layout must exist before construction, and unbind is single-use because it clears target and
 * throws if target is already null.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.base.view.FlowLayout;
import com.dormelin.weeye.R;
import com.dormelin.weeye.widget.media.IjkVideoView;

/**
 * The target reference is set only between construction and unbind, and unbind also checks it to
 * tell whether it has already run.
 */
public class CloudShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CloudShortVideoActivity target;

  /**
   * These nine View fields exist only so unbind can clear their listeners; each of these views is
   * also stored in a field on the activity.
   */
  private View btnRefreshView;

  private View ivForwardBottomView;

  private View ivPauseBottomView;

  private View ivBackwardBottomView;

  private View ivMoreView;

  private View ivPauseView;

  private View tvDeleteView;

  private View tvShareView;

  private View tvDownloadView;

  /**
   * The decor view is the search root, so setContentView must already have run, or the first
   * required lookup throws.
   */
  public CloudShortVideoActivity_ViewBinding(CloudShortVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the nine anonymous listeners can capture it; they keep a reference to the
   * activity until unbind detaches them.
   */
  public CloudShortVideoActivity_ViewBinding(final CloudShortVideoActivity target, View source) {
    // The superclass binds first against the same source, so its own fields are set before the
    // lookups below run.
    super(target, source);

    this.target = target;

    View view;
    // This is bound as a plain View with no cast, so the activity field must be declared as View
    // for the assignment to compile.
    target.ll_preview = Utils.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.ll_video_view = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'll_video_view'", LinearLayout.class);
    // Lookups go by id, not by field name: here the field loadingView is filled from
    // preview_loading_view, and the quoted text names the field only for the error message thrown
    // when the id is absent or the class does not match.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.preview_loading_view, "field 'loadingView'", ChrysanthemumView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tvProgress'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    target.chk_playback_playing = Utils.findRequiredViewAsType(source, R.id.chk_playback_playing, "field 'chk_playback_playing'", CheckBox.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, and kept in btnRefreshView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickView'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    btnRefreshView = view;
    // A DebouncingOnClickListener ignores a click while an earlier debounced click is still
    // waiting to be re-enabled on the main thread, so rapid repeated taps reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls this same method with the clicked view, so
        // onClickView has to tell the sources apart by that view.
        target.onClickView(p0);
      }
    });
    target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
    target.controlTools = Utils.findRequiredViewAsType(source, R.id.control_tools, "field 'controlTools'", LinearLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvElapse = Utils.findRequiredViewAsType(source, R.id.tv_elapse, "field 'tvElapse'", TextView.class);
    // Neither sbTime nor sbTimeBottom gets a listener from this class; any seek handling has to be
    // attached elsewhere.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    target.cloudEncryptedLl = Utils.findRequiredView(source, R.id.ll_cloud_encrypted, "field 'cloudEncryptedLl'");
    target.tvCloudOpenTip = Utils.findRequiredViewAsType(source, R.id.tv_cloud_open_tip, "field 'tvCloudOpenTip'", TextView.class);
    target.loadVideoFailedLl = Utils.findRequiredView(source, R.id.ll_load_video_failed, "field 'loadVideoFailedLl'");
    target.tvUploadNotComplete = Utils.findRequiredViewAsType(source, R.id.tv_upload_not_complete, "field 'tvUploadNotComplete'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvElapseBottom = Utils.findRequiredViewAsType(source, R.id.tv_elapse_bottom, "field 'tvElapseBottom'", TextView.class);
    target.tvDurationBottom = Utils.findRequiredViewAsType(source, R.id.tv_duration_bottom, "field 'tvDurationBottom'", TextView.class);
    target.sbTimeBottom = Utils.findRequiredViewAsType(source, R.id.sb_time_bottom, "field 'sbTimeBottom'", SeekBar.class);
    // The bottom forward, pause and backward controls share onClickView with the top pause button
    // and the rest, so that method sees them only as different views.
    view = Utils.findRequiredView(source, R.id.iv_forward_bottom, "field 'ivForwardBottom' and method 'onClickView'");
    target.ivForwardBottom = Utils.castView(view, R.id.iv_forward_bottom, "field 'ivForwardBottom'", ImageView.class);
    ivForwardBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_bottom, "field 'ivPauseBottom' and method 'onClickView'");
    target.ivPauseBottom = Utils.castView(view, R.id.iv_pause_bottom, "field 'ivPauseBottom'", ImageView.class);
    ivPauseBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backward_bottom, "field 'ivBackwardBottom' and method 'onClickView'");
    target.ivBackwardBottom = Utils.castView(view, R.id.iv_backward_bottom, "field 'ivBackwardBottom'", ImageView.class);
    ivBackwardBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickView'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The next five bindings have no listener; they are only looked up, cast and stored for the
    // activity to fill in.
    target.layoutVideoAi = Utils.findRequiredViewAsType(source, R.id.layout_video_ai, "field 'layoutVideoAi'", LinearLayout.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.flVideoAiTag = Utils.findRequiredViewAsType(source, R.id.fl_video_ai_tag, "field 'flVideoAiTag'", FlowLayout.class);
    // ivPause is a second pause target apart from ivPauseBottom; both route to onClickView, which
    // has to treat them as separate views.
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClickView'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    ivPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layoutControlBottom = Utils.findRequiredViewAsType(source, R.id.layout_control_bottom, "field 'layoutControlBottom'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // The delete, share and download texts are click targets like the image buttons; their
    // listeners are cleared in unbind in the same order.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickView'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClickView'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClickView'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvViewVideo = Utils.findRequiredViewAsType(source, R.id.tv_view_video, "field 'tvViewVideo'", TextView.class);
    // llOutOfDate is also a plain View with no cast, like ll_preview and the other Ll fields
    // above.
    target.llOutOfDate = Utils.findRequiredView(source, R.id.ll_out_of_date, "field 'llOutOfDate'");
  }

  @Override
  public void unbind() {
    // The local copy lets target be cleared at once, so a second unbind throws
    // IllegalStateException instead of nulling the fields again.
    CloudShortVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a new binding added above needs a
    // matching line, or the activity keeps a reference to the view hierarchy after unbind.
    target.ll_preview = null;
    target.video_view = null;
    target.ll_video_view = null;
    target.loadingView = null;
    target.tvProgress = null;
    target.tvReconnectionDes = null;
    target.chk_playback_playing = null;
    target.btn_refresh = null;
    target.img_black = null;
    target.controlTools = null;
    target.ivVoice = null;
    target.tvElapse = null;
    target.sbTime = null;
    target.tvDuration = null;
    target.ivFullScreen = null;
    target.cloudEncryptedLl = null;
    target.tvCloudOpenTip = null;
    target.loadVideoFailedLl = null;
    target.tvUploadNotComplete = null;
    target.tvHelp = null;
    target.tvElapseBottom = null;
    target.tvDurationBottom = null;
    target.sbTimeBottom = null;
    target.ivForwardBottom = null;
    target.ivPauseBottom = null;
    target.ivBackwardBottom = null;
    target.ivMore = null;
    target.layoutVideoAi = null;
    target.sdvImage = null;
    target.tvEventTime = null;
    target.tvFeedback = null;
    target.flVideoAiTag = null;
    target.ivPause = null;
    target.layoutControlBottom = null;
    target.tvHistory = null;
    target.tvDelete = null;
    target.tvShare = null;
    target.tvDownload = null;
    target.image = null;
    target.tvViewVideo = null;
    target.llOutOfDate = null;

    // Each listener is removed before its field is cleared; otherwise the views would keep the
    // anonymous listeners and, through them, the activity.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    ivForwardBottomView.setOnClickListener(null);
    ivForwardBottomView = null;
    ivPauseBottomView.setOnClickListener(null);
    ivPauseBottomView = null;
    ivBackwardBottomView.setOnClickListener(null);
    ivBackwardBottomView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;

    // The superclass is unbound after this class has released all of its own bindings and
    // listeners.
    super.unbind();
  }
}
