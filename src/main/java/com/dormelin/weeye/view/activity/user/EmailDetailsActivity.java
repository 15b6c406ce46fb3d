/*
 * Displays the "email" extra, or an empty string without it; "change" opens BindingEmailActivity.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;

/**
 * Shows the email bound to a third-party account (extra "email"); "change" opens the binding
 * screen again.
 */
public class EmailDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_details);
        setTitle(getString(R.string.user_email_details));
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_email)).setText(extras == null ? "" : extras.getString("email", ""));
        findViewById(R.id.tv_change_email).setOnClickListener(v -> {
            Intent intent = new Intent(this, BindingEmailActivity.class);
            // With this flag, a successful bind reopens the profile with the new email instead of
            // returning here.
            intent.putExtra("from_my_information", true);
            startActivity(intent);
            // Finished so that going back from the binding screen does not land on the old email.
            finish();
        });
    }
}
