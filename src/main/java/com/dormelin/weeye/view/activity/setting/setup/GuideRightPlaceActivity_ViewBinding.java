/*
 * Binds GuideRightPlaceActivity's title, guide image and sound icon from its layout with
 * ButterKnife. Taps on the sound icon and on the Next view both go to onViewClicked through
 * debouncing listeners. unbind undoes all of this once, clearing the fields and detaching the
 * listeners.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.R;

public class GuideRightPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideRightPlaceActivity target;

  /**
   * Holds the sound icon view so unbind can remove its listener; the field below does the same for
   * the Next view.
   */
  private View view2131297310;

  private View view2131296918;

  @UiThread
  public GuideRightPlaceActivity_ViewBinding(GuideRightPlaceActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRightPlaceActivity_ViewBinding(final GuideRightPlaceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_des_title = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tv_des_title'", TextView.class);
    target.iv_install_guide = Utils.findRequiredViewAsType(source, R.id.iv_install_guide, "field 'iv_install_guide'", ImageView.class);
    View view;
    // The sound icon is both a bound field and a click source, so it is fetched once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_sound_img, "field 'iv_sound_img' and method 'onViewClicked'");
    target.iv_sound_img = Utils.castView(view, R.id.iv_sound_img, "field 'iv_sound_img'", ImageView.class);
    view2131297310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideRightPlaceActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_des_title = null;
    target.iv_install_guide = null;
    target.iv_sound_img = null;

    view2131297310.setOnClickListener(null);
    view2131297310 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;

    super.unbind();
  }
}
