/*
 * Turns each ServiceOrderInfo of the list passed in into one row. Each row gets an icon and title
 * chosen by package type, a start-end date line and a bound-device count. Taps go to the optional
 * listener along with the row's current position.
 */
package com.dormelin.weeye.view.activity.cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.ServiceOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "My services" rows: icon and name by package type (0 cloud event / continuous, 1 AI, 2 4G traffic), period and the
 * number of bound devices.
 */
public class CloudServiceAdapter extends RecyclerView.Adapter<CloudServiceAdapter.ServiceHolder> {
    public interface ItemClickListener {
        void onClick(int position, ServiceOrderInfo serviceOrderInfo);
    }

    private final Context context;
    /**
     * Kept by reference, so the caller edits this same list and must notify the adapter
     * afterwards.
     */
    private final List<ServiceOrderInfo> itemList;
    private ItemClickListener itemClickListener;

    public CloudServiceAdapter(Context context, List<ServiceOrderInfo> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        ServiceOrderInfo info = itemList.get(position);
        // Types 1 and 2 get their own icon and title; any other value, including 0, falls to the
        // cloud storage row.
        switch (info.getPackageType()) {
            case 1:
                holder.ivIcon.setImageResource(R.drawable.service_ai_details);
                holder.tvName.setText(context.getString(R.string.ai_intelligent_service));
                break;
            case 2:
                holder.ivIcon.setImageResource(R.drawable.service_4g_details);
                holder.tvName.setText(context.getString(R.string.my_service_traffic_4G));
                break;
            default:
                holder.ivIcon.setImageResource(R.drawable.service_cloud_details);
                // Storage type 0 adds the event label in full-width parentheses; any other storage
                // type shows the continuous label.
                holder.tvName.setText(context.getString(R.string.cloud_storage_service) + "（"
                        + context.getString(info.getStorageType() == 0 ? R.string.my_service_cloud_event
                        : R.string.my_service_cloud_continuous) + "）");
                break;
        }
        // Start and end are treated as epoch milliseconds and formatted in the device time zone,
        // so the same order can show different days on devices in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        holder.tvTime.setText(format.format(new Date(info.getStartTime())) + "-" + format.format(new Date(info.getEndTime())));
        holder.tvDevice.setText(context.getString(R.string.my_service_device_binded)
                + "(" + info.getBindedNum() + "/" + info.getBindDeviceNum() + ")");
        // A new listener is set on every bind so a recycled row never reports the order it showed
        // before.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position comes from the holder at tap time; it is NO_POSITION (-1) if the
                // row was removed before the click is handled.
                itemClickListener.onClick(holder.getAdapterPosition(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvDevice;

        ServiceHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_service_icon);
            tvName = itemView.findViewById(R.id.tv_service_name);
            tvTime = itemView.findViewById(R.id.tv_service_time);
            tvDevice = itemView.findViewById(R.id.tv_service_device);
        }
    }
}
