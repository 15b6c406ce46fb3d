package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;

/**
 * Older cloud status page: the same status, buy, activation-code and upload-switch behaviour as CloudStatus2Activity
 * on its smaller layout.
 */
public class CloudStatusActivity extends CloudStatus2Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status;
    }
}
