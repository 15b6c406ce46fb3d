/*
 * Extends the base recycler-view binding with the alarm message list's edit controls. The base
 * constructor binds the inherited views first, then this one binds the edit, bottom-bar, delete
 * and complete views and three click targets. Edit and complete clicks both go to onEditClick,
 * which receives the clicked view to tell them apart, and the info icon goes to onMsgHelpClick.
 * unbind clears this class's bindings and then calls super.unbind, so the base bindings are
 * released last.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.BaseRecyclerViewFragment_ViewBinding;
import com.dormelin.weeye.R;

public class MainMsgAlarmFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    /**
     * Kept apart from the base class's reference so this class can clear its own fields; it is
     * null after unbind, which makes a repeat call throw.
     */
    private MainMsgAlarmFragment target;

    private View editVView;
    private View completeVView;
    private View msgHelpView;

    public MainMsgAlarmFragment_ViewBinding(final MainMsgAlarmFragment target, View source) {
        // super runs first, so the inherited fields are already bound before these lookups start.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.v_edit, "field 'editV' and method 'onEditClick'");
        target.editV = view;
        editVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick(p0);
            }
        });
        // bottomV, deleteTv and deleteImg are bound as fields only, so this class gives them no
        // click handling.
        target.bottomV = Utils.findRequiredView(source, R.id.rl_bottom, "field 'bottomV'");
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTv'", TextView.class);
        target.deleteImg = Utils.findRequiredView(source, R.id.v_delete, "field 'deleteImg'");
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'completeV' and method 'onEditClick'");
        target.completeV = view;
        completeVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick(p0);
            }
        });
        // iv_msg_alarm_info has no field on the target, and its handler takes no view.
        view = Utils.findRequiredView(source, R.id.iv_msg_alarm_info, "method 'onMsgHelpClick'");
        msgHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMsgHelpClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainMsgAlarmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editV = null;
        target.bottomV = null;
        target.deleteTv = null;
        target.deleteImg = null;
        target.completeV = null;

        editVView.setOnClickListener(null);
        editVView = null;
        completeVView.setOnClickListener(null);
        completeVView = null;
        msgHelpView.setOnClickListener(null);
        msgHelpView = null;

        // The base class's unbind clears the inherited fields; without this call they would keep
        // pointing at the old views.
        super.unbind();
    }
}
