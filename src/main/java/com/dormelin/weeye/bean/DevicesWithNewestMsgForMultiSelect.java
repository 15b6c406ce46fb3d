package com.dormelin.weeye.bean;

import com.fenrofen.base.entity.app_bean.BaseMultiSelectBean;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;

/**
 * A device's newest alarm message with its selected state in the editable list.
 */
public class DevicesWithNewestMsgForMultiSelect extends BaseMultiSelectBean<DevicesWithNewestMsg> {
    public DevicesWithNewestMsgForMultiSelect(DevicesWithNewestMsg msg) {
        this.data = msg;
    }

    public DevicesWithNewestMsg getData() {
        return data;
    }
}
