/*
 * Offers two entries. The first is the FAQ page, opened in CommonWebViewActivity with the URL from
 * CustomUiManager. The second is the feedback topic list, opened with empty snNum and KEY_CUS_TP
 * and cloud type 1.
 */
package com.dormelin.weeye.view.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;

/**
 * Help and feedback: the FAQ page (when the build has one) and the user's feedback topics.
 */
public class HelpAndProblemFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_help_select);
        setTitle(getString(R.string.user_feedback_title));
        String faq = CustomUiManager.getCustomUrlFAQ(this);
        View faqView = findViewById(R.id.tv_help_faq);
        // Only a null URL hides the entry, so an empty string still shows it. The listener is set
        // either way, but a GONE view cannot be tapped.
        faqView.setVisibility(faq == null ? View.GONE : View.VISIBLE);
        faqView.setOnClickListener(v -> CommonWebViewActivity.createWebView(this, faq, getString(R.string.user_help_faq), 1));
        findViewById(R.id.tv_help_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(this, ProblemFeedBackListActivity.class);
            intent.putExtra("snNum", "");
            intent.putExtra("KEY_CUS_TP", "");
            intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
            startActivity(intent);
        });
    }
}
