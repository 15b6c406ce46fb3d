package com.dormelin.weeye.bean;

import com.fenrofen.base.entity.app_bean.BaseMultiSelectBean;
import com.fenrofen.sdk.bean.FamilyShareMsg;

/**
 * A family-share message with its selected state in the editable list.
 */
public class HomeShareMsgForMultiSelect extends BaseMultiSelectBean<FamilyShareMsg> {
    public HomeShareMsgForMultiSelect(FamilyShareMsg msg) {
        this.data = msg;
    }

    public FamilyShareMsg getData() {
        return data;
    }
}
