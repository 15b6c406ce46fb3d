/*
 * Binds FaceRecognitionChooseActivity's switch and group views and sends clicks on the add and
 * manage entries to onViewClicked. Each clicked view is kept so its listener can be removed on
 * unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class FaceRecognitionChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceRecognitionChooseActivity target;

  /**
   * The two click sources are kept only so unbind can remove their listeners.
   */
  private View view7f090605;

  private View view7f090607;

  public FaceRecognitionChooseActivity_ViewBinding(FaceRecognitionChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceRecognitionChooseActivity_ViewBinding(final FaceRecognitionChooseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.switchFaceRecognition = Utils.findRequiredViewAsType(source, R.id.switch_face_recognition, "field 'switchFaceRecognition'", SwitchButton.class);
    target.group2 = Utils.findRequiredView(source, R.id.group2, "field 'group2'");
    view = Utils.findRequiredView(source, R.id.layout_face_add, "method 'onViewClicked'");
    view7f090605 = view;
    // The debouncing listener drops a click that arrives right after the previous one, so a double
    // tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_face_manage, "method 'onViewClicked'");
    view7f090607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FaceRecognitionChooseActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFaceRecognition = null;
    target.group2 = null;

    // Removing the listeners releases the anonymous listener objects, which hold the activity.
    view7f090605.setOnClickListener(null);
    view7f090605 = null;
    view7f090607.setOnClickListener(null);
    view7f090607 = null;

    super.unbind();
  }
}
