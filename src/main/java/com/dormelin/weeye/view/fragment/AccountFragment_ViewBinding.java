/*
 * Wires AccountFragment's views from the given root view at construction. Five views go only into
 * fields. Six views get a click listener that forwards the tapped view to target.onViewClicked,
 * and four of those are also stored in fields. Each click view is kept in a private field so
 * unbind can detach its listener. unbind nulls the nine bound fields on the fragment, clears the
 * six listeners and forgets the target, and it can run only once.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Butter Knife binding for AccountFragment, written in the form of the generated ones: each lookup throws
 * IllegalStateException if the id is missing from the layout or the view has another type.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  private AccountFragment target;

  /**
   * Each of the click-view fields holds a view whose listener unbind must remove.
   */
  private View userInformationLayoutClickView;

  private View simpleDraweeViewHeadClickView;

  private View moreLayoutClickView;

  private View changeLanguageClickView;

  private View testNetworkClickView;

  private View uploadJniLogClickView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Reused for each click view: the lookup result is held here first, then cast into a fragment
    // field when one is bound.
    View view;
    target.newUI = Utils.findRequiredViewAsType(source, R.id.new_ui, "field 'newUI'", ViewGroup.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.layoutAppDebug = Utils.findRequiredView(source, R.id.layoutAppDebug, "field 'layoutAppDebug'");
    target.layoutUploadLog = Utils.findRequiredView(source, R.id.layoutUploadLog, "field 'layoutUploadLog'");
    // The description string only feeds the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.user_information_layout, "method 'onViewClicked'");
    userInformationLayoutClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread's next
    // pass. All six listeners call the same onViewClicked with the tapped view, so that method has
    // to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead' and method 'onViewClicked'");
    // castView checks the same looked-up view against SimpleDraweeView, so the field and the
    // listener share one view object.
    target.simpleDraweeViewHead = Utils.castView(view, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    simpleDraweeViewHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    moreLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language, "field 'changeLanguageLayout' and method 'onViewClicked'");
    target.changeLanguageLayout = Utils.castView(view, R.id.change_language, "field 'changeLanguageLayout'", LinearLayout.class);
    changeLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_network, "field 'layoutTestNetwork' and method 'onViewClicked'");
    target.layoutTestNetwork = Utils.castView(view, R.id.test_network, "field 'layoutTestNetwork'", LinearLayout.class);
    testNetworkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_jni_log, "field 'uploadJNILog' and method 'onViewClicked'");
    // Stored as a plain View, so no type check is made.
    target.uploadJNILog = view;
    uploadJniLogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of the destroyed layout.
    target.newUI = null;
    target.simpleDraweeViewHead = null;
    target.tvAccount = null;
    target.tvNickname = null;
    target.changeLanguageLayout = null;
    target.layoutTestNetwork = null;
    target.layoutAppDebug = null;
    target.layoutUploadLog = null;
    target.uploadJNILog = null;

    // Listeners are cleared as well, since each anonymous listener keeps a reference to target.
    userInformationLayoutClickView.setOnClickListener(null);
    userInformationLayoutClickView = null;
    simpleDraweeViewHeadClickView.setOnClickListener(null);
    simpleDraweeViewHeadClickView = null;
    moreLayoutClickView.setOnClickListener(null);
    moreLayoutClickView = null;
    changeLanguageClickView.setOnClickListener(null);
    changeLanguageClickView = null;
    testNetworkClickView.setOnClickListener(null);
    testNetworkClickView = null;
    uploadJniLogClickView.setOnClickListener(null);
    uploadJniLogClickView = null;
  }
}
