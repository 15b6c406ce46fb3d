/*
 * Loads the cloud's current announcement through getDataList, which replaces the list with at most
 * one item and skips any announcement whose deleted flag is set in MMKV. The selected list is
 * shared by the adapter's convert, the item click listener and deleteSelected. showEdit resets the
 * edit mode and clears the selection after each load and each delete, and it shows the edit button
 * only when dataList has items.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.BaseRecyclerViewFragment;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * System messages: the cloud's current announcement. Edit mode lets the user delete it from this
 * list (remembered per announcement id); the edit and complete buttons toggle the mode.
 */
public class MainMsgSystemFragment extends BaseRecyclerViewFragment<Announcement> {
    /**
     * The announcement id is appended to this prefix, so id 42 gives the key
     * "system_msg_deleted_42".
     */
    private static final String KEY_DELETED = "system_msg_deleted_";

    RecyclerView recyclerView;
    View editV;
    View bottomV;
    TextView deleteTv;
    View deleteImg;
    View completeV;

    private boolean isInEdit;
    private final List<Announcement> selected = new ArrayList<>();

    public static MainMsgSystemFragment newInstance() {
        return new MainMsgSystemFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_msg_system;
    }

    @Override
    protected void initView() {
        super.initView();
        // The view starts outside edit mode before the first load, and editV stays hidden while
        // dataList is empty.
        showEdit(false);
        bottomV.setOnClickListener(v -> deleteSelected());
        getData();
    }

    /**
     * Only v_edit enters edit mode, and any other view wired here, such as the complete button,
     * leaves it.
     */
    public void onEditClick(View v) {
        showEdit(v.getId() == R.id.v_edit);
    }

    private void showEdit(boolean edit) {
        isInEdit = edit;
        // Every mode change clears the selection, so leaving edit mode without deleting drops
        // whatever was ticked.
        selected.clear();
        editV.setVisibility(edit || dataList.isEmpty() ? View.GONE : View.VISIBLE);
        completeV.setVisibility(edit ? View.VISIBLE : View.GONE);
        bottomV.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The delete text stays disabled until the item click listener adds at least one item to
        // the selection.
        deleteTv.setEnabled(false);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        // The flags are persisted first so that later loads filter these announcements out, and
        // only then are they removed from the list on screen.
        for (Announcement a : selected) {
            MMKVUtil.setData(KEY_DELETED + a.getAnnouncementId(), true);
        }
        dataList.removeAll(selected);
        showEdit(false);
    }

    @Override
    protected BaseQuickAdapter<Announcement, BaseViewHolder> createAdapter(ArrayList<Announcement> datas) {
        return new BaseQuickAdapter<Announcement, BaseViewHolder>(R.layout.item_system_msg, datas) {
            @Override
            protected void convert(BaseViewHolder helper, Announcement item) {
                helper.setText(R.id.tv_msg_content, item.getAnnouncementContent());
                // A formatter is created for every row, and getStart() is read as milliseconds
                // since the epoch.
                helper.setText(R.id.tv_msg_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getStart())));
                // Checkboxes show only in edit mode, and they are ticked by whether the selection
                // holds the item.
                helper.setVisible(R.id.checkbox, isInEdit);
                helper.setChecked(R.id.checkbox, selected.contains(item));
            }
        };
    }

    @Override
    protected View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView) view.findViewById(R.id.tv_empty_view_tip)).setText(R.string.com_nodata);
        return view;
    }

    @Override
    protected BaseQuickAdapter.OnItemClickListener<Announcement> getItemClickListener(List<Announcement> datas) {
        return (adapter, view, position) -> {
            // Taps are ignored outside edit mode.
            if (!isInEdit) {
                return;
            }
            Announcement item = datas.get(position);
            // When remove returns false the item was not selected, so it is added instead. Each
            // tap therefore toggles the item's selection.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            deleteTv.setEnabled(!selected.isEmpty());
            adapter.notifyItemChanged(position);
        };
    }

    @Override
    protected void getDataList(BaseQuickAdapter<Announcement, BaseViewHolder> adapter, List<Announcement> datas, SwipeRefreshLayout refreshLayout) {
        FenrofenUser.getInstance().getCurrentAnnouncement(new IBaseModelCallback<Announcement>() {
            @Override
            public void onSuccess(Announcement announcement) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                datas.clear();
                // A null announcement, or one already marked as deleted, leaves the list empty, so
                // the empty view is shown.
                if (announcement != null && !MMKVUtil.getDataBool(KEY_DELETED + announcement.getAnnouncementId())) {
                    datas.add(announcement);
                }
                adapter.notifyDataSetChanged();
                // After loading, edit mode is reset so that editV's visibility matches the new
                // list.
                showEdit(false);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // On failure the list keeps its previous contents, and only the refresh spinner
                // stops and a toast shows the request error.
                showToast(CommonUtils.getRequestDesc(context, code));
            }
        });
    }
}
