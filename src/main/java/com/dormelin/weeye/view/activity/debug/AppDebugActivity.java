/*
 * Builds one text block with the version name and code, the flavor, the SDK's API server and the
 * signed-in user id, then shows it in tv_debug_info.
 */
package com.dormelin.weeye.view.activity.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.BuildConfig;
import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;

/**
 * Developer screen: app version and flavor, the cloud server in use and the signed-in user id.
 */
public class AppDebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_debug);
        setTitle(getString(R.string.user_debug_title));
        // Read once in onCreate, so the text does not change if the user or the server changes
        // while the screen is open.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // With no signed-in user, getUserInfo returns null and the last line reads "user: -".
        String text = "version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")\n"
                + "flavor: " + BuildConfig.FLAVOR + "\n"
                + "server: " + FenrofenSmartSdk.apiServer + "\n"
                + "user: " + (userInfo == null ? "-" : userInfo.getUserID());
        ((TextView) findViewById(R.id.tv_debug_info)).setText(text);
    }
}
