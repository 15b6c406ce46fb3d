/*
 * Binds the SingleVideoPlayActivity layout's views into the activity's fields and wires their
 * click handlers, using ButterKnife's Utils helpers on top of BaseActivity_ViewBinding. The
 * constructor looks up each required view by id in the source view and casts it where a type is
 * given. For twelve views it also installs a debouncing listener that forwards to
 * target.onClickView, and keeps each of those views in a private field. unbind reverses the work
 * once: it nulls every bound activity field, detaches the twelve listeners, then calls the base
 * unbind; a second call throws.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.NoScrollViewPager;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.widget.MyFrameLayout;
import com.dormelin.weeye.R;
import com.dormelin.weeye.widget.media.IjkVideoView;

public class SingleVideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Stays set until unbind runs; unbind nulls it and treats a null value as proof that the
     * bindings are already cleared.
     */
    private SingleVideoPlayActivity target;

    /**
     * Each of the twelve View fields holds a view that got a click listener in the constructor, so
     * unbind can remove it. For iv_back, tv_living_pet and img_living_pet, these fields are the
     * only references, because the activity has no field for them.
     */
    private View view2131624185;

    private View view2131624118;

    private View view2131624117;

    private View view2131624168;

    private View view2131624170;

    private View view2131624172;

    private View view2131624171;

    private View view2131624173;

    private View view2131624113;

    private View view2131624124;

    private View view2131624169;

    private View view2131624167;

    /**
     * Uses the window's decor view as the search root, so every id is looked up in the whole
     * window tree. The content view must already be set, or the first required lookup fails.
     */
    public SingleVideoPlayActivity_ViewBinding(SingleVideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * super runs first so the base class binds its own views before this class touches the same
     * source.
     */
    public SingleVideoPlayActivity_ViewBinding(final SingleVideoPlayActivity target, View source) {
        super(target, source);

        this.target = target;

        // Scratch reference reused for each view that needs both a field and a listener, before it
        // is stored in its view field.
        View view;
        // findRequiredView throws IllegalStateException if the id is absent from source, and the
        // quoted description only feeds that error message. A layout missing any of these ids
        // therefore fails here at bind time, not later at first use.
        target.loadingView = Utils.findRequiredView(source, R.id.preview_loading_view, "field 'loadingView'");
        target.loadingStateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'loadingStateDescTv'", TextView.class);
        target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
        // The description names both the field and onClickView so a missing view reports both
        // bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickView'");
        // castView throws if the found view is not an ImageView, so a changed widget type in the
        // layout fails here instead of with a ClassCastException later.
        target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
        // Kept so unbind can clear this view's listener after the activity field has been nulled.
        view2131624185 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks and only then calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click lands in the single onClickView method, which has to tell the
                // views apart by id.
                target.onClickView(v);
            }
        });
        // Views bound only to fields, with no listener, need no private reference here; unbind
        // simply nulls the activity field.
        target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
        target.ll_video_view = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'll_video_view'", LinearLayout.class);
        target.noSdView = Utils.findRequiredView(source, R.id.v_no_sd, "field 'noSdView'");
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.vp_single_play = Utils.findRequiredViewAsType(source, R.id.vp_single_play, "field 'vp_single_play'", NoScrollViewPager.class);
        target.ll_rec = Utils.findRequiredView(source, R.id.ll_rec, "field 'll_rec'");
        target.tv_bitrate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'tv_bitrate'", TextView.class);
        target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
        target.iv_electricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'iv_electricity'", ImageView.class);
        target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        target.ll_preview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'll_preview'", MyFrameLayout.class);
        target.interceptMediaToolClickView = Utils.findRequiredView(source, R.id.v_intercept_media_tool_click, "field 'interceptMediaToolClickView'");
        target.chk_playback_playing = Utils.findRequiredViewAsType(source, R.id.chk_playback_playing, "field 'chk_playback_playing'", CheckBox.class);
        target.ll_camera_info = Utils.findRequiredView(source, R.id.ll_camera_info, "field 'll_camera_info'");
        target.lowBatteryWarningTv = Utils.findRequiredView(source, R.id.tv_low_battery_warning, "field 'lowBatteryWarningTv'");
        // The field name and the layout id differ here, so renaming either one means editing this
        // line and the matching null in unbind.
        target.tr_playback = Utils.findRequiredViewAsType(source, R.id.tr_line, "field 'tr_playback'", RulerView.class);
        target.rl_time = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_time_progress = Utils.findRequiredViewAsType(source, R.id.rl_time_progress, "field 'rl_time_progress'", RelativeLayout.class);
        // video_view is cast to the app's IjkVideoView, so the layout must declare that exact
        // class or castView fails.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
        // Same field-plus-listener pattern as btn_refresh, so every tap on iv_tool_back also goes
        // through onClickView.
        view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'onClickView'");
        target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
        view2131624118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.rl_cloud_control = Utils.findRequiredViewAsType(source, R.id.rl_cloud_control, "field 'rl_cloud_control'", RelativeLayout.class);
        target.tvSleep = Utils.findRequiredViewAsType(source, R.id.text_sleep, "field 'tvSleep'", TextView.class);
        target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
        view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'ivScreenShot' and method 'onClickView'");
        // Cast to Fresco's SimpleDraweeView, so the layout's iv_screen_shot must be that widget or
        // a subclass of it.
        target.ivScreenShot = Utils.castView(view, R.id.iv_screen_shot, "field 'ivScreenShot'", SimpleDraweeView.class);
        view2131624117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.ivScreenShotVideo = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot_video, "field 'ivScreenShotVideo'", ImageView.class);
        target.ll_input_pwd = Utils.findRequiredViewAsType(source, R.id.ll_input_pwd, "field 'll_input_pwd'", LinearLayout.class);
        target.cloudEncryptedLl = Utils.findRequiredView(source, R.id.ll_cloud_encrypted, "field 'cloudEncryptedLl'");
        // iv_scale follows the same pattern; its reference is kept in view2131624168 for unbind.
        view = Utils.findRequiredView(source, R.id.iv_scale, "field 'iv_scale' and method 'onClickView'");
        target.iv_scale = Utils.castView(view, R.id.iv_scale, "field 'iv_scale'", ImageView.class);
        view2131624168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.ivNvrEntryList = Utils.findRequiredViewAsType(source, R.id.ivNvrEntryList, "field 'ivNvrEntryList'", ImageView.class);
        target.floatToolbar = Utils.findRequiredView(source, R.id.floatToolbar, "field 'floatToolbar'");
        target.floatBack = Utils.findRequiredViewAsType(source, R.id.floatBack, "field 'floatBack'", ImageView.class);
        target.floatTitle = Utils.findRequiredViewAsType(source, R.id.floatTitle, "field 'floatTitle'", TextView.class);
        target.floatSubmit = Utils.findRequiredViewAsType(source, R.id.floatSubmit, "field 'floatSubmit'", ImageView.class);
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.tv_hum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tv_hum'", TextView.class);
        target.iv_4g_traffic_manager = Utils.findRequiredViewAsType(source, R.id.iv_4g_traffic_manager, "field 'iv_4g_traffic_manager'", ImageView.class);
        target.lin_Ntv_pet = Utils.findRequiredViewAsType(source, R.id.lin_Ntv_pet, "field 'lin_Ntv_pet'", LinearLayout.class);
        // The four pet playback views bound from here to 168 each get their own listener and their
        // own saved reference, all routed to onClickView.
        view = Utils.findRequiredView(source, R.id.tv_playback_pet, "field 'tv_playback_pet' and method 'onClickView'");
        target.tv_playback_pet = Utils.castView(view, R.id.tv_playback_pet, "field 'tv_playback_pet'", TextView.class);
        view2131624170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_playback_cloud_pet, "field 'tv_playback_cloud_pet' and method 'onClickView'");
        target.tv_playback_cloud_pet = Utils.castView(view, R.id.tv_playback_cloud_pet, "field 'tv_playback_cloud_pet'", TextView.class);
        view2131624172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_playback_pet, "field 'img_playback_pet' and method 'onClickView'");
        target.img_playback_pet = Utils.castView(view, R.id.img_playback_pet, "field 'img_playback_pet'", ImageView.class);
        view2131624171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_playback_cloud_pet, "field 'img_playback_cloud_pet' and method 'onClickView'");
        target.img_playback_cloud_pet = Utils.castView(view, R.id.img_playback_cloud_pet, "field 'img_playback_cloud_pet'", ImageView.class);
        view2131624173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.view_pet = Utils.findRequiredView(source, R.id.view_pet, "field 'view_pet'");
        // tvCloudOpenTip is both a field and a click source; its listener is cleared through
        // view2131624113 in unbind.
        view = Utils.findRequiredView(source, R.id.tv_cloud_open_tip, "field 'tvCloudOpenTip' and method 'onClickView'");
        target.tvCloudOpenTip = Utils.castView(view, R.id.tv_cloud_open_tip, "field 'tvCloudOpenTip'", TextView.class);
        view2131624113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Bound for the click only: the activity gets no field for iv_back, so the view is reached
        // later only through view2131624124.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        view2131624124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // tv_living_pet and img_living_pet below are also click-only bindings kept solely in their
        // private fields.
        view = Utils.findRequiredView(source, R.id.tv_living_pet, "method 'onClickView'");
        view2131624169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_living_pet, "method 'onClickView'");
        view2131624167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    /**
     * unbind must run at most once per binding and only after the constructor has finished.
     */
    @Override
    public void unbind() {
        // The target is copied to a local so this.target can be cleared before the activity's
        // fields are reset.
        SingleVideoPlayActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step fails, the binding is already marked as cleared.
        this.target = null;

        // After this block, activity code that reads these fields sees null rather than views from
        // the old layout.
        target.loadingView = null;
        target.loadingStateDescTv = null;
        target.tvReconnectionDes = null;
        target.btn_refresh = null;
        target.img_black = null;
        target.ll_video_view = null;
        target.noSdView = null;
        target.tv_desc = null;
        target.vp_single_play = null;
        target.ll_rec = null;
        target.tv_bitrate = null;
        target.iv_wifi = null;
        target.iv_electricity = null;
        target.tv_mode = null;
        target.ll_preview = null;
        target.interceptMediaToolClickView = null;
        target.chk_playback_playing = null;
        target.ll_camera_info = null;
        target.lowBatteryWarningTv = null;
        target.tr_playback = null;
        target.rl_time = null;
        target.tv_time = null;
        target.rl_time_progress = null;
        target.video_view = null;
        target.iv_tool_back = null;
        target.rl_cloud_control = null;
        target.tvSleep = null;
        target.rv_cloud = null;
        target.ivScreenShot = null;
        target.ivScreenShotVideo = null;
        target.ll_input_pwd = null;
        target.cloudEncryptedLl = null;
        target.iv_scale = null;
        target.ivNvrEntryList = null;
        target.floatToolbar = null;
        target.floatBack = null;
        target.floatTitle = null;
        target.floatSubmit = null;
        target.tv_temp = null;
        target.tv_hum = null;
        target.iv_4g_traffic_manager = null;
        target.lin_Ntv_pet = null;
        target.tv_playback_pet = null;
        target.tv_playback_cloud_pet = null;
        target.img_playback_pet = null;
        target.img_playback_cloud_pet = null;
        target.view_pet = null;
        target.tvCloudOpenTip = null;

        // Removing the listeners drops the anonymous listener objects, which capture target, from
        // the views; each reference is then nulled.
        view2131624185.setOnClickListener(null);
        view2131624185 = null;
        view2131624118.setOnClickListener(null);
        view2131624118 = null;
        view2131624117.setOnClickListener(null);
        view2131624117 = null;
        view2131624168.setOnClickListener(null);
        view2131624168 = null;
        view2131624170.setOnClickListener(null);
        view2131624170 = null;
        view2131624172.setOnClickListener(null);
        view2131624172 = null;
        view2131624171.setOnClickListener(null);
        view2131624171 = null;
        view2131624173.setOnClickListener(null);
        view2131624173 = null;
        view2131624113.setOnClickListener(null);
        view2131624113 = null;
        view2131624124.setOnClickListener(null);
        view2131624124 = null;
        view2131624169.setOnClickListener(null);
        view2131624169 = null;
        view2131624167.setOnClickListener(null);
        view2131624167 = null;

        // The base unbind runs last, after this class's own bindings are gone.
        super.unbind();
    }
}
