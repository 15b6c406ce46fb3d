package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.FamilyShareMsg;

import java.util.List;

/**
 * Subclassing captures List<FamilyShareMsg> so Gson keeps the element type at runtime.
 */
class UserRequestManager$149 extends TypeToken<List<FamilyShareMsg>> {
    final UserRequestManager manager;

    UserRequestManager$149(UserRequestManager manager) {
        this.manager = manager;
    }
}
