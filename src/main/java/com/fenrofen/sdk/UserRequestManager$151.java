package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<DevicesWithNewestMsg> so Gson keeps the element type at runtime.
 */
class UserRequestManager$151 extends TypeToken<ArrayList<DevicesWithNewestMsg>> {
    final UserRequestManager manager;

    UserRequestManager$151(UserRequestManager manager) {
        this.manager = manager;
    }
}
