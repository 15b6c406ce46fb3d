/*
 * Handles the camera permission request from the account screen's scan icon: when the permission
 * is granted it opens the scanning activity through the host fragment, and when it is denied it
 * shows the need-permission toast.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;

import com.fenrofen.base.common.PermissionCallBack;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.user.ScanMainActivity;

class ScanPermissionCallback implements PermissionCallBack {
    final AccountFragment fragment;
    ScanPermissionCallback(AccountFragment host) {
        this.fragment = host;
    }

    @Override
    public void permissionGranted() {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ScanMainActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public void permissionDenied() {
        fragment.showToast(R.string.toast_need_permission);
    }
}
