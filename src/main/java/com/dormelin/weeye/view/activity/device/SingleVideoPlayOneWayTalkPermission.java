/*
 * Permission callback that does nothing when the permission is granted and shows the
 * toast_need_permission toast when it is denied.
 */
package com.dormelin.weeye.view.activity.device;

import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.dormelin.weeye.R;

class SingleVideoPlayOneWayTalkPermission implements PermissionCallBack {
    final  SingleVideoPlayActivity activity;

    SingleVideoPlayOneWayTalkPermission(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    public void permissionGranted() {
    }

    public void permissionDenied() {
        CommonUtils.showToast(R.string.toast_need_permission);
    }
}
