/*
 * Connects the multi-video screen's widgets to fields on MultiVideoActivity and sends clicks on
 * three of them to its onClickView method. The constructor looks up each view by id, casts it
 * where a type is needed and stores it in the activity, attaching debounced click listeners along
 * the way. The layout must already be inflated, because a missing or wrongly typed view makes the
 * lookup throw. unbind reverses this: it clears every field, detaches the three listeners and then
 * lets the base class release its own bindings, and it may run only once.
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

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.PTZRoundView;
import com.dormelin.weeye.R;

public class MultiVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings have already
     * been released.
     */
    private MultiVideoActivity target;

    /**
     * Only views that got a click listener are kept, because unbind must detach those listeners
     * and has no other reference to the views.
     */
    private View view2131231867;
    private View view2131231561;
    private View view2131231500;

    /**
     * Searches the activity's whole window, so setContentView must have run before this
     * constructor, or the first required lookup fails.
     */
    public MultiVideoActivity_ViewBinding(MultiVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MultiVideoActivity_ViewBinding(final MultiVideoActivity target, View source) {
        // The base binding handles the base activity's own views first, so the fields it fills are
        // ready before this class fills its own.
        super(target, source);

        this.target = target;

        // ll_preview is stored as a plain View with no cast, while each later
        // findRequiredViewAsType call throws an IllegalStateException that names the field if the
        // id is missing or the view has the wrong class.
        target.ll_preview = Utils.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
        // Field names do not always match ids: ll_tool_p comes from bottomLayout and bottomSnap
        // from bottom_snop, so search the layout by the id given here.
        target.ll_tool_p = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'll_tool_p'", LinearLayout.class);
        target.bottomSnap = Utils.findRequiredViewAsType(source, R.id.bottom_snop, "field 'bottomSnap'", TextView.class);
        target.bottomRecord = Utils.findRequiredViewAsType(source, R.id.bottom_record, "field 'bottomRecord'", TextView.class);
        target.bottomCall = Utils.findRequiredViewAsType(source, R.id.bottom_pronunciation, "field 'bottomCall'", TextView.class);
        target.bottomVoice = Utils.findRequiredViewAsType(source, R.id.bottom_voice, "field 'bottomVoice'", TextView.class);
        target.bottomEnlarge = Utils.findRequiredViewAsType(source, R.id.bottom_enlarge, "field 'bottomEnlarge'", TextView.class);
        target.ivLandBack = Utils.findRequiredViewAsType(source, R.id.iv_land_back, "field 'ivLandBack'", ImageView.class);
        target.layout_cloud_p = Utils.findRequiredViewAsType(source, R.id.layout_cloud_p, "field 'layout_cloud_p'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // so an error message points at each use.
        view = Utils.findRequiredView(source, R.id.tv_cloud_p, "field 'tv_cloud_p' and method 'onClickView'");
        target.tv_cloud_p = Utils.castView(view, R.id.tv_cloud_p, "field 'tv_cloud_p'", TextView.class);
        view2131231867 = view;
        // All three listeners call the same onClickView, which has to tell the clicks apart by the
        // view passed in; the debouncing listener drops a repeated click that arrives before it
        // re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.rl_cloud_control_p = Utils.findRequiredViewAsType(source, R.id.rl_cloud_control_p, "field 'rl_cloud_control_p'", RelativeLayout.class);
        target.rv_cloud_p = Utils.findRequiredViewAsType(source, R.id.rv_cloud_p, "field 'rv_cloud_p'", PTZRoundView.class);
        target.rl_cloud_control = Utils.findRequiredViewAsType(source, R.id.rl_cloud_control, "field 'rl_cloud_control'", RelativeLayout.class);
        target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
        target.ll_tool_l = Utils.findRequiredViewAsType(source, R.id.ll_tool_l, "field 'll_tool_l'", LinearLayout.class);
        target.iv_record_l = Utils.findRequiredViewAsType(source, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
        target.iv_snap_l = Utils.findRequiredViewAsType(source, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
        target.iv_pronunciation_l = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l, "field 'iv_pronunciation_l'", ImageView.class);
        target.iv_voice_l = Utils.findRequiredViewAsType(source, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_l, "field 'iv_cloud_l' and method 'onClickView'");
        target.iv_cloud_l = Utils.castView(view, R.id.iv_cloud_l, "field 'iv_cloud_l'", ImageView.class);
        view2131231561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // tv_model_l is read from the id tv_mode_l.
        target.tv_model_l = Utils.findRequiredViewAsType(source, R.id.tv_mode_l, "field 'tv_model_l'", TextView.class);
        target.iv_reduce_l = Utils.findRequiredViewAsType(source, R.id.iv_reduce_l, "field 'iv_reduce_l'", ImageView.class);
        target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", RelativeLayout.class);
        target.noLongerShow = Utils.findRequiredViewAsType(source, R.id.chk_no_longer_show, "field 'noLongerShow'", CheckBox.class);
        target.btnGuideClose = Utils.findRequiredViewAsType(source, R.id.btn_guide_close, "field 'btnGuideClose'", TextView.class);
        // iv_back gets a click handler but no field, so view2131231500 is the only reference this
        // class keeps to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        view2131231500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing below after the field is
        // set to null.
        MultiVideoActivity target = this.target;
        // A second call fails here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, any later activity code that uses them will throw a
        // NullPointerException.
        target.ll_preview = null;
        target.ll_tool_p = null;
        target.bottomSnap = null;
        target.bottomRecord = null;
        target.bottomCall = null;
        target.bottomVoice = null;
        target.bottomEnlarge = null;
        target.ivLandBack = null;
        target.layout_cloud_p = null;
        target.tv_cloud_p = null;
        target.rl_cloud_control_p = null;
        target.rv_cloud_p = null;
        target.rl_cloud_control = null;
        target.rv_cloud = null;
        target.ll_tool_l = null;
        target.iv_record_l = null;
        target.iv_snap_l = null;
        target.iv_pronunciation_l = null;
        target.iv_voice_l = null;
        target.iv_cloud_l = null;
        target.tv_model_l = null;
        target.iv_reduce_l = null;
        target.layoutGuide = null;
        target.noLongerShow = null;
        target.btnGuideClose = null;

        // The anonymous listeners capture target, so detaching them keeps the views from holding
        // the activity after unbind.
        view2131231867.setOnClickListener(null);
        view2131231867 = null;
        view2131231561.setOnClickListener(null);
        view2131231561 = null;
        view2131231500.setOnClickListener(null);
        view2131231500 = null;

        // The base class is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
