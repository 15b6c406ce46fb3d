/*
 * Looks up the views of NewMsgSquareFragment's layout in a given root, stores them in the
 * fragment's fields, and clears them again on unbind. The constructor runs once after the view is
 * inflated and unbind once after; a second unbind throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import net.lucode.hackware.magicindicator.MagicIndicator;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Butter Knife binding for NewMsgSquareFragment, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class NewMsgSquareFragment_ViewBinding implements Unbinder {
  private NewMsgSquareFragment target;

  @UiThread
  public NewMsgSquareFragment_ViewBinding(final NewMsgSquareFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description used in the exception message; editV, completeV and
    // announcementLayout are plain Views, so no type check is made for them.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager_2, "field 'viewPager2'", ViewPager2.class);
    target.editV = Utils.findRequiredView(source, R.id.edit_v, "field 'editV'");
    target.completeV = Utils.findRequiredView(source, R.id.complete_v, "field 'completeV'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.announcementLayout = Utils.findRequiredView(source, R.id.announcementLayout, "field 'announcementLayout'");
    target.announcementTv = Utils.findRequiredViewAsType(source, R.id.announcementTv, "field 'announcementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMsgSquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind hits the check above instead of nulling the
    // fields twice.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.magicIndicator = null;
    target.viewPager2 = null;
    target.editV = null;
    target.completeV = null;
    target.titleTv = null;
    target.announcementLayout = null;
    target.announcementTv = null;

  }
}
