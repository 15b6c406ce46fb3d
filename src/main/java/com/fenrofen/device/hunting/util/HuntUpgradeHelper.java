/*
 * Starts the firmware transfer through FenrofenUser and turns the callback's single 0..100
 * progress into the screen's events, each posted on the RxBus by post. Progress of 100 also
 * records the new version for the version screen.
 */
package com.fenrofen.device.hunting.util;

import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.utils.MMKVUtil;

/**
 * Runs a trail camera's firmware upgrade and reports it on the RxBus as RxEvent.UpgradeEvent, the
 * events HuntUpgradeActivity shows: style 7 = state (1 transfer, 2 install), 1 = transfer percent,
 * 2 = install percent (34..66), 3 = restart percent (0..34, shown +66), 4 = done, 5 = low battery,
 * 6 = failed.
 */
public final class HuntUpgradeHelper {

    private HuntUpgradeHelper() {
    }

    public static void startUpgrade(final String sn, final String filePath, final String version) {
        post(7, 1);
        FenrofenUser.getInstance().upgradeHuntFirmware(filePath, version, new IProgressCallback() {
            // Belongs to the callback of this one upgrade, so the install state is posted at most
            // once per startUpgrade.
            private boolean installing;

            @Override
            public void onSuccess(int progress) {
                // Progress splits into thirds: 20 posts transfer 60, 50 posts install 50, 80 posts
                // restart 14, and 100 stores the version under the serial before posting done.
                if (progress >= 100) {
                    MMKVUtil.setData("CACHE_FIRMWARE_VERSION_" + sn, version);
                    post(4, 100);
                } else if (progress > 66) {
                    post(3, progress - 66);
                } else if (progress > 33) {
                    if (!installing) {
                        installing = true;
                        post(7, 2);
                    }
                    post(2, progress);
                } else {
                    post(1, progress * 3);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                post(code == -5 ? 5 : 6, 0);
            }
        });
    }

    private static void post(int style, int progress) {
        RxBus.getInstance().post(new RxEvent.UpgradeEvent(style, progress));
    }
}
