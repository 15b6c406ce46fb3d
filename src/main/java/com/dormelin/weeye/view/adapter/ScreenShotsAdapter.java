/*
 * Splits a flat FileInfo list into groups of consecutive files with the same section, with one
 * header per group and one thumbnail per file. Selection lives in each FileInfo's status, so edit
 * mode, select-all and taps all write statuses and then redraw. After a tap or long press, the
 * listener is told whether every file is selected. Grouping compares only neighbouring files, so
 * input must be ordered by section.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album grid: one group per day (section of the FileInfo, header = its time), three thumbnails a
 * row. In edit mode a tap selects a file (status 1) instead of opening it.
 */
public class ScreenShotsAdapter extends GroupedRecyclerViewAdapter {

    public interface SelectStatusListener {
        void showAllSelected();

        void showAllNotSelected();

        void showEditor();
    }

    private final SelectStatusListener listener;
    private final Context context;
    /**
     * The list last passed to setDatas, stored as a reference, so status changes made here are
     * visible to the caller.
     */
    private List<FileInfo> childFileInfos;
    /**
     * Rebuilt by setDatas; no group is ever empty.
     */
    private final List<List<FileInfo>> groups = new ArrayList<>();
    private boolean isEdit;

    public ScreenShotsAdapter(SelectStatusListener listener, Context context) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    public List<FileInfo> getChildFileInfos() {
        return childFileInfos;
    }

    /** The files (sorted, sections set) to show. */
    public void setDatas(List<FileInfo> fileInfos) {
        childFileInfos = fileInfos == null ? new ArrayList<>() : fileInfos;
        groups.clear();
        // The isEmpty check starts the first group even if a section equals this sentinel.
        int lastSection = Integer.MIN_VALUE;
        for (FileInfo info : childFileInfos) {
            // For example, sections 3, 3, 5, 3 give three groups: [3, 3], [5] and [3].
            if (groups.isEmpty() || info.getSection() != lastSection) {
                groups.add(new ArrayList<>());
                lastSection = info.getSection();
            }
            groups.get(groups.size() - 1).add(info);
        }
        notifyDataSetChanged();
    }

    public void refreshEditStatus(boolean edit) {
        refreshEditStatus(edit, false);
    }

    /** Enters or leaves edit mode; clearAll also unselects every file. */
    public void refreshEditStatus(boolean edit, boolean clearAll) {
        isEdit = edit;
        // Leaving edit mode without clearAll keeps the statuses; only the check icons are hidden.
        if (clearAll && childFileInfos != null) {
            for (FileInfo info : childFileInfos) {
                info.setStatus(0);
            }
        }
        notifyDataSetChanged();
    }

    /** 1 selects every file, 0 unselects them. */
    public void setSelectStatus(int status) {
        if (childFileInfos != null) {
            for (FileInfo info : childFileInfos) {
                info.setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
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
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        List<FileInfo> group = groups.get(groupPosition);
        // The header shows the time of the group's first file.
        holder.setText(R.id.header, group.isEmpty() ? "" : group.get(0).getTime());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        FileInfo info = groups.get(groupPosition).get(childPosition);
        ImageView image = holder.get(R.id.image_brower);
        // Only paths ending in .mp4 are treated as video, and their thumbnail is decoded on the
        // calling thread during bind.
        boolean isVideo = info.getPath() != null && info.getPath().endsWith(".mp4");
        if (isVideo) {
            image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(info.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
        } else {
            image.setImageURI(Uri.fromFile(new File(info.getPath())));
        }
        holder.setVisible(R.id.image_play, isVideo ? View.VISIBLE : View.GONE);
        ImageView check = holder.get(R.id.selectAllImgId);
        check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Any non-zero status counts as selected.
        check.setImageResource(info.getStatus() != 0 ? R.mipmap.icon_select_p : R.mipmap.ic_checkbox_circle_mid_n);
        holder.itemView.setOnClickListener(v -> {
            if (isEdit) {
                // Toggles between 0 and 1, redraws the whole list, then reports the selection
                // state.
                info.setStatus(info.getStatus() != 0 ? 0 : 1);
                notifyDataSetChanged();
                notifySelectState();
            } else {
                ArrayList<FileInfo> list = new ArrayList<>(childFileInfos);
                // The preview gets a copy of the full list, and indexOf finds the tapped file in
                // it.
                ScreenPreviewActivity.newInstance(context, list, list.indexOf(info));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!isEdit && listener != null) {
                // Selects the pressed file and asks for the editor; isEdit itself is not changed
                // here.
                info.setStatus(1);
                listener.showEditor();
                notifySelectState();
            }
            // Returning true consumes the long press, so the click listener does not also run.
            return true;
        });
    }

    private void notifySelectState() {
        if (listener == null || childFileInfos == null) {
            return;
        }
        // An empty list counts as not all selected.
        boolean all = !childFileInfos.isEmpty();
        for (FileInfo info : childFileInfos) {
            if (info.getStatus() == 0) {
                all = false;
                break;
            }
        }
        if (all) {
            listener.showAllSelected();
        } else {
            listener.showAllNotSelected();
        }
    }
}
