/*
 * Keeps its own copy of the share list, which setItemList replaces whole. Each entry is bound
 * through view binding to a row showing name and account. The delete button passes the bound
 * ShareUserInfo to the listener given at construction. The adapter does not change its own list,
 * so a removal shows only after the caller passes a new list.
 */
package com.dormelin.weeye.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.databinding.ItemSettingShareContactBinding;
import com.fenrofen.sdk.bean.ShareUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts a device is shared with (item_setting_share_contact): nickname or account, the account below it and a
 * swipe-out delete button.
 */
public class ShareContactAdapter extends RecyclerView.Adapter<ShareContactAdapter.ContactHolder> {
    public interface OnDeleteListener {
        void onDelete(ShareUserInfo userInfo);
    }

    /**
     * Holds its own references, so later changes to the caller's list do not show until
     * setItemList is called again.
     */
    private final List<ShareUserInfo> itemList = new ArrayList<>();
    private final OnDeleteListener onDeleteListener;

    public ShareContactAdapter(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setItemList(List<ShareUserInfo> list) {
        itemList.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            itemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder(ItemSettingShareContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        ShareUserInfo info = itemList.get(position);
        String name = info.getNickName();
        // A null or empty nickname falls back to the account, which then appears on both lines.
        holder.binding.tvName.setText(name == null || name.isEmpty() ? info.getUserAccount() : name);
        holder.binding.tvShareDesc.setText(info.getUserAccount());
        // The row layout has a checkbox area that this list never uses, so it is hidden on every
        // bind.
        holder.binding.llCheckbox.setVisibility(View.GONE);
        // The listener receives the item captured at bind time.
        holder.binding.ivDeleteSwipe.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final ItemSettingShareContactBinding binding;

        ContactHolder(ItemSettingShareContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
