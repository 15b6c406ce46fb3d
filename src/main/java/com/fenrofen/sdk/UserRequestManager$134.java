package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.CustomerMessage;

import java.util.List;

/**
 * Subclassing captures List<CustomerMessage> so Gson keeps the element type at runtime.
 */
class UserRequestManager$134 extends TypeToken<List<CustomerMessage>> {
    final UserRequestManager manager;

    UserRequestManager$134(UserRequestManager manager) {
        this.manager = manager;
    }
}
