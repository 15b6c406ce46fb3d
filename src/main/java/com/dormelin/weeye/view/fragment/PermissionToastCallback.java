/*
 * Permission callback for the home fragment: it does nothing when permission is granted and shows
 * a toast asking for the permission when it is denied.
 */
package com.dormelin.weeye.view.fragment;

import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.dormelin.weeye.R;

class PermissionToastCallback implements PermissionCallBack {

    final HomeFragment fragment;

    PermissionToastCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void permissionGranted() {

    }

    @Override
    public void permissionDenied() {
        CommonUtils.showToast(R.string.toast_need_permission);
    }
}
