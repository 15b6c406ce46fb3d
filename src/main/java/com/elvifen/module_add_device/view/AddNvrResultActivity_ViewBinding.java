/*
 * Wires AddNvrResultActivity's list view and a debounced back-home click on top of the base
 * activity bindings. unbind undoes both and can be called only once.
 */
package com.elvifen.module_add_device.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;

public class AddNvrResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddNvrResultActivity target;

    private View tvBackHomeView;

    public AddNvrResultActivity_ViewBinding(AddNvrResultActivity target) {
        // Binds against the window's decor view, so views are found anywhere in the activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddNvrResultActivity_ViewBinding(final AddNvrResultActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or has a different type.
        target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);

        tvBackHomeView = Utils.findRequiredView(source, R.id.tv_back_home, "method 'goBackHome'");
        tvBackHomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBackHome();
            }
        });
    }

    @Override
    public void unbind() {
        AddNvrResultActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrRecyclerView = null;

        // The click listener is removed before the reference is dropped, and then the base
        // bindings are cleared.
        tvBackHomeView.setOnClickListener(null);
        tvBackHomeView = null;

        super.unbind();
    }
}
