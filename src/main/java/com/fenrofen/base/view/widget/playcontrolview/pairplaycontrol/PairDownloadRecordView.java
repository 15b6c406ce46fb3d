/*
 * Builds the paired play-control button that starts a recording download. It has a single look:
 * the label, color set 0 and the download icon are applied in initView regardless of the view
 * style passed to the base class. A tap calls PlayControlImp.showDownload when a callback target
 * exists.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairDownloadRecordView extends BasePairPlayControlView {
    public PairDownloadRecordView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "DownloadSdRecordView",viewStyle,playControlImp);
        initView();
    }

    public void initView() {
        int btn_download = R.drawable.btn_download_pair;
        // No style branch here, so NORMAL and other styles share color set 0.
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.cloud_service_video_download));
        tvPlayControl.setTextColor(colorStateList);
        // The context theme is passed so that ResourcesCompat can resolve theme attributes
        // referenced by the drawable.
        Drawable valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_download, getContext().getTheme());
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
        // The tap is ignored when the view has no PlayControlImp.
        tvPlayControl.setOnClickListener(view -> {
            if(getPlayControlImp()!=null){
                getPlayControlImp().showDownload();
            }
        });
    }
}
