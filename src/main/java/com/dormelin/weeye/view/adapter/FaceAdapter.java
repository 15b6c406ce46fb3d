/*
 * Binds the caller's FaceInfo list to rows and runs an edit mode in which taps toggle face IDs in
 * the selected set instead of opening a preview. Selection is kept by face ID rather than by
 * position. setEditMode and selectAll reset or fill it, and getSelectedFaceIds returns the IDs in
 * list order. While edit mode is on, notifyChange reports the selected count after each change.
 * The three listeners are optional, and each action does nothing when its listener is null.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrofen.base.app.FenrofenApplication;
import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.FaceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Face library rows: picture (cacheDir/faceID.jpg), name with a rename icon, and a check box in edit mode.
 */
public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceHolder> {
    public interface OnGoPreviewClickListener {
        void onClick(List itemList, Object item);
    }

    public interface OnChangeUIListener {
        void onChange(boolean isSelect, int selectedCount);
    }

    public interface OnChangeNameClickListener {
        void onClick(String faceId, String oldName);
    }

    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to it show after a notify.
     */
    private final List<FaceInfo> itemList;
    /**
     * A set, so each ID is held once; IDs of faces no longer in the list are ignored by
     * getSelectedFaceIds.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean editMode;
    private OnGoPreviewClickListener onGoPreviewClickListener;
    private OnChangeUIListener onChangeUIListener;
    private OnChangeNameClickListener onChangeNameClickListener;

    public FaceAdapter(Context context, List<FaceInfo> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnGoPreviewClickListener(OnGoPreviewClickListener l) {
        onGoPreviewClickListener = l;
    }

    public void setOnChangeUIListener(OnChangeUIListener l) {
        onChangeUIListener = l;
    }

    public void setOnChangeNameClickListener(OnChangeNameClickListener l) {
        onChangeNameClickListener = l;
    }

    /**
     * Entering or leaving edit mode always starts with nothing selected. Leaving reports nothing,
     * because notifyChange only fires in edit mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        notifyDataSetChanged();
        notifyChange();
    }

    /**
     * Fills the set with every ID in the list, or clears it; with three faces, true reports a
     * count of 3.
     */
    public void selectAll(boolean select) {
        selected.clear();
        if (select) {
            for (FaceInfo info : itemList) {
                selected.add(info.getFaceID());
            }
        }
        notifyDataSetChanged();
        notifyChange();
    }

    public List<String> getSelectedFaceIds() {
        List<String> ids = new ArrayList<>();
        for (FaceInfo info : itemList) {
            if (selected.contains(info.getFaceID())) {
                ids.add(info.getFaceID());
            }
        }
        return ids;
    }

    /**
     * Passes editMode, which is true whenever this fires, together with the current count.
     */
    private void notifyChange() {
        if (onChangeUIListener != null && editMode) {
            onChangeUIListener.onChange(editMode, selected.size());
        }
    }

    @NonNull
    @Override
    public FaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaceHolder(LayoutInflater.from(context).inflate(R.layout.item_face, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaceHolder holder, int position) {
        FaceInfo info = itemList.get(position);
        String faceId = info.getFaceID();
        holder.tvName.setText(faceId);
        File file = new File(FenrofenApplication.getInstance().getCacheDir(), faceId + ".jpg");
        Glide.with(context).load(file).into(holder.ivFace);
        // The check box and the rename icon swap: only one shows in each mode, and GONE takes no
        // space.
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.ivEdit.setVisibility(editMode ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(selected.contains(faceId));
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                // remove returns false when the ID was not selected, and then it is added, so one
                // tap toggles.
                if (!selected.remove(faceId)) {
                    selected.add(faceId);
                }
                // Only this row redraws, at the holder's current position rather than the one it
                // was bound at.
                notifyItemChanged(holder.getAdapterPosition());
                notifyChange();
            } else if (onGoPreviewClickListener != null) {
                onGoPreviewClickListener.onClick(itemList, info);
            }
        });
        holder.ivEdit.setOnClickListener(v -> {
            if (onChangeNameClickListener != null) {
                onChangeNameClickListener.onClick(faceId, faceId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class FaceHolder extends RecyclerView.ViewHolder {
        final ImageView ivFace;
        final TextView tvName;
        final ImageView ivEdit;
        final CheckBox checkBox;

        FaceHolder(View itemView) {
            super(itemView);
            ivFace = itemView.findViewById(R.id.iv_face);
            tvName = itemView.findViewById(R.id.tv_name);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
