/*
 * Binds the activity's view fields to views found under a root view and wires the landscape back
 * button to OnClickView. Each lookup is required, so a missing id or a view of another type fails
 * with an exception while constructing. unbind reverses this: it nulls every bound field, detaches
 * the click listener and then lets the base class clean up. The target is cleared first, so a
 * second unbind throws.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.ScaleLayout;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.base.view.widget.PorterDuffXFerModeView;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;

public class PairVideoPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PairVideoPreviewActivity target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View ivBackLandView;

  public PairVideoPreviewActivity_ViewBinding(PairVideoPreviewActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PairVideoPreviewActivity_ViewBinding(final PairVideoPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLlPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'mLlPreview'", RelativeLayout.class);
    target.mScaleLayout = Utils.findRequiredViewAsType(source, R.id.sl_scale_layout_preview, "field 'mScaleLayout'", ScaleLayout.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.mPreviewSmallLayout = Utils.findRequiredViewAsType(source, R.id.cd_preview_small, "field 'mPreviewSmallLayout'", CardView.class);
    target.surfaceMotionLayout = Utils.findRequiredViewAsType(source, R.id.preview_content_layout, "field 'surfaceMotionLayout'", MultipleSurfaceMotionLayout.class);
    target.smallSurfaceLeft = Utils.findRequiredViewAsType(source, R.id.surface_small_left, "field 'smallSurfaceLeft'", PPSGLSurfaceView.class);
    target.smallSurfaceRight = Utils.findRequiredViewAsType(source, R.id.surface_small_right, "field 'smallSurfaceRight'", PPSGLSurfaceView.class);
    target.smallSurfaceLayout = Utils.findRequiredViewAsType(source, R.id.ll_surface_small_layout, "field 'smallSurfaceLayout'", LinearLayout.class);
    target.mSmallSurfaceFrame = Utils.findRequiredViewAsType(source, R.id.small_surface_frame, "field 'mSmallSurfaceFrame'", PorterDuffXFerModeView.class);
    target.mPreViewControlLayout = Utils.findRequiredViewAsType(source, R.id.fl_preview_control, "field 'mPreViewControlLayout'", FrameLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarLayout'", RelativeLayout.class);
    target.mToolbarLayoutLand = Utils.findRequiredViewAsType(source, R.id.toolbar_land, "field 'mToolbarLayoutLand'", ConstraintLayout.class);
    target.mPreviewInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_preview_info_layout, "field 'mPreviewInfoLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_land, "method 'OnClickView'");
    ivBackLandView = view;
    // The debouncing listener drops clicks that come in quick succession, then hands the view to
    // OnClickView, which checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairVideoPreviewActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPreview = null;
    target.mScaleLayout = null;
    target.ivSubmit = null;
    target.mPreviewSmallLayout = null;
    target.surfaceMotionLayout = null;
    target.smallSurfaceLeft = null;
    target.smallSurfaceRight = null;
    target.smallSurfaceLayout = null;
    target.mSmallSurfaceFrame = null;
    target.mPreViewControlLayout = null;
    target.mToolbarLayout = null;
    target.mToolbarLayoutLand = null;
    target.mPreviewInfoLayout = null;

    // Clearing the listener drops the reference its anonymous class holds to the activity.
    ivBackLandView.setOnClickListener(null);
    ivBackLandView = null;

    // The base class unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
