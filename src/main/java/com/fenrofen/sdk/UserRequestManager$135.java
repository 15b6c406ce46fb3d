package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicMsgListBean;

import java.util.List;

/**
 * Subclassing captures List<TopicMsgListBean> so Gson keeps the element type at runtime.
 */
class UserRequestManager$135 extends TypeToken<List<TopicMsgListBean>> {
    final UserRequestManager manager;

    UserRequestManager$135(UserRequestManager manager) {
        this.manager = manager;
    }
}
