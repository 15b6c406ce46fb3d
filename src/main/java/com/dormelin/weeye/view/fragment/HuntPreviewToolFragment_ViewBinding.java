/*
 * Looks up the preview toolbar's views in the inflated layout and stores them on the fragment's
 * fields. It routes clicks on fourteen of those views to the fragment's single OnClickView
 * handler, which has to tell them apart by the view it receives. The constructor does every lookup
 * up front, so the layout must contain every id or construction fails. Each view that gets a
 * listener is also held in this object's own fields, so unbind can detach its listener even where
 * the fragment keeps no field for it, as with iv_snap_l_new.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class HuntPreviewToolFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is set to null by unbind, and that null is how a second unbind call
     * is detected.
     */
    private HuntPreviewToolFragment target;

    /**
     * The fourteen views that get a click listener are held here rather than only on the fragment
     * so unbind can clear their listeners; each is assigned once in the constructor.
     */
    private View tvModeView;
    private View tvModeLView;
    private View ivRecordLView;
    private View ivRecordLNewView;
    private View ivSnapLView;
    private View ivCloudLView;
    private View ivVoiceLView;
    private View ivVoiceLNewView;
    private View ivFullScreenView;
    private View llToolLView;
    private View ivVoiceView;
    private View ivFeedView;
    private View ivFeedCallNewView;
    private View ivSnapLNewView;

    /**
     * source is the root of the inflated layout; Utils.findRequiredView throws
     * IllegalStateException, quoting the description string, when an id is absent, and castView
     * throws when the found view is not the requested class.
     */
    public HuntPreviewToolFragment_ViewBinding(final HuntPreviewToolFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is found once and then cast, so the same
        // instance gets the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'OnClickView'");
        target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        tvModeView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the
        // re-enable it posts to the main thread after the previous click has run; the flag it
        // checks is shared by all such listeners, so two quick taps on different buttons fire only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen listeners forward to this same handler and pass the clicked view,
                // so OnClickView must branch on that view or its id.
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_l, "field 'tv_mode_l' and method 'OnClickView'");
        target.tv_mode_l = Utils.castView(view, R.id.tv_mode_l, "field 'tv_mode_l'", TextView.class);
        tvModeLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
        target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
        ivRecordLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_l_new, "field 'iv_record_l_new' and method 'OnClickView'");
        target.iv_record_l_new = Utils.castView(view, R.id.iv_record_l_new, "field 'iv_record_l_new'", ImageView.class);
        ivRecordLNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
        target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
        ivSnapLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        // The two pronunciation icons are bound as fields only, with no listener, so taps on them
        // never reach OnClickView from here.
        target.iv_pronunciation_l = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l, "field 'iv_pronunciation_l'", ImageView.class);
        target.iv_pronunciation_l_new = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l_new, "field 'iv_pronunciation_l_new'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_l, "field 'iv_cloud_l' and method 'OnClickView'");
        target.iv_cloud_l = Utils.castView(view, R.id.iv_cloud_l, "field 'iv_cloud_l'", ImageView.class);
        ivCloudLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
        target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
        ivVoiceLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_l_new, "field 'iv_voice_l_new' and method 'OnClickView'");
        target.iv_voice_l_new = Utils.castView(view, R.id.iv_voice_l_new, "field 'iv_voice_l_new'", ImageView.class);
        ivVoiceLNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
        target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
        ivFullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l' and method 'OnClickView'");
        // ll_tool_l is stored as a plain View, so no cast check is made, yet it still forwards its
        // clicks to OnClickView.
        target.ll_tool_l = view;
        llToolLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        // These container views are required to exist but are stored untyped, so any view class in
        // the layout is accepted.
        target.ll_tool_l_new = Utils.findRequiredView(source, R.id.ll_tool_l_new, "field 'll_tool_l_new'");
        target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
        target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        // rl_control and rl_feed must be RelativeLayout instances in the layout; any other class
        // makes this lookup throw.
        target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
        target.rl_feed = Utils.findRequiredViewAsType(source, R.id.rl_feed, "field 'rl_feed'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_feed, "field 'iv_feed' and method 'OnClickView'");
        target.iv_feed = Utils.castView(view, R.id.iv_feed, "field 'iv_feed'", ImageView.class);
        ivFeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        target.iv_food = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'iv_food'", ImageView.class);
        target.iv_ptz_left = Utils.findRequiredViewAsType(source, R.id.iv_ptz_left, "field 'iv_ptz_left'", ImageView.class);
        target.iv_ptz_right = Utils.findRequiredViewAsType(source, R.id.iv_ptz_right, "field 'iv_ptz_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_feed_call_new, "field 'iv_feed_call_new' and method 'OnClickView'");
        target.iv_feed_call_new = Utils.castView(view, R.id.iv_feed_call_new, "field 'iv_feed_call_new'", ImageView.class);
        ivFeedCallNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
        target.v_1 = Utils.findRequiredView(source, R.id.v_1, "field 'v_1'");
        target.v_2 = Utils.findRequiredView(source, R.id.v_2, "field 'v_2'");
        // iv_snap_l_new is looked up only for its click: the fragment has no field for it, so
        // ivSnapLNewView is the only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_snap_l_new, "method 'OnClickView'");
        ivSnapLNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HuntPreviewToolFragment target = this.target;
        // After a first unbind target is already null, so a repeat call throws here instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_mode = null;
        target.tv_mode_l = null;
        target.iv_record_l = null;
        target.iv_record_l_new = null;
        target.iv_snap_l = null;
        target.iv_pronunciation_l = null;
        target.iv_pronunciation_l_new = null;
        target.iv_cloud_l = null;
        target.iv_voice_l = null;
        target.iv_voice_l_new = null;
        target.iv_full_screen = null;
        target.ll_tool_l = null;
        target.ll_tool_l_new = null;
        target.ll_tool = null;
        target.iv_voice = null;
        target.rl_control = null;
        target.rl_feed = null;
        target.iv_feed = null;
        target.iv_food = null;
        target.iv_ptz_left = null;
        target.iv_ptz_right = null;
        target.iv_feed_call_new = null;
        target.v_1 = null;
        target.v_2 = null;

        // Removing the listener drops the anonymous class and the fragment it captured, so the
        // view no longer keeps the fragment reachable.
        tvModeView.setOnClickListener(null);
        tvModeView = null;
        tvModeLView.setOnClickListener(null);
        tvModeLView = null;
        ivRecordLView.setOnClickListener(null);
        ivRecordLView = null;
        ivRecordLNewView.setOnClickListener(null);
        ivRecordLNewView = null;
        ivSnapLView.setOnClickListener(null);
        ivSnapLView = null;
        ivCloudLView.setOnClickListener(null);
        ivCloudLView = null;
        ivVoiceLView.setOnClickListener(null);
        ivVoiceLView = null;
        ivVoiceLNewView.setOnClickListener(null);
        ivVoiceLNewView = null;
        ivFullScreenView.setOnClickListener(null);
        ivFullScreenView = null;
        llToolLView.setOnClickListener(null);
        llToolLView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivFeedView.setOnClickListener(null);
        ivFeedView = null;
        ivFeedCallNewView.setOnClickListener(null);
        ivFeedCallNewView = null;
        ivSnapLNewView.setOnClickListener(null);
        ivSnapLNewView = null;
    }
}
