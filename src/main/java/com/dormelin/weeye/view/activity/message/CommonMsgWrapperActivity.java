/*
 * Picks one message fragment from an int extra and hosts it under a matching title, or forwards
 * page 3 to the customer message screen. The fragment is attached only on a fresh start.
 */
package com.dormelin.weeye.view.activity.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.MainMsgAlarmFragment_1;
import com.dormelin.weeye.view.fragment.MainMsgShareFragment_1;
import com.dormelin.weeye.view.fragment.MainMsgSystemFragment;
import com.fenrofen.base.base.activity.BaseActivity;

/**
 * One message page on its own screen, chosen by extra "bundle_key_page": 0 alarm, 1 share,
 * 2 system; 3 (feedback / customer service) opens the customer message screen instead.
 */
public class CommonMsgWrapperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0. Any value other than 1, 2 or 3 (for example 5 or -1) reaches
        // the final else and shows the alarm page.
        int page = getIntent().getIntExtra("bundle_key_page", 0);
        if (page == 3) {
            startActivity(new Intent(this, CustomerMessageActivity.class));
            // finish and return come before setContentView, so page 3 never inflates a layout or
            // attaches a fragment.
            finish();
            return;
        }
        setContentView(R.layout.activity_main_fragment);
        Fragment fragment;
        int title;
        if (page == 1) {
            fragment = MainMsgShareFragment_1.newInstance();
            title = R.string.msg_share;
        } else if (page == 2) {
            fragment = MainMsgSystemFragment.newInstance();
            title = R.string.user_msg_system;
        } else {
            fragment = MainMsgAlarmFragment_1.newInstance();
            title = R.string.msg_alarm;
        }
        setTitle(getString(title));
        // After recreation the fragment manager restores the earlier fragment; replacing again
        // would stack a duplicate. The newly built fragment is then simply dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main_content, fragment).commit();
        }
    }
}
