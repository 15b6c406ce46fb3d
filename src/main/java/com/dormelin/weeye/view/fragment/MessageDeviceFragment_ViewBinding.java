/*
 * Implements ButterKnife's Unbinder for MessageDeviceFragment. The constructor looks up each
 * required view under the source, stores it in the fragment's fields (castView and
 * findRequiredViewAsType also check the type), and attaches debounced listeners that forward
 * clicks to onClick, onMsgTypeSelectClick or onSelectDateClick. Each clickable view is also kept
 * in a private field of this class, so unbind can null the fragment's fields first and still
 * detach every listener afterwards. The ids ll_select_msg_type and ll are looked up twice: once to
 * fill a field, once to attach a listener. unbind may run only once; a second call throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.FlowLayout;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.weeye.R;

public class MessageDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind tests it for null to detect an earlier call.
   */
  private MessageDeviceFragment target;

  /**
   * This field and the seven like it hold the click sources so that unbind can remove their
   * listeners.
   */
  private View backIvView;

  private View cancelTvView;

  private View editTvView;

  private View selectAllTvView;

  private View btnDeleteView;

  private View ivSelectTypeView;

  private View layoutSelectDateView;

  private View ppsMessageMarkBtnView;

  public MessageDeviceFragment_ViewBinding(final MessageDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view is not a PullToRefreshRecyclerView.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshListView'", PullToRefreshRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.dayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'dayRecyclerView'", RecyclerView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    View view;
    // The raw view is looked up first and cast separately, so the listener is attached to the same
    // instance that is stored in backIv.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the shared onClick can branch on which control was
        // tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'editTv' and method 'onClick'");
    // The view with id edit is cast to ImageView, so the layout must supply an ImageView there
    // even though the field is named editTv.
    target.editTv = Utils.castView(view, R.id.edit, "field 'editTv'", ImageView.class);
    editTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllTv' and method 'onClick'");
    target.selectAllTv = Utils.castView(view, R.id.select_all, "field 'selectAllTv'", TextView.class);
    selectAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.selectedCountTv = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCountTv'", TextView.class);
    // btn_delete is stored as a plain View with no cast, so any view type is accepted for this id.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = view;
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_type, "field 'msgTypeTv'", TextView.class);
    target.callV = Utils.findRequiredView(source, R.id.v_call, "field 'callV'");
    target.allCallTv = Utils.findRequiredViewAsType(source, R.id.tv_all_call, "field 'allCallTv'", TextView.class);
    // indicatorAllCall is bound to id v1 and indicatorMissedCall below to id v2.
    target.indicatorAllCall = Utils.findRequiredView(source, R.id.v1, "field 'indicatorAllCall'");
    target.missedCallTv = Utils.findRequiredViewAsType(source, R.id.tv_missed_call, "field 'missedCallTv'", TextView.class);
    target.indicatorMissedCall = Utils.findRequiredView(source, R.id.v2, "field 'indicatorMissedCall'");
    target.flFilter = Utils.findRequiredViewAsType(source, R.id.fl_filter, "field 'flFilter'", FlowLayout.class);
    target.ll_select_msg_type = Utils.findRequiredView(source, R.id.ll_select_msg_type, "field 'll_select_msg_type'");
    target.guide_view3 = Utils.findRequiredView(source, R.id.guide_view3, "field 'guide_view3'");
    target.layoutDate = Utils.findRequiredView(source, R.id.ll, "field 'layoutDate'");
    // This is the same view already stored in ll_select_msg_type above; it is looked up again only
    // to attach the listener, and the handler takes no argument.
    view = Utils.findRequiredView(source, R.id.ll_select_msg_type, "method 'onMsgTypeSelectClick'");
    ivSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgTypeSelectClick();
      }
    });
    // The same view as layoutDate; clicking it calls onSelectDateClick with no argument.
    view = Utils.findRequiredView(source, R.id.ll, "method 'onSelectDateClick'");
    layoutSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClick();
      }
    });
    // This id gets only a listener and no field, so the fragment reaches it only through onClick's
    // argument.
    view = Utils.findRequiredView(source, R.id.pps_message_mark_btn, "method 'onClick'");
    ppsMessageMarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDeviceFragment target = this.target;
    // Guards against a second unbind, when every saved view reference would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy.
    target.mPullToRefreshListView = null;
    target.refreshLayout = null;
    target.dayRecyclerView = null;
    target.dateTitle = null;
    target.titleTv = null;
    target.backIv = null;
    target.cancelTv = null;
    target.editTv = null;
    target.selectAllTv = null;
    target.bottomView = null;
    target.selectedCountTv = null;
    target.btn_delete = null;
    target.msgTypeTv = null;
    target.callV = null;
    target.allCallTv = null;
    target.indicatorAllCall = null;
    target.missedCallTv = null;
    target.indicatorMissedCall = null;
    target.flFilter = null;
    target.ll_select_msg_type = null;
    target.guide_view3 = null;
    target.layoutDate = null;

    // The saved references are used because the fragment's fields were nulled above;
    // ivSelectTypeView and layoutSelectDateView detach the listeners on the views stored in
    // ll_select_msg_type and layoutDate.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    editTvView.setOnClickListener(null);
    editTvView = null;
    selectAllTvView.setOnClickListener(null);
    selectAllTvView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ivSelectTypeView.setOnClickListener(null);
    ivSelectTypeView = null;
    layoutSelectDateView.setOnClickListener(null);
    layoutSelectDateView = null;
    ppsMessageMarkBtnView.setOnClickListener(null);
    ppsMessageMarkBtnView = null;
  }
}
