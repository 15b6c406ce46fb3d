package com.dormelin.weeye.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm messages of one device: snapshot, time, and an unread dot. In edit mode every row shows
 * its selection (delMsgFlag 1 unselected, 2 selected; 0 outside edit mode).
 */
public class MessageDeviceAdapterNew extends BaseQuickAdapter<DeviceAlarmMessage, BaseViewHolder> {
    private RecyclerView recyclerView;
    private boolean editStatus;
    private boolean selectAll;

    public MessageDeviceAdapterNew(List<DeviceAlarmMessage> data) {
        super(R.layout.item_message_device, data);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return getData().size();
    }

    /**
     * Sets every row's delete flag (0 leave edit, 1 all unselected, 2 all selected) and redraws.
     */
    public void changeStatus(int status) {
        for (DeviceAlarmMessage msg : getData()) {
            msg.setDelMsgFlag(status);
        }
        selectAll = status == 2;
        notifyDataSetChanged();
    }

    /**
     * Marks the selected rows (all rows when none is selected) with the given read flag.
     */
    public void setMarkRead(String read) {
        List<DeviceAlarmMessage> selected = getSelectDeviceList();
        for (DeviceAlarmMessage msg : selected.isEmpty() ? getData() : selected) {
            msg.setIsRead(read);
        }
    }

    public List<DeviceAlarmMessage> getSelectDeviceList() {
        List<DeviceAlarmMessage> list = new ArrayList<>();
        for (DeviceAlarmMessage msg : getData()) {
            if (msg.getDelMsgFlag() == 2) {
                list.add(msg);
            }
        }
        return list;
    }

    /**
     * Whether every row is selected (and there is at least one row); the answer is also kept.
     */
    public boolean isSelectAll() {
        selectAll = !getData().isEmpty() && getSelectDeviceList().size() == getData().size();
        return selectAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceAlarmMessage item) {
        helper.setText(R.id.tv_event_time, item.getCreateDate() == null ? "" : item.getCreateDate());
        SimpleDraweeView snapshot = helper.getView(R.id.sdv_snapshot);
        if (!TextUtils.isEmpty(item.getImageUrl1())) {
            snapshot.setImageURI(Uri.parse(item.getImageUrl1()));
        } else {
            snapshot.setImageURI((Uri) null);
        }
        helper.setVisible(R.id.v_red_dot, !"Y".equals(item.getIsRead()));
        ImageView select = helper.getView(R.id.select_img);
        helper.setVisible(R.id.select_img, editStatus || item.getDelMsgFlag() > 0);
        select.setImageResource(item.getDelMsgFlag() == 2 ? R.drawable.icon_alert_selected : R.drawable.icon_alert_no_select);
    }
}
