/*
 * A single shared instance answers whether feedback and customer service are offered. Each check
 * reads an integer resource through the given Context and treats any non-zero value as on.
 */
package com.fenrofen.cloudconfig;

import android.content.Context;

import com.fenrofen.base.R;

/**
 * Which help channels this build offers, read from the app's integer resources.
 */
public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public boolean isSupportFeedBack(Context context) {
        return context.getResources().getInteger(R.integer.custom_show_feedback) != 0;
    }

    public boolean isSupportCustomerService(Context context) {
        return context.getResources().getInteger(R.integer.cloud_config_customer_service) != 0;
    }
}
