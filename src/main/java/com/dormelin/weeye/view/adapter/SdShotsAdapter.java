/*
 * Shows files as a grouped grid, one header per group and one thumbnail per file, on top of
 * GroupedRecyclerViewAdapter. setDatas splits the flat file list into lists keyed by each file's
 * section, and the header and child binders look these lists up using the group position as the
 * key. In edit mode each thumbnail gets a check mark that toggles the file's status between 0 and
 * 1, and mSelectCount tracks how many are set so the listener hears when all become selected or a
 * full selection is broken. Taps open HuntPlayBackActivity, passing 1 for ".mp4" paths and 0
 * otherwise.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.device.hunting.view.HuntPlayBackActivity;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

public class SdShotsAdapter extends GroupedRecyclerViewAdapter {
    private boolean isEditStatus;
    /**
     * Section number mapped to that section's files, in the order they appear in childFileInfos.
     */
    private SparseArray<List<FileInfo>> datas = new SparseArray<>();
    private List<FileInfo> childFileInfos;
    /**
     * Number of files with status set; compared with the size of childFileInfos to fire the
     * listener callbacks.
     */
    private int mSelectCount = 0;
    private SelectStatusListener listener;
    private PrtpDeviceController controller;

    public SdShotsAdapter(Context context, PrtpDeviceController controller, SelectStatusListener listener) {
        super(context);
        this.controller = controller;
        this.listener = listener;
    }

    public List<FileInfo> getChildFileInfos() {
        return childFileInfos;
    }

    /**
     * Rebuilds every group from scratch. For files with sections 0, 0, 1 the result is section 0
     * holding two files and section 1 holding one; the list reference is kept for selection
     * counting.
     */
    public void setDatas(List<FileInfo> childFileInfos) {
        datas.clear();
        this.childFileInfos = childFileInfos;
        for (FileInfo fileInfo : childFileInfos) {
            List<FileInfo> infoList = datas.get(fileInfo.getSection());
            if (infoList == null) {
                infoList = new ArrayList<>();
            }
            infoList.add(fileInfo);
            datas.put(fileInfo.getSection(), infoList);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the list whose section key equals groupPosition; a missing key yields zero
        // children.
        return datas != null && datas.get(groupPosition) != null ? datas.get(groupPosition).size() : 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_stick_head;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_brower;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The header text is the time of the group's first file.
        if (datas != null && datas.get(groupPosition) != null && datas.get(groupPosition).get(0) != null) {
            holder.setText(R.id.header, datas.get(groupPosition).get(0).getTime());
            Logger.i("huntingx", datas.get(groupPosition).get(0).getTime());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.get(R.id.image_brower);
        ImageView play = (ImageView) holder.get(R.id.image_play);
        ImageView selectAll = (ImageView) holder.get(R.id.selectAllImgId);
        FileInfo fileInfo = datas.get(groupPosition).get(childPosition);
        RelativeLayout.LayoutParams ivBrowerParams = (RelativeLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        // Each thumbnail is a third of the screen width with a 16:9 height; on a 1080-pixel-wide
        // screen that is 360 by 202 pixels, as integer division drops the fraction of 202.5.
        ivBrowerParams.width = DisplayUtil.getDisplayPxWidth(mContext) / 3;
        ivBrowerParams.height = ivBrowerParams.width * 9 / 16;
        simpleDraweeView.setLayoutParams(ivBrowerParams);

        if (fileInfo.getPath().contains(".mp4")) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
        Logger.i("huntingx", fileInfo.getPath());
        simpleDraweeView.setImageURI(fileInfo.getPath(), MyFresco.getFenrofenHuntingThumbnailContext(controller));

        // In edit mode the play button is disabled and the check mark reflects the file's status;
        // outside edit mode the check mark is hidden.
        if (isEditStatus) {
            selectAll.setVisibility(View.VISIBLE);
            if (fileInfo.getStatus() == 0) {
                selectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
            } else {
                selectAll.setImageResource(R.mipmap.icon_select_p);
            }
            play.setEnabled(false);
        } else {
            selectAll.setVisibility(View.GONE);
            play.setEnabled(true);
        }

        // Toggling writes the status onto the FileInfo itself, so the mark survives rebinds.
        // Selecting the last unselected file fires showAllSelected. When deselecting, the count is
        // compared before it is lowered, so showAllNotSelected fires only when the selection was
        // full.
        selectAll.setOnClickListener(v -> {
            if (fileInfo.getStatus() == 0) {
                //选中
                fileInfo.setStatus(1);
                selectAll.setImageResource(R.mipmap.icon_select_p);
                mSelectCount++;
                if (mSelectCount == childFileInfos.size()) {
                    listener.showAllSelected();
                }
            } else {
                //未选中
                fileInfo.setStatus(0);
                selectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                if (mSelectCount == childFileInfos.size()) {
                    listener.showAllNotSelected();
                }
                mSelectCount--;
            }
        });

        // Returning false leaves long presses unconsumed.
        simpleDraweeView.setOnLongClickListener(v -> false);

        // The thumbnail stays tappable in edit mode; it passes 1 for ".mp4" paths and 0 for
        // others, while the play button always passes 1.
        simpleDraweeView.setOnClickListener(v -> {
            FileInfo data = datas.get(groupPosition).get(childPosition);
            if (fileInfo.getPath().contains(".mp4")) {
                HuntPlayBackActivity.newInstance(mContext, data, 1);
            } else {
                HuntPlayBackActivity.newInstance(mContext, data, 0);
            }
        });

        play.setOnClickListener(v -> {
            FileInfo data = datas.get(groupPosition).get(childPosition);
            HuntPlayBackActivity.newInstance(mContext, data, 1);
        });
    }

    /**
     * Sets every file to the given status and makes the count match: 0 clears it, any other value
     * counts every file as selected. setDatas then regroups and redraws.
     */
    public void setSelectStatus(int status) {
        for (FileInfo fileInfo : childFileInfos) {
            fileInfo.setStatus(status);
        }
        if (status == 0) {
            mSelectCount = 0;
        } else {
            mSelectCount = childFileInfos != null ? childFileInfos.size() : 0;
        }
        setDatas(childFileInfos);
    }


    /**
     * Changes edit mode and always redraws.
     */
    public void refreshEditStatus(boolean isChanged) {
        refreshEditStatus(isChanged, true);
    }

    /**
     * Leaving edit mode resets the count but keeps each file's status value. Entering edit mode
     * recounts the files whose status is not 0.
     */
    public void refreshEditStatus(boolean isEditStatus, boolean isNotify) {
        this.isEditStatus = isEditStatus;
        if (!isEditStatus) {
            mSelectCount = 0;
        } else if (childFileInfos != null) {
            mSelectCount = 0;
            for (FileInfo fileInfo : childFileInfos) {
                if (fileInfo.getStatus() != 0) {
                    mSelectCount++;
                }
            }
        }
        // Passing false changes the mode and the count without redrawing.
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks to the screen that owns the grid; the selection handler calls showAllSelected and
     * showAllNotSelected.
     */
    public interface SelectStatusListener {
        void showEditor();

        void showAllSelected();

        void showAllNotSelected();
    }
}
