/*
 * Connects ImagePagerActivity to its layout: it looks up the pager, indicator and share bar by id
 * and wires the share icon's click to onViewClicked. unbind undoes all of it once.
 */
package com.dormelin.weeye.view.activity.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.FenrofenViewPager;
import com.dormelin.weeye.R;

public class ImagePagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImagePagerActivity target;

  /**
   * Keeps the share icon so that unbind can remove its click listener.
   */
  private View view7f080222;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // Uses the window's decor view as the root when looking up views.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.fenrofenViewPager = Utils.findRequiredViewAsType(source, R.id.fenrofen_view_pager, "field 'fenrofenViewPager'", FenrofenViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.layoutShareImage = Utils.findRequiredViewAsType(source, R.id.layout_share_image, "field 'layoutShareImage'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_image, "method 'onViewClicked'");
    view7f080222 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one share
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenrofenViewPager = null;
    target.tvIndicator = null;
    target.layoutShareImage = null;

    view7f080222.setOnClickListener(null);
    view7f080222 = null;

    super.unbind();
  }
}
