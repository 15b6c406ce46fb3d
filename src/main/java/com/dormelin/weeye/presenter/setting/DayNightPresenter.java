/*
 * Builds a pick list of day/night or full-colour modes from a string-array resource, where each
 * item's value is its array index. It marks the current mode using the cached device params and
 * sends a chosen mode to the device through the FenrofenUser singleton. initData must run first,
 * because it reads status from the bundle and fills settingItemInfoList, and both getSelectIndex
 * and setDayNightMode depend on them. settingItemInfo holds the selected item; only a match in
 * getSelectIndex or a successful set moves it.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Day/night mode (status 0) or full-colour mode (status 1, from the "status" extra). The item value is the mode index sent
 * to the device.
 */
public class DayNightPresenter extends SettingPresenter {
    private final DayNightContract.View view;
    private final List<SettingItemInfo> settingItemInfoList = new ArrayList<>();
    private SettingItemInfo settingItemInfo = new SettingItemInfo();
    /**
     * Only the value 1 selects full-colour mode; any other value means day/night. It stays 0 when
     * initData gets a null bundle.
     */
    private int status;

    @Inject
    public DayNightPresenter(DayNightContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            status = bundle.getInt("status", 0);
        }
        // For example, status 1 reads R.array.full_color_mode, and status 0 or 2 reads
        // R.array.day_night_mode.
        String[] names = context.getResources().getStringArray(status == 1 ? R.array.full_color_mode : R.array.day_night_mode);
        // Cleared first so that calling initData again rebuilds the list instead of appending
        // duplicates.
        settingItemInfoList.clear();
        for (int i = 0; i < names.length; i++) {
            SettingItemInfo info = new SettingItemInfo();
            info.setName(names[i]);
            info.setValue(i);
            info.setEnable(1);
            settingItemInfoList.add(info);
        }
        // With an empty array the selection keeps its blank default item instead of throwing on
        // get(0).
        if (!settingItemInfoList.isEmpty()) {
            settingItemInfo = settingItemInfoList.get(0);
        }
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    /**
     * Takes the current mode from the cached params and makes it the selected item.
     */
    public int getSelectIndex() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) {
            return 0;
        }
        // Because each value equals its index, a cached mode of 2 matches the item at index 2 and
        // returns 2. A mode with no matching item returns 0 and leaves the selection unchanged.
        int mode = status == 1 ? deviceParams.getFullColorMode() : deviceParams.getDayNightMode();
        for (int i = 0; i < settingItemInfoList.size(); i++) {
            if (settingItemInfoList.get(i).getValue() == mode) {
                settingItemInfo = settingItemInfoList.get(i);
                return i;
            }
        }
        return 0;
    }

    public void setDayNightMode(final SettingItemInfo item) {
        if (item == null) {
            return;
        }
        view.showLoading();
        ISetDeviceParamsCallback cb = new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // The selection moves only when the device confirms, so a failed set leaves the
                // previous mode selected.
                settingItemInfo = item;
                // Checked in both branches so that a result arriving after the page has closed is
                // dropped.
                if (!view.isViewClose()) {
                    view.showSetDayNightMode(true);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!view.isViewClose()) {
                    view.showSetDayNightMode(false);
                }
            }
        };
        // The same status that chose the list also chooses which SDK setter gets the index.
        if (status == 1) {
            FenrofenUser.getInstance().setFullColorMode(item.getValue(), cb);
        } else {
            FenrofenUser.getInstance().setDayNightMode(item.getValue(), cb);
        }
    }
}
