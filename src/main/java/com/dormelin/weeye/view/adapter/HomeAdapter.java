/*
 * Builds the home device list from itemList, choosing per row between an ad card and a device row
 * bound through ItemHomeDeviceBinding. The setters only store data: itemList is copied, and the
 * other lists and the status map are kept by reference. They never notify, so a refresh has to
 * follow them. Binding a device row combines the CameraInfo, its DeviceParams found by serial
 * number through HomeUtil, and the live status from fenrofenDeviceStatus, which wins over the
 * stored status. Every button forwards the row's CameraInfo, with DeviceParams where needed, to
 * homeListener and does nothing while no listener is set.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.ItemHomeDeviceBinding;
import com.fenrofen.base.util.ImageUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full home device rows (item_home_device): name, preview image, online/sleep state, battery,
 * and tool buttons (live view, SD and cloud playback, alarm messages, push switch, sleep, share,
 * settings, set-all). Long press asks to delete. Ad cards (isAdType) use item_home_ad.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The int passed to startSingleVideo tells which button started it: 0 the preview image, 1 the
     * ivScreenShot button, 2 cloud playback or trail-camera settings.
     */
    public interface HomeAdapterListener {
        void startSingleVideo(CameraInfo cameraInfo, int flag);

        void onPreview(CameraInfo cameraInfo);

        void onDelete(CameraInfo cameraInfo);

        void onCloseCamera(CameraInfo cameraInfo, DeviceParams deviceParams);

        void onSetAll(CameraInfo cameraInfo, DeviceParams deviceParams);

        void onSwitchPush(CameraInfo cameraInfo);

        void onShare(CameraInfo cameraInfo);

        void onAlarmMessage(CameraInfo cameraInfo);

        void onSettings(CameraInfo cameraInfo);

        void onAdCardDelete(boolean isDelete, int type);
    }

    /**
     * View types returned by getItemViewType; TYPE_CLOUD_AD is also the type passed to
     * onAdCardDelete.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_CLOUD_AD = 1;

    private final Context context;
    private HomeAdapterListener homeListener;
    public boolean isAllDevice;
    private List<CameraInfo> itemList = new ArrayList<>();
    private List<DeviceParams> paramsList = new ArrayList<>();
    private List cloudInfoList = new ArrayList<>();
    private List statusList = new ArrayList<>();
    /**
     * Live status keyed by device ID; a missing entry falls back to the status in CameraInfo.
     */
    private Map<String, Integer> fenrofenDeviceStatus = new HashMap<>();

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setHomeListener(HomeAdapterListener homeListener) {
        this.homeListener = homeListener;
    }

    /**
     * Returns the adapter's own list, so changes to it change the rows.
     */
    public List<CameraInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<CameraInfo> itemList) {
        // Stores a copy, so removeAd can take rows out without touching the caller's list; null
        // becomes empty.
        this.itemList = itemList == null ? new ArrayList<>() : new ArrayList<>(itemList);
    }

    public void setParamsList(List<DeviceParams> paramsList) {
        this.paramsList = paramsList == null ? new ArrayList<>() : paramsList;
    }

    public void setCloudInfoList(List cloudInfoList) {
        this.cloudInfoList = cloudInfoList == null ? new ArrayList<>() : cloudInfoList;
    }

    public void setStatusList(List statusList) {
        this.statusList = statusList == null ? new ArrayList<>() : statusList;
    }

    public void setFenrofenDeviceStatus(Map<String, Integer> fenrofenDeviceStatus) {
        this.fenrofenDeviceStatus = fenrofenDeviceStatus == null ? new HashMap<>() : fenrofenDeviceStatus;
    }

    /**
     * Removes every ad card from the list.
     */
    public void removeAd() {
        // Walks from the end, so removing index i never shifts an index still to be checked, and
        // notifyItemRemoved gets the index the row had. With ads at 1 and 3 of five rows, 3 is
        // removed first, then 1.
        for (int i = itemList.size() - 1; i >= 0; i--) {
            if (itemList.get(i).isAdType()) {
                itemList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        CameraInfo info = itemList.get(position);
        // Ads get negative IDs from their position, -1 at position 0 and -4 at position 3. Devices
        // hash the device ID joined with the channel, so each channel of one NVR hashes a
        // different string.
        return info.isAdType() ? -1 - position : (info.getDeviceID() + "-" + info.getNvrChannelId()).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).isAdType() ? TYPE_CLOUD_AD : TYPE_CAMERA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CLOUD_AD) {
            return new AdHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ad, parent, false));
        }
        return new HomeHolder(ItemHomeDeviceBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows have no holder fields, so the delete button is looked up on each bind; it
        // reports a deletion of the cloud ad type.
        if (holder instanceof AdHolder) {
            holder.itemView.findViewById(R.id.iv_ad_delete).setOnClickListener(v -> {
                if (homeListener != null) {
                    homeListener.onAdCardDelete(true, TYPE_CLOUD_AD);
                }
            });
            return;
        }
        ItemHomeDeviceBinding b = ((HomeHolder) holder).binding;
        CameraInfo cameraInfo = itemList.get(position);
        DeviceParams params = HomeUtil.getDeviceParams(cameraInfo, paramsList);
        Integer liveStatus = fenrofenDeviceStatus.get(cameraInfo.getDeviceID());
        int status = liveStatus != null ? liveStatus : cameraInfo.getStatus();
        // Status 2 is offline; 0 means no live status yet (connecting) for IoT type 3 devices.
        boolean online = status != 2;
        boolean sleeping = cameraInfo.getSleep() == 1;

        String name = cameraInfo.getDeviceName();
        // Channel rows of an NVR or base station show the channel: channel 3 of "Hall" reads
        // "Hall-CH3". The NVR row itself, channel 0, keeps the plain name.
        if (FenrofenDeviceUtil.isNvrOrBase(cameraInfo.getDevTypeID()) && cameraInfo.getNvrChannelId() > 0) {
            name = name + "-CH" + cameraInfo.getNvrChannelId();
        }
        b.tvDeviceName.setText(name);
        ImageUtil.showDevIcon(b.ivPreview, cameraInfo.getDeviceIcon());
        // The shared badge and the share button exclude each other.
        b.ivStatusShared.setVisibility(cameraInfo.isShare() ? View.VISIBLE : View.GONE);
        b.ivShare.setVisibility(cameraInfo.isShare() ? View.GONE : View.VISIBLE);
        b.layoutCameraOffline.setVisibility(online ? View.GONE : View.VISIBLE);
        // The sleep overlay needs the device online, so an offline sleeping device shows only the
        // offline layout.
        b.layoutCameraSleep.setVisibility(online && sleeping ? View.VISIBLE : View.GONE);
        // closePush 1 shows the notice-off icon, and 0 marks the push switch selected.
        b.ivNoticeOff.setVisibility(cameraInfo.getClosePush() == 1 ? View.VISIBLE : View.GONE);
        b.ivSwitchPush.setSelected(cameraInfo.getClosePush() == 0);
        b.ivSleep.setSelected(sleeping);
        b.layoutConnecting.setVisibility(cameraInfo.getIotType() == 3 && status == 0 ? View.VISIBLE : View.GONE);
        updateBattery(b.ivStatusBattery, cameraInfo, params);

        b.ivPreview.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.startSingleVideo(cameraInfo, 0);
            }
        });
        b.ivScreenShot.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.startSingleVideo(cameraInfo, 1);
            }
        });
        b.ivPlayCloud.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.startSingleVideo(cameraInfo, 2);
            }
        });
        b.layoutAlarmMessage.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.onAlarmMessage(cameraInfo);
            }
        });
        b.ivSwitchPush.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.onSwitchPush(cameraInfo);
            }
        });
        // The close-camera and sleep buttons both go to onCloseCamera with the same arguments.
        b.ivCloseCamera.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.onCloseCamera(cameraInfo, params);
            }
        });
        b.ivSleep.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.onCloseCamera(cameraInfo, params);
            }
        });
        b.ivShare.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.onShare(cameraInfo);
            }
        });
        b.ivSettings.setOnClickListener(v -> {
            if (homeListener != null && cameraInfo.getDevTypeID() == 16) {
                // A trail camera's settings open over its hotspot (HomeDeviceFragment entrance 2).
                homeListener.startSingleVideo(cameraInfo, 2);
            } else if (homeListener != null) {
                homeListener.onSettings(cameraInfo);
            }
        });
        b.ivHomeSetAll.setOnClickListener(v -> {
            if (homeListener != null) {
                homeListener.onSetAll(cameraInfo, params);
            }
        });
        // Returning true consumes the long press, so the row gets no click after it.
        b.getRoot().setOnLongClickListener(v -> {
            if (homeListener != null) {
                homeListener.onDelete(cameraInfo);
            }
            return true;
        });
    }

    /**
     * Battery icon for low-power cameras with a known percentage; hidden otherwise.
     */
    private void updateBattery(ImageView ivBattery, CameraInfo cameraInfo, DeviceParams params) {
        // Hidden unless the device is low power and reports a percentage above 0; a missing
        // DeviceParams entry also hides it.
        if (!FenrofenDeviceUtil.isLowPowerDevice(cameraInfo) || params == null || params.getBatteryPercent() <= 0) {
            ivBattery.setVisibility(View.GONE);
            return;
        }
        ivBattery.setVisibility(View.VISIBLE);
        int p = params.getBatteryPercent();
        boolean charge = params.getChargeStatus() == 1;
        int res;
        // Bands by upper bound: 5 gives the 10 icon, 44 the 40 icon, 55 the 60 icon and 95 the 100
        // icon. chargeStatus 1 picks the charging version of the same band.
        if (p < 10) {
            res = charge ? R.drawable.battery_ico_charging_10 : R.drawable.battery_ico_10;
        } else if (p < 20) {
            res = charge ? R.drawable.battery_ico_charging_20 : R.drawable.battery_ico_20;
        } else if (p < 45) {
            res = charge ? R.drawable.battery_ico_charging_40 : R.drawable.battery_ico_40;
        } else if (p < 70) {
            res = charge ? R.drawable.battery_ico_charging_60 : R.drawable.battery_ico_60;
        } else if (p < 90) {
            res = charge ? R.drawable.battery_ico_charging_80 : R.drawable.battery_ico_80;
        } else {
            res = charge ? R.drawable.battery_ico_charging_100 : R.drawable.battery_ico_100;
        }
        ivBattery.setImageResource(res);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Holds the generated binding, so onBindViewHolder reaches its views without lookups.
     */
    static class HomeHolder extends RecyclerView.ViewHolder {
        final ItemHomeDeviceBinding binding;

        HomeHolder(ItemHomeDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View itemView) {
            super(itemView);
        }
    }
}
