/*
 * Binds ApConnectActivity's views and click handlers. The constructor finds each view by id in the
 * source view, casts it to the field's type and stores it on the activity. Clicks are wrapped in
 * debouncing listeners that call playSound, goWifiSettingActivity and goHelp. The three clickable
 * views are kept so unbind can detach their listeners. unbind nulls every field it set, then lets
 * the base binding unbind, and a second call throws.
 */
package com.elvifen.module_add_device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;

public class ApConnectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApConnectActivity target;

    private View view1978;
    private View view1c45;
    private View view1f6a;

    public ApConnectActivity_ViewBinding(ApConnectActivity target) {
        // Without a separate source view, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ApConnectActivity_ViewBinding(ApConnectActivity target, View source) {
        super(target, source);

        this.target = target;

        target.sdvSketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdvSketch'", SimpleDraweeView.class);
        // A required lookup throws when the id is missing from the layout. The description string
        // names both the field and the click method for that error.
        View view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'playSound'");
        target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
        view1978 = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playSound();
            }
        });

        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.loadingDialogImg = Utils.findRequiredViewAsType(source, R.id.loading_dialog_img, "field 'loadingDialogImg'", ProgressBar.class);
        target.loadingOkImg = Utils.findRequiredViewAsType(source, R.id.loading_ok_img, "field 'loadingOkImg'", ImageView.class);
        target.loadingFailedImg = Utils.findRequiredViewAsType(source, R.id.loading_failed_img, "field 'loadingFailedImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pps_next, "field 'ppsNext' and method 'goWifiSettingActivity'");
        target.ppsNext = Utils.castView(view, R.id.pps_next, "field 'ppsNext'", TextView.class);
        view1c45 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWifiSettingActivity();
            }
        });

        target.tv_secret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tv_secret'", TextView.class);

        // The help view gets only a click handler and no field.
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'goHelp'");
        view1f6a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHelp();
            }
        });
    }

    @Override
    public void unbind() {
        ApConnectActivity target = this.target;
        // Nulling target first makes any later unbind fail at this check instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvSketch = null;
        target.ivPlaySound = null;
        target.tvDes = null;
        target.loadingDialogImg = null;
        target.loadingOkImg = null;
        target.loadingFailedImg = null;
        target.ppsNext = null;
        target.tv_secret = null;

        // Removing the listeners stops the views from holding on to the activity after unbind.
        view1978.setOnClickListener(null);
        view1978 = null;
        view1c45.setOnClickListener(null);
        view1c45 = null;
        view1f6a.setOnClickListener(null);
        view1f6a = null;

        super.unbind();
    }
}
