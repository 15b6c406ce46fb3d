package com.fenrofen.base.base;

/**
 * Common view side of the MVP screens. BaseActivity implements every method publicly, so a
 * contract view that extends this is satisfied by any BaseActivity.
 */
public interface BaseView {
    void showLoading();

    void dismissLoading();

    /** True once the screen is finishing or destroyed; presenters skip late callbacks then. */
    boolean isViewClose();

    void showToast(String msg);

    void showToast(int resId);
}
