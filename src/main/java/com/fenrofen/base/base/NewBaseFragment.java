/*
 * A fragment base whose lifecycle drives its subclasses. onAttach records the context and host,
 * and onCreateView inflates getLayoutResId() without attaching it and binds views. onViewCreated
 * then runs initData followed by initView, so views are bound before either runs. Loading calls
 * forward to the host activity, and onDestroyView releases the binding.
 */
package com.fenrofen.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrofen.base.base.activity.BaseActivity;

/**
 * Fragment base: inflates getLayoutResId(), binds ButterKnife to it, then calls initData() and
 * initView() (data first). Loading goes through the host when it is a BaseActivity. Extends
 * BaseFragment so the main screen can hold it among its tab fragments.
 */
public abstract class NewBaseFragment extends BaseFragment {
    protected Context context;
    protected FragmentActivity activity;
    protected BaseActivity baseActivity;
    protected View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        // baseActivity stays null for other hosts, and showLoading and dismissLoading then do
        // nothing.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    protected void showLoading() {
        if (baseActivity != null) {
            baseActivity.showLoading();
        }
    }

    protected void dismissLoading() {
        if (baseActivity != null) {
            baseActivity.dismissLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it keeps a second onDestroyView from unbinding again, which an Unbinder such
            // as the generated bindings rejects with an exception.
            unbinder = null;
        }
    }
}
