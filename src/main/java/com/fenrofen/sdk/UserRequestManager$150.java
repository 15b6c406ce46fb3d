package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.ShareUserInfo;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<ShareUserInfo> so Gson keeps the element type at runtime.
 */
class UserRequestManager$150 extends TypeToken<ArrayList<ShareUserInfo>> {
    final UserRequestManager manager;

    UserRequestManager$150(UserRequestManager manager) {
        this.manager = manager;
    }
}
