/*
 * Lists cameras as rows with an icon, a name and a check box. The selection is kept on each
 * CameraInfo's isChecked flag, not in the adapter. convert binds a row and installs a check
 * listener: when maxNum is 1 the rows act as a single choice, otherwise the number of checked
 * items is capped at maxNum. getCheckData, getCheckSize and getCheckId read the selection back by
 * scanning getData in list order, so they see every change made through the rows.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseServiceDeviceAdapter extends BaseQuickAdapter<CameraInfo, BaseViewHolder> {


    /**
     * Notified only when a box is checked in multi-select mode and the count stays under the cap.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Upper bound on checked items; the value 1 switches the rows to single-choice behaviour.
     */
    private int maxNum = 1;
    private boolean showCheck = true;

    public ChooseServiceDeviceAdapter(int layoutResId, ArrayList<CameraInfo> data) {
        super(layoutResId, data);
    }


    /**
     * Values of zero or below are ignored, so the previous limit (1 by default) stays in force.
     */
    public void setMaxNum(int maxnum) {
        if (maxnum > 0) {
            this.maxNum = maxnum;
        }
    }

    /**
     * Takes effect the next time each row is bound, since convert applies it to the check box
     * visibility.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraInfo item) {
        View view = helper.getConvertView();
        ViewGroup layout_round = view.findViewById(R.id.layout_round);
        SimpleDraweeView sdv_device_icon = view.findViewById(R.id.sdv_device_icon);
        TextView tv_device_name = view.findViewById(R.id.tv_device_name);
        CheckBox cb_confirm = view.findViewById(R.id.cb_confirm);
        Glide.with(mContext)
                .load(item.getDeviceIcon())
                .into(sdv_device_icon);
        tv_device_name.setText(item.getDeviceName());
        // Detach the listener of a recycled row so restoring the state does not touch its previous item
        cb_confirm.setOnCheckedChangeListener(null);
        cb_confirm.setChecked(item.isChecked);
        // Fires after the box has changed but before item.isChecked is updated, so the count below
        // does not yet include this item.
        cb_confirm.setOnCheckedChangeListener((compoundButton, checkTrue) -> {
            Logger.i("tag", "checkTrue----: ");

            if (checkTrue) {
                List<CameraInfo> data = getData();
                // Single choice: clears every flag, marks this item and rebinds all rows so the
                // box checked before now shows unchecked; the listener is not notified on this
                // path.
                if (maxNum == 1) {
                    for (int i = 0; i < data.size(); i++) {
                        CameraInfo cameraInfo = data.get(i);
                        cameraInfo.isChecked = false;
                    }
                    item.isChecked = true;
                    notifyDataSetChanged();
                } else {
                    int count = 0;
                    // Counts the items already checked. With maxNum 3 and two checked, a third is
                    // accepted because 2 < 3; a fourth sees 3 and is refused.
                    for (int i = 0; i < data.size(); i++) {
                        CameraInfo cameraInfo = data.get(i);
                        if (cameraInfo.isChecked) {
                            count++;
                        }
                    }
                    Logger.i("tag", "checkTrue: " + count);
                    if (count >= maxNum) {
                        // Shows the limit in a toast and unchecks the box again. That uncheck
                        // re-enters this listener with checkTrue false, which leaves
                        // item.isChecked false.
                        String tip = String.format(Locale.CHINA, "\u6700\u591a\u7ed1\u5b9a%d\u53f0\u8bbe\u5907", maxNum);
                        ToastUtils.getInstance().showToast(tip);
                        cb_confirm.setChecked(false);
                    } else {
                        item.isChecked = true;
                        onItemClickListener.onItemClick();
                    }
                }
            } else {
                item.isChecked = false;
            }

        });

        // Visibility is set on every bind because recycled rows keep the state of their previous
        // item.
        if (showCheck) {
            cb_confirm.setVisibility(View.VISIBLE);
        } else {
            cb_confirm.setVisibility(View.GONE);
        }
        // Attaches the bound CameraInfo to the round layout, so code holding that view can get its
        // item back.
        layout_round.setTag(item);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Counts through getCheckData, which builds a fresh list on each call, so the result is 0 when
     * nothing is checked.
     */
    public int getCheckSize() {
        List<CameraInfo> checkData = getCheckData();
        if (checkData == null) {
            return 0;
        } else {
            return checkData.size();
        }
    }

    /**
     * Returns a new list of the checked items in adapter order. The list is empty when the data is
     * null, empty or has nothing checked. Its elements are the same CameraInfo objects held by the
     * adapter.
     */
    public List<CameraInfo> getCheckData() {
        List<CameraInfo> data = getData();
        List<CameraInfo> signData = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CameraInfo info = data.get(i);
                if (info.isChecked) {
                    signData.add(data.get(i));
                }
            }
        }
        return signData;
    }

    /**
     * Same scan as getCheckData, but collects device IDs and keeps adapter order.
     */
    public ArrayList<String> getCheckId() {
        List<CameraInfo> data = getData();
        ArrayList<String> checkIds = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CameraInfo info = data.get(i);
                if (info.isChecked) {
                    checkIds.add(info.getDeviceID());
                }
            }
        }
        return checkIds;
    }
}
