/*
 * Offers two entries that launch other screens: the feedback topic list, opened with fixed extras,
 * and the customer-service chat, which receives this activity's own launch extras unchanged.
 */
package com.dormelin.weeye.view.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.customer.CustomerServiceActivity;
import com.dormelin.weeye.view.activity.customer.ProblemFeedBackListActivity;
import com.fenrofen.base.base.activity.BaseActivity;

/**
 * Feedback and customer-service messages: entries for the user's feedback topics and for the
 * customer-service conversation (its ids come with the launching notification, if any).
 */
public class CustomerMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_message);
        setTitle(getString(R.string.user_msg_customer));
        findViewById(R.id.tv_feedback_list).setOnClickListener(v -> {
            Intent intent = new Intent(this, ProblemFeedBackListActivity.class);
            // Empty serial and type strings and cloud type 1 are the fixed values sent from this
            // entry.
            intent.putExtra("snNum", "");
            intent.putExtra("KEY_CUS_TP", "");
            intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
            startActivity(intent);
        });
        findViewById(R.id.tv_customer_service).setOnClickListener(v -> {
            Intent intent = new Intent(this, CustomerServiceActivity.class);
            // Extras are forwarded only when present; a launch without extras opens the chat with
            // none.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        });
    }
}
