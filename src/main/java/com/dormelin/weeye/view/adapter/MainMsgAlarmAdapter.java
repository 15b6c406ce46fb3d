/*
 * Binds each DevicesWithNewestMsgForMultiSelect to an alarm row. The multi-choose flag, switched
 * through IMultiChoose, is read in convert together with the message's evt and isShare. Per row,
 * these decide whether the checkbox or the swipe gesture is active. Changing the flag redraws
 * every row.
 */
package com.dormelin.weeye.view.adapter;

import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.DevicesWithNewestMsgForMultiSelect;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.view.SwipeLayout;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;

import java.util.ArrayList;

/**
 * Rows of the alarm overview: device icon and name, time of its newest message and a red dot
 * while it has unread messages. In multi-choose mode a checkbox replaces swipe-to-delete; rows of
 * new-interface messages on shared devices (evt >= 1) cannot be chosen.
 */
public class MainMsgAlarmAdapter extends BaseQuickAdapter<DevicesWithNewestMsgForMultiSelect, BaseViewHolder>
        implements IMultiChoose {
    private boolean enableMultiChoose;

    public MainMsgAlarmAdapter(ArrayList<DevicesWithNewestMsgForMultiSelect> dataList) {
        super(R.layout.item_main_msg_alarm, dataList);
    }

    @Override
    public boolean enableMultiChoose() {
        return enableMultiChoose;
    }

    @Override
    public void enableMultiChoose(boolean enable) {
        // Setting the same value again skips the full redraw.
        if (enable == enableMultiChoose) {
            return;
        }
        enableMultiChoose = enable;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicesWithNewestMsgForMultiSelect item) {
        DevicesWithNewestMsg msg = item.getData();
        helper.setText(R.id.tv_device_name, msg.deviceName);
        helper.setText(R.id.tv_msg_time, msg.devLocalTime == null ? "" : msg.devLocalTime);
        helper.setText(R.id.tv_msg_type, mContext.getString("Y".equals(msg.hasMsgFlag) ? R.string.user_msg_new_alarm : R.string.user_msg_no_new_alarm));
        helper.setVisible(R.id.v_red_dot, "Y".equals(msg.hasMsgFlag));
        FenrofenGlideImgHelper.setDeviceIcon(helper.getView(R.id.fresco_iv), msg.deviceImg);
        // A row is choosable unless it is both shared and has evt 1 or more. For example, evt 2 on
        // a shared device gives false, while evt 0 on a shared device gives true.
        boolean canChoose = msg.evt < 1 || !msg.isShare;
        boolean showCheck = enableMultiChoose && canChoose;
        helper.setVisible(R.id.ll_checkbox, showCheck);
        // The arrow depends only on the mode. In multi-choose mode, a row that cannot be chosen
        // shows neither the arrow nor the checkbox.
        helper.setVisible(R.id.v_arrow, !enableMultiChoose);
        if (showCheck) {
            helper.setChecked(R.id.checkbox, item.isSelected);
        }
        // The cast requires the root of item_main_msg_alarm to be a SwipeLayout.
        SwipeLayout swipeLayout = (SwipeLayout) helper.getConvertView();
        boolean enableSwipe = !enableMultiChoose && canChoose;
        swipeLayout.enableSwipe(enableSwipe);
        if (enableSwipe) {
            // Only rows with swipe enabled get the item as their tag.
            swipeLayout.setTag(item);
        }
        helper.setNestView(R.id.ll_checkbox, R.id.layout);
    }
}
