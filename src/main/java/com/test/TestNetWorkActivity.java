/*
 * Checks the active network once in onCreate and shows the result in a single TextView. The text
 * does not change when connectivity changes later.
 */
package com.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenrofen.base.base.activity.BaseActivity;

/**
 * Test screen: shows whether the phone is connected and over which network type.
 */
public class TestNetWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setMinHeight(100);
        textView.setText(describeNetwork());
        setContentView(textView);
    }

    private String describeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network and one that is present but not connected both report "not
        // connected". Otherwise the type name, such as WIFI or MOBILE, is shown.
        if (info == null || !info.isConnected()) {
            return "Network: not connected";
        }
        return "Network: connected (" + info.getTypeName() + ")";
    }
}
