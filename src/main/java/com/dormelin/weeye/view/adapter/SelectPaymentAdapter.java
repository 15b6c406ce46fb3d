/*
 * Shows BaseItemInfo rows as payment choices and keeps the check state inside each item. A tap on
 * an enabled row runs checkItem and redraws, then reports the position. Rows of type 3 are
 * disabled while googleEnable is false.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.BaseItemInfo;

import java.util.List;

/**
 * Payment methods of the pay dialogs (type 1 Alipay, 2 PayPal / credit card, 3 Google Play): icon, name and a radio
 * check; one row is checked at a time. A disabled Google Play row is greyed and cannot be chosen.
 */
public class SelectPaymentAdapter extends RecyclerView.Adapter<SelectPaymentAdapter.PaymentHolder> {
    public interface ItemClickListener {
        void onClick(int position);
    }

    private final Context context;
    private final List<BaseItemInfo> itemList;
    private ItemClickListener itemClickListener;
    /**
     * Starts true, so type 3 rows can be chosen until setGoogleEnable(false) is called.
     */
    private boolean googleEnable = true;

    public SelectPaymentAdapter(Context context, List<BaseItemInfo> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGoogleEnable(boolean googleEnable) {
        this.googleEnable = googleEnable;
        notifyDataSetChanged();
    }

    public void checkItem(int position) {
        // Every item's check is written, which clears the previous choice. A position outside the
        // list, such as -1, leaves no row checked.
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentHolder(LayoutInflater.from(context).inflate(R.layout.item_select_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHolder holder, int position) {
        BaseItemInfo info = itemList.get(position);
        // Only type 3 depends on googleEnable; rows of every other type are always enabled.
        boolean enable = info.getType() != 3 || googleEnable;
        holder.ivIcon.setImageResource(info.getIconRes());
        holder.tvName.setText(info.getName());
        holder.ivCheck.setSelected(info.isCheck());
        holder.itemView.setEnabled(enable);
        // Disabled rows are drawn at 40% opacity.
        holder.itemView.setAlpha(enable ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            // The click handler checks the value captured at bind, so a disabled row never changes
            // the choice.
            if (!enable) {
                return;
            }
            // The position is read at click time rather than at bind, so it stays correct after
            // rows move.
            int pos = holder.getAdapterPosition();
            checkItem(pos);
            if (itemClickListener != null) {
                itemClickListener.onClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class PaymentHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final ImageView ivCheck;

        PaymentHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
