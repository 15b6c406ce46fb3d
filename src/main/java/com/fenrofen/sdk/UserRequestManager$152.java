package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.AppUpdateVersion1;

/**
 * Supplies the AppUpdateVersion1 type to Gson through the TypeToken subclass.
 */
class UserRequestManager$152 extends TypeToken<AppUpdateVersion1> {
    final UserRequestManager manager;

    UserRequestManager$152(UserRequestManager manager) {
        this.manager = manager;
    }
}
