/*
 * Base for message-list screens whose rows wrap data of type E in multi-select beans and support
 * selecting single rows, selecting all rows and deleting. Row child clicks go through
 * initItemClick. In edit mode a row tap is forwarded to its checkbox container; otherwise the
 * wrapped data goes to handleItemClick. Every selection change ends in updateBottomUI, which scans
 * dataList and tells the OnSelectListener whether anything is selected. Deletion from the swipe
 * menu and from delete() both end in the subclass's deleteMsgList, so the subclass decides how
 * items leave the list.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.base.BaseRecyclerViewFragment;
import com.fenrofen.base.entity.app_bean.BaseMultiSelectBean;
import com.fenrofen.base.view.SwipeLayout;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.EditableCallback;
import com.dormelin.weeye.view.OnSelectListener;
import com.dormelin.weeye.view.adapter.IMultiChoose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMsgFragment<E, T extends BaseMultiSelectBean<E>> extends BaseRecyclerViewFragment<T> implements IListEdit {
    private OnSelectListener listener;
    /**
     * Remembers whether the last scan found a selection, so onExistSelected(true) is sent only on
     * the change from none to some. onExistSelected(false) is sent on every scan that finds none.
     */
    private boolean isExistSelected;

    /**
     * Set through setEditableCallback and kept for subclasses; this class never reads it.
     */
    protected EditableCallback editableCallback;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        super.initData();
        initItemClick();
    }

    private void initItemClick() {
        // 点击item后，选中取消
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<T>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position) {
                // Checkbox container tap: the view and the bean are flipped together so the
                // checkbox and isSelected stay in step, then the selection report is refreshed.
                if (view.getId() == R.id.ll_checkbox) {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
                    boolean isChecked = cb.isChecked();
                    T multiChooseBean = adapter.getItem(position);
                    cb.setChecked(!isChecked);
                    multiChooseBean.isSelected = !isChecked;
                    selectOrUnselectOne(multiChooseBean.isSelected);
                } else if (view.getId() == R.id.layout) {
                    // In multi-choose mode a tap anywhere on the row acts like a checkbox tap, by
                    // re-entering this listener with the row's ll_checkbox view. If the row has no
                    // such view, the tap does nothing.
                    if (((IMultiChoose) adapter).enableMultiChoose()) {
                        View cbcontainer = view.findViewById(R.id.ll_checkbox);
                        if (cbcontainer != null) {
                            onItemChildClick(adapter, cbcontainer, position);
                        }
                    } else {
                        // Outside multi-choose mode, the unwrapped data of type E is handed to the
                        // subclass.
                        T msg = adapter.getItem(position);
                        handleItemClick(msg.data);
                    }
                }
            }
        });
    }

    /**
     * 默认实现item点击事件，但返回为null
     */
    @Override
    final protected BaseQuickAdapter.OnItemClickListener<T> getItemClickListener(List<T> dataList) {
        return null;
    }

    /**
     * 处理点击事件
     */
    protected abstract void handleItemClick(E msg);

    @Override
    protected void initView() {
        super.initView();
        initSwipe();
        // The refresh spinner is turned on before getData, so the first load looks like a
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(true);
        getData();
    }

    private void initSwipe() {
        SwipeLayout.OnSwipeItemTouchListener listener = new SwipeLayout.OnSwipeItemTouchListener();
        recyclerView.addOnItemTouchListener(listener);
        // 滑动菜单点击
        listener.setOnMenuClickListener(v -> {
            // The swipe menu view carries its row bean as its tag, and a missing tag means the
            // click is ignored. A single bean is deleted as a one-element list through the same
            // deleteMsgList as a batch delete.
            T msg = (T) v.getTag();
            if (msg != null) {
                deleteMsgList(Collections.singletonList(msg));
            }
        });
    }

    ///loading
    @Override
    protected void showLoading() {
        // Loading is shown through the host activity and skipped when baseActivity is null.
        if (baseActivity != null) {
            baseActivity.showLoading();
        }
    }

    @Override
    protected void dismissLoading() {
        if (baseActivity != null) {
            baseActivity.dismissLoading();
        }
    }

    /**
     * Decides which rows selectAll may change; rows for which it returns false keep their current
     * isSelected.
     */
    protected abstract boolean isCanBeDeleted(T t);

    protected abstract void deleteMsgList(List<T> list);

    @Override
    protected View getEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ImageView iv_ic = view.findViewById(R.id.iv_empty_view_ic);
        TextView tv_tip = view.findViewById(R.id.tv_empty_view_tip);
        iv_ic.setImageResource(R.drawable.ic_empty_view_no_messages);
        tv_tip.setText(R.string.com_nodata);
        return view;
    }

    //IListEdit interface
    @Override
    public void selectOrUnselectAll(boolean selectOrUnselect, boolean isRefresh) {
        selectAll(selectOrUnselect, isRefresh);
    }

    @Override
    public void showHideEditUI(boolean enableEdit) {
        showOrHideEditUI(enableEdit);
    }

    @Override
    public void delete() {
        deleteSelectedMsg();
    }

    @Override
    public void setEditableCallback(EditableCallback callback) {
        this.editableCallback = callback;
    }
//IListEdit interface

    private void selectOrUnselectOne(boolean selectOrUnselect) {
        // The argument is not read; the selection state is always recomputed from the whole list.
        updateBottomUI();
    }

    public void showOrHideEditUI(boolean visibility) {
        ((IMultiChoose) adapter).enableMultiChoose(visibility);
        // Pull-to-refresh is off while editing, so a pull cannot reload the list while rows are
        // being selected.
        swipeRefreshLayout.setEnabled(!visibility);
    }

    private void updateBottomUI() {
        boolean isSelected = false;
        // Stops at the first selected bean; an empty list counts as nothing selected.
        for (int i = 0, size = dataList.size(); i < size; i++) {
            if (dataList.get(i).isSelected) {
                isSelected = true;
                break;
            }
        }
        // Example: selecting row A and then row B sends true once, on A. Clearing both rows
        // afterwards sends false.
        if (isSelected) {
            if (!isExistSelected) {
                if (listener != null) {
                    listener.onExistSelected(true);
                }
                isExistSelected = true;
            }
        } else {
            if (listener != null) {
                listener.onExistSelected(false);
            }
            isExistSelected = false;
        }
    }

    /**
     * When isRefresh is false, the adapter is not told to redraw. The selection report is updated
     * either way.
     */
    public void selectAll(boolean selectOrUnselect, boolean isRefresh) {
        for (T multiChooseBean : dataList) {
            if (isCanBeDeleted(multiChooseBean)) {
                multiChooseBean.isSelected = selectOrUnselect;
            }
        }
        if (isRefresh) adapter.notifyDataSetChanged();
        updateBottomUI();
    }

    private List<T> getSelectedList() {
        // Returns null rather than an empty list when nothing is selected; deleteSelectedMsg
        // checks for that and skips the call.
        List<T> selectedList = null;
        for (T multiChooseBean : dataList) {
            if (multiChooseBean.isSelected) {
                if (selectedList == null) {
                    selectedList = new ArrayList<>();
                }
                selectedList.add(multiChooseBean);
            }
        }
        return selectedList;
    }

    public void deleteSelectedMsg() {
        List<T> checkedList = getSelectedList();
        if (checkedList != null) {
            deleteMsgList(checkedList);
        }
    }
}
