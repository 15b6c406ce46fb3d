/*
 * Shows each ToolItem as a plain centred text tile and forwards taps on a tile to the item-click
 * listener. The label comes from the item's tag, and two labels also depend on the device's
 * CameraInfo. Holders are built in code rather than inflated. Labels are worked out at bind time,
 * so a change in the camera state shows only after the tile is bound again.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.app_bean.ToolItem;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.List;

/**
 * The tiles of a device's quick-settings dialog. Tags: 0 camera on/off, 1 alarm push on/off,
 * 2 share, 3 messages, 4 cloud trial, 5 cloud videos, 6 help, 7 settings.
 */
public class ToolItemAdapter extends RecyclerView.Adapter<ToolItemAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(ToolItem item);
    }

    private final Context context;
    /**
     * May be null; then tag 0 reads camera-off and tag 1 push-on.
     */
    private final CameraInfo cameraInfo;
    private final List<ToolItem> items;
    private ItemClickListener itemClickListener;

    public ToolItemAdapter(Context context, CameraInfo cameraInfo, List<ToolItem> items) {
        this.context = context;
        this.cameraInfo = cameraInfo;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * The item view itself; there is no wrapping layout.
         */
        final TextView text;

        Holder(TextView v) {
            super(v);
            text = v;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        // 10 dp padding on every side, converted to pixels with the screen density.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ToolItem item = items.get(position);
        holder.text.setText(label(item.getTag()));
        // The item is captured per bind while the listener field is read at tap time, so a
        // listener set after binding still works.
        holder.text.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    private String label(int tag) {
        switch (tag) {
            case 0:
                // getSleep equal to 1 picks the camera-on string; any other value or a missing
                // CameraInfo picks camera-off.
                return context.getString(cameraInfo != null && cameraInfo.getSleep() == 1
                        ? R.string.base2_tool_camera_on : R.string.base2_tool_camera_off);
            case 1:
                // getClosePush equal to 0 picks the push-off string; anything else picks push-on.
                return context.getString(cameraInfo != null && cameraInfo.getClosePush() == 0
                        ? R.string.base2_tool_push_off : R.string.base2_tool_push_on);
            case 2:
                return context.getString(R.string.base2_tool_share);
            case 3:
                return context.getString(R.string.base2_tool_messages);
            case 4:
                return context.getString(R.string.base2_tool_cloud_trial);
            case 5:
                return context.getString(R.string.base2_tool_cloud_video);
            case 6:
                return context.getString(R.string.base2_tool_help);
            // Tag 7 and any unknown tag both land here.
            default:
                return context.getString(R.string.base2_tool_settings);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }
}
