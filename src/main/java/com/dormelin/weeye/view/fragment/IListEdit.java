package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.view.EditableCallback;
import com.dormelin.weeye.view.OnSelectListener;

/**
 * A message-square page whose list the square's edit bar can drive (select all, delete).
 */
public interface IListEdit {
    void setSelectListener(OnSelectListener listener);

    void selectOrUnselectAll(boolean selectOrUnselect, boolean isRefresh);

    void showHideEditUI(boolean enableEdit);

    void delete();

    void setEditableCallback(EditableCallback callback);
}
