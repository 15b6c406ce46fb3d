package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicCanBean;

/**
 * Supplies the TopicCanBean type to Gson through the TypeToken subclass.
 */
class UserRequestManager$136 extends TypeToken<TopicCanBean> {
    final UserRequestManager manager;

    UserRequestManager$136(UserRequestManager manager) {
        this.manager = manager;
    }
}
