/*
 * Binds each WifiBean in the caller's list to one row. A row shows the SSID, a lock icon when
 * getWpa() is above zero, one of four signal icons chosen from getLevel(), and a delete icon whose
 * visibility follows one flag shared by all rows. Row taps and delete taps go to the single
 * ItemClickListener, if one is set, with the row's adapter position at click time and the bean
 * bound to that row. The list is held by reference, so the caller changes it and notifies the
 * adapter itself.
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
import com.fenrofen.sdk.bean.WifiBean;

import java.util.List;

/**
 * Wi-Fi networks of a camera (saved or scanned): name, lock icon when encrypted, signal icon by level, and a delete
 * icon on saved networks.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiHolder> {
    /**
     * Callback for a tap on a row and a tap on its delete icon.
     */
    public interface ItemClickListener {
        void onClick(int position, WifiBean wifiBean);

        void onDelete(int position, WifiBean wifiBean);
    }

    private final Context context;
    private final List<WifiBean> itemList;
    /**
     * Only read in onBindViewHolder, so a change shows on rows bound afterwards; rows already on
     * screen keep their icon until rebound.
     */
    private boolean showDelete;
    /**
     * Optional; while it is null, both kinds of tap do nothing.
     */
    private ItemClickListener itemClickListener;

    public WifiListAdapter(Context context, List<WifiBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public WifiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WifiHolder holder, int position) {
        WifiBean bean = itemList.get(position);
        holder.tvSsid.setText(bean.getSsid());
        // Any getWpa() of zero or below hides the lock icon.
        holder.ivWpa.setVisibility(bean.getWpa() > 0 ? View.VISIBLE : View.GONE);
        int level = bean.getLevel();
        // Thresholds are strict: 86 and up gets the full icon, 61 to 85 the next, 41 to 60 the
        // third, and 40 or below, including zero or negative levels, the weakest. For example,
        // level 60 gets the third icon because 60 > 60 is false.
        if (level > 85) {
            holder.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi);
        } else if (level > 60) {
            holder.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi1);
        } else if (level > 40) {
            holder.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi2);
        } else {
            holder.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi3);
        }
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens and can differ from the bind-time position
        // after items move, while the bean is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(holder.getAdapterPosition(), bean);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onDelete(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class WifiHolder extends RecyclerView.ViewHolder {
        final TextView tvSsid;
        final ImageView ivWpa;
        final ImageView ivLevel;
        final ImageView ivDelete;

        WifiHolder(View itemView) {
            super(itemView);
            tvSsid = itemView.findViewById(R.id.tv_ssid);
            ivWpa = itemView.findViewById(R.id.iv_wpa);
            ivLevel = itemView.findViewById(R.id.iv_level);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
