/*
 * Fills the about screen from values supplied by CustomUiManager: the app version, company name,
 * website, email, phone and a description. Each contact field is shown together with its title
 * when it has a value, and both are hidden when it is empty, so no label appears without data. The
 * app icon is set to the launcher icon, and the name image is hidden every time.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.dormelin.weeye.R;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        CustomUiManager.initStatusBar(AboutActivity.this, toolbarLayout);
        setTitle(getString(R.string.user_about_us));
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The version text is the localized prefix followed directly by CommonUtils.getVersion,
        // with no separator added here.
        tvVersion.setText(getString(R.string.android_version) + CommonUtils.getVersion(this));

        ((TextView) findViewById(R.id.tv_name_title)).setText(getString(R.string.company) + "");
        ((TextView) findViewById(R.id.tv_website_title)).setText(getString(R.string.user_web) + "");
        ((TextView) findViewById(R.id.tv_email_title)).setText(getString(R.string.user_email) + "");
        ((TextView) findViewById(R.id.tv_phone_title)).setText(getString(R.string.user_tel) + "");

        // TextUtils.isEmpty treats null and "" alike, so an unset website hides both the title and
        // the value; VISIBLE is set explicitly in the other branch, so the layout's default
        // visibility does not matter.
        if (TextUtils.isEmpty(CustomUiManager.getCustomWebsite(this))) {
            findViewById(R.id.tv_website_title).setVisibility(View.GONE);
            findViewById(R.id.tv_website).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_website_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_website).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_website)).setText(CustomUiManager.getCustomWebsite(this));
        }
        // Email follows the same show-or-hide rule as the website; its getter is called once for
        // the test and again for display.
        if (TextUtils.isEmpty(CustomUiManager.getCustomEmail(this))) {
            findViewById(R.id.tv_email_title).setVisibility(View.GONE);
            findViewById(R.id.tv_email).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_email_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_email).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_email)).setText(CustomUiManager.getCustomEmail(this));
        }
        // The phone row follows the same rule, keyed on the custom mobile value.
        if (TextUtils.isEmpty(CustomUiManager.getCustomMobile(this))) {
            findViewById(R.id.tv_phone_title).setVisibility(View.GONE);
            findViewById(R.id.tv_phone).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_phone_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_phone).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_phone)).setText(CustomUiManager.getCustomMobile(this));
        }

        // The company name is read once and reused for both the test and the display.
        String companyName = CustomUiManager.getCustomCompanyName(this);
        if (TextUtils.isEmpty(companyName)) {
            findViewById(R.id.tv_name_title).setVisibility(View.GONE);
            findViewById(R.id.tv_name).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_name_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_name)).setText(companyName);
        }
        TextView tvDesc = findViewById(R.id.tv_desc);
        String aboutUsDesc = CustomUiManager.getAboutUsDesc(this);
        // The description has no separate title, so only its own view is shown or hidden.
        if (!TextUtils.isEmpty(aboutUsDesc)) {
            tvDesc.setText(aboutUsDesc);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_app);
        // The name image is hidden unconditionally, whatever the custom values are.
        findViewById(R.id.iv_name).setVisibility(View.GONE);
    }
}
