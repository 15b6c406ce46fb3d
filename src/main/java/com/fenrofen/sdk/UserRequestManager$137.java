package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicDetailBean;

/**
 * Supplies the TopicDetailBean type to Gson through the TypeToken subclass.
 */
class UserRequestManager$137 extends TypeToken<TopicDetailBean> {
    final UserRequestManager manager;

    UserRequestManager$137(UserRequestManager manager) {
        this.manager = manager;
    }
}
