/*
 * Lets the user pick online help. The FAQ row appears only when CustomUiManager returns a FAQ
 * address and opens it in the app's web view; the feedback row opens the problem feedback screen.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.customer.HelpAndProblemFeedBackActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;

/**
 * Online help: the FAQ page (when the build has one) or problem feedback.
 */
public class OnlineHelpSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_help_select);
        setTitle(getString(R.string.user_online_help_title));
        String faq = CustomUiManager.getCustomUrlFAQ(this);
        View faqView = findViewById(R.id.tv_help_faq);
        // A null address hides the FAQ row, so its click listener can only fire when there is an
        // address to open.
        faqView.setVisibility(faq == null ? View.GONE : View.VISIBLE);
        faqView.setOnClickListener(v -> CommonWebViewActivity.createWebView(this, faq, getString(R.string.user_help_faq), 1));
        findViewById(R.id.tv_help_feedback).setOnClickListener(v -> start2Activity(HelpAndProblemFeedBackActivity.class));
    }
}
