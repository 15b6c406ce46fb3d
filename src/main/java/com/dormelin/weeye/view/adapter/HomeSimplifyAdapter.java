/*
 * Feeds a RecyclerView home list from one shared list of CameraInfo rows, drawing each row as a
 * device card, a cloud-ad card or a discounts card according to getItemViewType. Every device row
 * uses the same HomeHolder layout: onBindViewHolder reads the device type ID and calls one bind
 * method, which first hides every sub-layout through HideView and then shows its own. The item
 * list, params list, status map and listener come in through setters before binding, and status
 * values read from the map are written back into the CameraInfo objects while binding. Expanding
 * an NVR row inserts its channel rows into itemList right after it, and collapsing removes them,
 * so positions shift and expandMap keeps the child list per position. Clicks either start
 * activities directly, go through ARouterUtil routes, or are handed to the HomeAdapterListener.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.ImageUtil;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.device.jingle.JingleMainActivity;
import com.fenrofen.device.nvr.NvrMainActivity;
import com.fenrofen.device.nvr.NvrMainSettingActivity;
import com.fenrofen.device.picdoorbell.PicDoorBellMainActivity;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DiscountsInfo;
import com.fenrofen.sdk.bean.iot.NewIoTDeviceInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.device.DeviceDistributeActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSettingActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * itemList is kept by reference and edited in place by NVR expand and collapse and by ad insertion
 * and removal, so the list the caller passed in changes along with the adapter.
 */
public class HomeSimplifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder only tells TYPE_DISCOUNTS and TYPE_CLOUD_AD apart, so TYPE_CAMERA and
     * TYPE_CHIME both get a HomeHolder and the device type ID picks the sub-layout at bind time.
     * The two ad codes are also passed to onAdCardDelete so the listener knows which card was
     * closed.
     */
    private static final int TYPE_CLOUD_AD = 2;
    private static final int TYPE_DISCOUNTS = 4;
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_CHIME = 1;

    private final Context context;
    private List<CameraInfo> itemList = new ArrayList<>();
    /**
     * Keyed by the adapter position of an NVR row, the value is the channel list shown under it.
     * Collapsing uses the size of this list to decide how many rows to remove after that position,
     * and selectChannel stores its channel list here under operate.position.
     */
    private final Map<Integer, List<CameraInfo>> expandMap = new HashMap<>();
    private HomeAdapter.HomeAdapterListener homeListener;
    /**
     * Filled by copying in setParamsList and searched by HomeUtil.getDeviceParams to find the
     * params, such as the battery level, for a given device.
     */
    private final List<DeviceParams> paramsList = new ArrayList<>();
    /**
     * Keyed by the serial number after SdkUtils.formatSn. The show-status methods draw 1 as
     * online, 2 as offline, 3 as dormant and anything else as connecting. The reference may be
     * null, and every reader checks for null and for an empty map.
     */
    private Map<String, Integer> fenrofenDeviceStatus = new HashMap<>();
    /**
     * Index used by addAd and removeAd. It starts at 0, and only addAdBanner changes it.
     */
    private int cloudAdCardPosition = 0;
    public HomeSimplifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without copying and without notifying, so the caller must trigger a
     * refresh afterwards.
     */
    public void setItemList(List<CameraInfo> itemList) {
        this.itemList = itemList;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen. It does not notify
     * observers, and passing null makes addAll throw.
     */
    public void setParamsList(List<DeviceParams> paramsList) {
        this.paramsList.clear();
        this.paramsList.addAll(paramsList);
    }

    /**
     * Stores the reference without copying or notifying. Null is allowed, because every reader
     * checks for it before a lookup.
     */
    public void setFenrofenDeviceStatus(Map<String, Integer> fenrofenDeviceStatus) {
        this.fenrofenDeviceStatus = fenrofenDeviceStatus;
    }

    public void setHomeListener(HomeAdapter.HomeAdapterListener homeListener) {
        this.homeListener = homeListener;
    }


    /**
     * Only the two card types get their own layouts; any other view type, chime included, inflates
     * the shared device layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DISCOUNTS) {
            return new HomeSimplifyAdapter.DiscountsHolder(LayoutInflater.from(context).inflate(R.layout.item_home_discounts, parent, false));
        } else if (viewType == TYPE_CLOUD_AD) {
            return new HomeSimplifyAdapter.AdHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ad, parent, false));
        } else {
            return new HomeHolder(LayoutInflater.from(context).inflate(R.layout.item_home_simplify_device, parent, false));
        }
    }

    /**
     * The order of the type checks matters. A type below 1 is a category header, 9 is a chime, NVR
     * or base types come next, then 12 and 13, 15, and 14, and every other type falls through to
     * the plain camera card. For example, type 15 reaches bindPicDoorBell only because no earlier
     * branch claims it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeHolder) {
            HomeHolder homeHolder = (HomeHolder) holder;
            CameraInfo cameraInfo = itemList.get(position);
            int type = itemList.get(position).getDevTypeID();
            if (type < 1) {
                bindCategory(homeHolder, position);
            } else if (type == 9) {
                bindChime(homeHolder, position);
            } else if (FenrofenDeviceUtil.isNvrOrBase(type)) {
                // Channel rows are CameraInfo objects with a nonzero channel ID, inserted under
                // their NVR by expanding it, so they share the NVR's type ID and need this extra
                // check.
                if (cameraInfo.getNvrChannelId() > 0) {
                    bindNvrNeutralChannel(homeHolder, position);
                } else {
                    bindNvrNeutral(homeHolder, position);
                }
            } else if (type == 12 || type == 13) {
                bindJingle(homeHolder, position);
            } else if (itemList.get(position).getDevTypeID() == 15) {
                bindPicDoorBell(homeHolder, position);
            } else if (type == 14) {
                bindReceptacle(homeHolder, position);
            } else {
                bindCamera(homeHolder, position);
            }
        } else if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            itemList.get(position).getDevTypeID();
            // A tap on the cloud-ad card opens CloudSelectDeviceActivity with an empty bundle.
            adHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, CloudSelectDeviceActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
            // Closing only reports to the listener together with the card type; the row itself
            // stays in itemList until something else removes it.
            adHolder.ivAdDelete.setOnClickListener(view -> {
                if (homeListener != null) {
                    homeListener.onAdCardDelete(true, TYPE_CLOUD_AD);
                }
            });
        } else if (holder instanceof DiscountsHolder) {
            DiscountsHolder discountsHolder = (DiscountsHolder) holder;
            // When no discount is returned, the title, time and banner are not set, and a tap
            // opens the purchase screen without a BuyServiceType extra.
            DiscountsInfo discountsInfo = DiscountsUtils.getPriorityDiscountsInfo();
            if (discountsInfo != null) {
                discountsHolder.tvDiscountsTitle.setText(discountsInfo.getTitle());
                discountsHolder.tvDiscountsTime.setText(DiscountsUtils.getDiscountsTime());
                // The banner URL is relative and is prefixed with FenrofenSmartSdk.apiServer
                // before loading.
                ImageUtil.showImg(discountsHolder.ivDiscounts, FenrofenSmartSdk.apiServer + discountsInfo.getBannerUrl());
            }

            discountsHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, CloudSelectDeviceActivity.class);
                Bundle bundle = new Bundle();
                if (discountsInfo != null) {
                    bundle.putInt("BuyServiceType", discountsInfo.getPackageType());
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

            discountsHolder.ivDelete.setOnClickListener(view -> {
                if (homeListener != null) {
                    homeListener.onAdCardDelete(true, TYPE_DISCOUNTS);
                }
            });
        }
    }


    /**
     * HomeHolders are recycled across device types, so every bind resets all sub-layouts and the
     * fog overlay here and then makes only its own layout visible.
     */
    private void HideView(HomeHolder holder) {
        holder.layoutCategory.setVisibility(View.GONE);
        holder.layoutCamera.setVisibility(View.GONE);
        holder.layoutChime.setVisibility(View.GONE);
        holder.layoutNvrExpand.setVisibility(View.GONE);
        holder.layoutNvrNeutral.setVisibility(View.GONE);
        holder.layoutNvrChannel.setVisibility(View.GONE);
        holder.bgFog.setVisibility(View.GONE);
        holder.layoutReceptacle.setVisibility(View.GONE);
    }

    /**
     * Draws a section header row. The item click and long-click listeners are cleared because a
     * recycled holder may still carry a camera card's handlers.
     */
    private void bindCategory(HomeHolder holder, int position) {
        HideView(holder);
        holder.layoutCategory.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);
        CameraInfo cameraInfo = itemList.get(position);
        String categoryName;
        // Category 2 is labelled as received shared devices, with the distribute icon hidden. Any
        // other category is labelled as unallocated devices, with the icon shown.
        if (cameraInfo.getCateg() == 2) {
            categoryName = context.getString(R.string.device_home_shared_device_received);
            holder.ivCategory.setVisibility(View.GONE);
        } else {
            categoryName = context.getString(R.string.device_home_unallocated_device);
            holder.ivCategory.setVisibility(View.VISIBLE);
        }
        holder.tvCategory.setText(categoryName);
        // The distribute screen gets the no-room device list from Preference, along with empty
        // family and room IDs.
        holder.ivCategory.setOnClickListener(view -> {
            Intent intent = new Intent(context, DeviceDistributeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", (Serializable) Preference.getPreference().getNoRoomDeviceList());
            bundle.putString("currentFamilyId", "");
            bundle.putString("currentRoomId", "");
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    /**
     * Draws one channel row under an expanded NVR. A tap goes through updateCapability so the
     * channel's stream parameters are refreshed before playback starts.
     */
    private void bindNvrNeutralChannel(HomeHolder holder, int position) {
        HideView(holder);
        holder.layoutNvrChannel.setVisibility(View.VISIBLE);
        CameraInfo cameraInfo = itemList.get(position);
        HomeUtil.getDeviceParams(cameraInfo, paramsList);
        holder.tvNvrChannelName.setText(CommonUtils.getNvrChannelName(context, cameraInfo));
        holder.layoutNvrChannel.setOnClickListener(v -> {
            // The request only runs when a listener is set, because its result is delivered
            // through startSingleVideo.
            if (homeListener != null) {
                updateCapability(cameraInfo, new ItemOperate(cameraInfo.getNvrChannelId(), 0));
            }
        });
        // The channel's own status is drawn first. For IoT type 3, the device-level status from
        // the map overrides it only when that status is 2. For example, a channel status of 1 and
        // a map value of 2 show offline, while a map value of 1 leaves the channel status on
        // screen.
        showChannelOnlineStatus(holder, cameraInfo.getNvrChannelStatus());
        if (cameraInfo.getIotType() == 3) {
            int status = 0;
            if (fenrofenDeviceStatus != null && fenrofenDeviceStatus.size() > 0) {
                Integer statusBean = fenrofenDeviceStatus.get(SdkUtils.formatSn(cameraInfo.getSnNum()));
                if (statusBean != null) {
                    status = statusBean;
                }
            }
            cameraInfo.setStatus(status);
            if (status == 2) {
                showChannelOnlineStatus(holder, 2);
            }
        }
    }

    /**
     * Draws the NVR parent row: its icon, name, maximum channel count, expand arrow, settings
     * button and online status.
     */
    private void bindNvrNeutral(HomeHolder holder, int position) {
        HideView(holder);
        holder.layoutNvrNeutral.setVisibility(View.VISIBLE);
        CameraInfo cameraInfo = itemList.get(position);
        ImageUtil.showDevIcon(holder.ivNvrNeutralIcon, cameraInfo.getDeviceIcon());
        PreferenceUtils.getInstance().init(context).getNvrDefaultChannel(cameraInfo.getSnNum());
        holder.tvNvrNeutralName.setText(cameraInfo.getDeviceName());
        int count = cameraInfo.getNvrMaxChannelNum();
        // The maximum channel count is filled into the format string from resources, for example 8
        // becomes the text for eight supported channels.
        holder.tvNvrChannelNum.setText(String.format(Locale.CHINA, context.getString(R.string.device_support_max_channels), String.valueOf(count)));
        // When expanded, the arrow points up and layoutNvrExpand is hidden. When collapsed, the
        // arrow points down and the area is shown.
        if (cameraInfo.isNvrExpand()) {
            holder.layoutNvrExpand.setVisibility(View.GONE);
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_arrow_up, null);
            holder.tvNvrChannelNum.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            holder.layoutNvrExpand.setVisibility(View.VISIBLE);
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_arrow_down, null);
            holder.tvNvrChannelNum.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // If no channel has a device attached, the expand area stays hidden whatever the expand
        // flag says.
        List<CameraInfo> list = HomeUtil.filterHasDeviceChannel(cameraInfo.getNvrChannelList());
        if (list.size() <= 0) {
            holder.layoutNvrExpand.setVisibility(View.GONE);
        }
        // The settings intent carries no extras; the device is set on FenrofenUser before the screen
        // starts.
        holder.ivNvrNeutralSetting.setOnClickListener(v -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(context, NvrMainSettingActivity.class);
            context.startActivity(intent);
        });
        // The main screen gets the device both through FenrofenUser and as a serializable extra.
        holder.layoutNvrNeutral.setOnClickListener(v -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(context, NvrMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        // A long press asks the listener to delete this NVR and always consumes the event.
        holder.layoutNvrNeutral.setOnLongClickListener(v -> {
            if (homeListener != null) {
                homeListener.onDelete(cameraInfo);
            }
            return true;
        });
        // The current child list is recorded under this position on every bind, so a later
        // collapse knows how many rows follow.
        List<CameraInfo> childList = HomeUtil.filterHasDeviceChannel(cameraInfo.getNvrChannelList());
        expandMap.put(position, childList);
        // The lambda captures the position from bind time. Collapsing removes as many rows after
        // that position as the stored list holds, and stops early if the list runs out. Expanding
        // inserts the filtered channels right after the NVR. For example, an NVR at position 1
        // with three channels inserts them at 2, 3 and 4, and collapsing removes index 2 three
        // times. The new state is saved per serial number, and the whole list is redrawn because
        // many positions shift.
        holder.tvNvrChannelNum.setOnClickListener(v -> {
            if (cameraInfo.isNvrExpand()) {
                cameraInfo.setNvrExpand(false);
                PreferenceUtils.getInstance().init(context).setNvrExpand(cameraInfo.getSnNum(), false);
                if (expandMap.get(position) != null && expandMap.get(position).size() > 0) {
                    int size = expandMap.get(position).size();
                    for (int i = 0; i < size; i++) {
                        if (itemList.size() > position + 1) {
                            itemList.remove(position + 1);
                        }
                    }
                }
            } else {
                cameraInfo.setNvrExpand(true);
                PreferenceUtils.getInstance().init(context).setNvrExpand(cameraInfo.getSnNum(), true);
                expandMap.put(position, HomeUtil.filterHasDeviceChannel(cameraInfo.getNvrChannelList()));
                itemList.addAll(position + 1, HomeUtil.filterHasDeviceChannel(cameraInfo.getNvrChannelList()));
            }
            notifyDataSetChanged();
        });
        // For IoT type 3, the status from the map, or 0 when missing, is written into the
        // CameraInfo and drawn on the NVR label.
        if (cameraInfo.getIotType() == 3) {
            int status = 0;
            if (fenrofenDeviceStatus != null && fenrofenDeviceStatus.size() > 0) {
                Integer statusBean = fenrofenDeviceStatus.get(SdkUtils.formatSn(cameraInfo.getSnNum()));
                if (statusBean != null) {
                    status = statusBean;
                }
            }
            cameraInfo.setStatus(status);
            showNvrOnlineStatus(holder, status);
        }
    }

    /**
     * Maps 1 to online in the main color, 2 to offline in yellow with the fog overlay shown, 3 to
     * dormant, and any other value to connecting. The fog is hidden in every case except 2.
     */
    private void showIoTDeviceStatus(HomeHolder holder, TextView tvState, int status) {
        if (status == 1) {
            holder.bgFog.setVisibility(View.GONE);
            tvState.setText(R.string.com_online);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            tvState.setBackgroundResource(R.drawable.shape_circle_stroke_main_n);
        } else if (status == 2) {
            holder.bgFog.setVisibility(View.VISIBLE);
            tvState.setText(R.string.com_offline);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            tvState.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else if (status == 3) {
            holder.bgFog.setVisibility(View.GONE);
            tvState.setText(R.string.com_device_dormancy);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            tvState.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else {
            holder.bgFog.setVisibility(View.GONE);
            tvState.setText(R.string.device_connecting);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            tvState.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        }
    }

    /**
     * Uses the same mapping as showIoTDeviceStatus, except that the fallback branch leaves bgFog
     * unchanged. bindCamera has already hidden it through HideView, so the fog shows only for
     * status 2.
     */
    private void showCameraOnlineStatus(HomeHolder holder, TextView tvOnlineStatus, int status) {
        if (status == 1) {
            holder.bgFog.setVisibility(View.GONE);
            tvOnlineStatus.setText(R.string.com_online);
            tvOnlineStatus.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_circle_stroke_main_n);
        } else if (status == 2) {
            holder.bgFog.setVisibility(View.VISIBLE);
            tvOnlineStatus.setText(R.string.com_offline);
            tvOnlineStatus.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else if (status == 3) {
            holder.bgFog.setVisibility(View.GONE);
            tvOnlineStatus.setText(R.string.com_device_dormancy);
            tvOnlineStatus.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else {
            tvOnlineStatus.setText(R.string.device_connecting);
            tvOnlineStatus.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        }
    }

    /**
     * Uses the same status mapping, written to the NVR parent label.
     */
    private void showNvrOnlineStatus(HomeHolder holder, int status) {
        if (status == 1) {
            holder.bgFog.setVisibility(View.GONE);
            holder.tvNvrNeutralOnline.setText(R.string.com_online);
            holder.tvNvrNeutralOnline.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            holder.tvNvrNeutralOnline.setBackgroundResource(R.drawable.shape_circle_stroke_main_n);
        } else if (status == 2) {
            holder.bgFog.setVisibility(View.VISIBLE);
            holder.tvNvrNeutralOnline.setText(R.string.com_offline);
            holder.tvNvrNeutralOnline.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            holder.tvNvrNeutralOnline.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else if (status == 3) {
            holder.bgFog.setVisibility(View.GONE);
            holder.tvNvrNeutralOnline.setText(R.string.com_device_dormancy);
            holder.tvNvrNeutralOnline.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            holder.tvNvrNeutralOnline.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else {
            holder.bgFog.setVisibility(View.GONE);
            holder.tvNvrNeutralOnline.setText(R.string.device_connecting);
            holder.tvNvrNeutralOnline.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            holder.tvNvrNeutralOnline.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        }
    }

    /**
     * Uses the same mapping for the channel label. Any status other than 1, 2 or 3 leaves the
     * label and fog unchanged.
     */
    private void showChannelOnlineStatus(HomeHolder holder, int status) {
        if (status == 1) {
            holder.bgFog.setVisibility(View.GONE);
            holder.tvNvrChannelOnline.setText(R.string.com_online);
            holder.tvNvrChannelOnline.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            holder.tvNvrChannelOnline.setBackgroundResource(R.drawable.shape_circle_stroke_main_n);
        } else if (status == 2) {
            holder.bgFog.setVisibility(View.VISIBLE);
            holder.tvNvrChannelOnline.setText(R.string.com_offline);
            holder.tvNvrChannelOnline.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            holder.tvNvrChannelOnline.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        } else if (status == 3) {
            holder.bgFog.setVisibility(View.GONE);
            holder.tvNvrChannelOnline.setText(R.string.com_device_dormancy);
            holder.tvNvrChannelOnline.setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
            holder.tvNvrChannelOnline.setBackgroundResource(R.drawable.shape_circle_stroke_yellow);
        }
    }

    /**
     * Fetches the NVR params through the NVR service and passes them to selectChannel. On failure
     * it only shows a toast.
     */
    private void requestNvrParams(CameraInfo cameraInfo, ItemOperate operate) {
        ARouterUtil.getNvrService().requestNvrParams(cameraInfo, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams param) {
                selectChannel(cameraInfo, param, operate);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                CommonUtils.showToast(R.string.com_device_msg_fail);
            }
        });
    }


    /**
     * Sets the channel ID to 0 for the request, and both callbacks put operate.channelId back
     * before anything else, so the CameraInfo is again a channel row when startSingleVideo runs.
     */
    private void updateCapability(CameraInfo cameraInfo, ItemOperate operate) {
        cameraInfo.setNvrChannelId(0);
        ARouterUtil.getNvrService().requestNvrParams(cameraInfo, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams param) {
                cameraInfo.setNvrChannelId(operate.channelId);
                List<CameraInfo> list = ARouterUtil.getNvrService().dealChannelList(context, param, cameraInfo);
                // Only a channel whose ID matches and whose bps2 value is not empty replaces the
                // row's bps2. If nothing matches, the old value stays.
                if (list != null && list.size() > 0) {
                    for (CameraInfo temp : list) {
                        if (operate.channelId == temp.getNvrChannelId() && !TextUtils.isEmpty(temp.getBps2())) {
                            Logger.i("HomeAdapter", "bps2--数据--" + cameraInfo.getBps2());
                            Logger.i("HomeAdapter", "bps2--更新--" + temp.getBps2());
                            cameraInfo.setBps2(temp.getBps2());
                        }
                    }
                }
                if (homeListener != null) {
                    homeListener.startSingleVideo(cameraInfo, operate.playModel);
                }

            }

            // On failure a toast is shown, but playback still starts with the values the row
            // already had.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                cameraInfo.setNvrChannelId(operate.channelId);
                CommonUtils.showToast(R.string.com_device_msg_fail);
                if (homeListener != null) {
                    homeListener.startSingleVideo(cameraInfo, operate.playModel);
                }
            }
        });
    }

    /**
     * Finds where the cloud ad goes: after the header row if index 0 is a category, and after the
     * visible channels if the first device is an expanded NVR. For example, a header at 0 and an
     * expanded NVR at 1 with four channels that have devices gives 4 + 1 + 1 = 6. The list needs
     * at least categoryPosition + 1 items.
     */
    @Deprecated
    public void addAdBanner(CameraInfo cameraInfo) {
        int categoryPosition = itemList.get(0).getDevTypeID() < 1 ? 1 : 0;
        CameraInfo info = itemList.get(categoryPosition);
        if (FenrofenDeviceUtil.isNvrOrBase(info.getDevTypeID())) {
            if (info.isNvrExpand()) {
                cloudAdCardPosition = HomeUtil.filterHasDeviceChannel(info.getNvrChannelList()).size() + categoryPosition + 1;
            } else {
                cloudAdCardPosition = categoryPosition + 1;
            }
        } else {
            cloudAdCardPosition = categoryPosition + 1;
        }
        // Setting the ad flag makes getItemViewType return TYPE_CLOUD_AD for this row.
        cameraInfo.setAdType(true);
        itemList.add(cloudAdCardPosition, cameraInfo);
        notifyItemInserted(cloudAdCardPosition);
        // Rows from the insertion point to the end are rebound, because their click lambdas
        // captured positions that have now shifted.
        notifyItemRangeChanged(cloudAdCardPosition, itemList.size());
    }

    /**
     * Reuses the last cloudAdCardPosition and does not set any flag, so the view type comes from
     * flags already set on cameraInfo.
     */
    public void addAd(CameraInfo cameraInfo) {
        itemList.add(cloudAdCardPosition, cameraInfo);
        notifyItemInserted(cloudAdCardPosition);
        notifyItemRangeChanged(cloudAdCardPosition, itemList.size());
    }

    /**
     * Removes whatever row is at cloudAdCardPosition, so it relies on the ad still sitting at that
     * index.
     */
    public void removeAd() {
        // 移除广告卡片
        itemList.remove(cloudAdCardPosition);
        notifyItemRemoved(cloudAdCardPosition);
        notifyItemRangeChanged(cloudAdCardPosition, itemList.size());
    }

    /**
     * Picks the channel to act on: the first channel whose ID matches operate.channel and whose
     * status is above 0, or else the first channel with status above 0 found before the loop
     * ended. For example, channels 1 to 4 with statuses 0, 1, 1, 0 and a requested channel of "4"
     * give no match, so channel 2 is used.
     */
    private void selectChannel(CameraInfo cameraInfo, DeviceParams param, ItemOperate operate) {
        List<CameraInfo> list = ARouterUtil.getNvrService().dealChannelList(context, param, cameraInfo);
        expandMap.put(operate.position, list);
        CameraInfo currentChannel = null;
        CameraInfo defaultChannel = null;
        for (CameraInfo info : list) {
            // operate.channel is held as text, so each ID is turned into a string with "" + id
            // before comparing.
            if (operate.channel.equals("" + info.getNvrChannelId()) && info.getNvrChannelStatus() > 0) {
                currentChannel = info;
                break;
            }
            if (defaultChannel == null && info.getNvrChannelStatus() > 0) {
                defaultChannel = info;
            }
        }
        if (currentChannel == null) {
            if (operate.name != null) {
                // The given name view shows the fallback channel as the device name followed by
                // -CH and the channel ID.
                operate.name.setText(defaultChannel.getDeviceName() + "-CH" + defaultChannel.getNvrChannelId());
            }
            currentChannel = defaultChannel;
        }
        // operate.id picks the action: 1 opens the single-video route with type 0 and
        // IS_DELAY_INIT false, 2 passes the channel and params to onSetAll, and 3 inserts the
        // whole channel list after operate.position.
        if (operate.id == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", currentChannel);
            bundle.putInt("type", 0);
            bundle.putBoolean("IS_DELAY_INIT", false);
            ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
        } else if (operate.id == 2) {
            if (homeListener != null) {
                homeListener.onSetAll(currentChannel, param);
            }
        } else if (operate.id == 3) {
            itemList.addAll(operate.position + 1, list);
            notifyDataSetChanged();
        }
    }

    /**
     * Draws the card as a camera first, then replaces the tap handler. Taps are blocked with a
     * wait toast until the status is above 0.
     */
    private void bindPicDoorBell(HomeHolder holder, int position) {
        bindCamera(holder, position);
        CameraInfo cameraInfo = itemList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (cameraInfo.getStatus() <= 0) {
                Toast.makeText(context, R.string.toast_wait, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(context, PicDoorBellMainActivity.class);
            intent.putExtra("cameraInfo", cameraInfo);
            context.startActivity(intent);
        });
        // Status 2 overwrites the offline text set by bindCamera with the deep-dormancy text. The
        // label is only visible for IoT type 3.
        if (cameraInfo.getStatus() == 2) {
            holder.tvStatusOnline.setText(R.string.com_device_dormancy_deep);
        }
    }

    /**
     * Draws the standard camera card, which bindPicDoorBell and bindJingle reuse before overriding
     * the tap.
     */
    private void bindCamera(HomeHolder holder, int position) {
        HideView(holder);
        holder.layoutCamera.setVisibility(View.VISIBLE);
        CameraInfo cameraInfo = itemList.get(position);
        holder.tvCameraName.setText(cameraInfo.getDeviceName());

        // Type 16 always shows a fixed local icon loaded with Glide instead of the device icon.
        if (cameraInfo.getDevTypeID() == 16) {
            Glide.with(holder.ivCameraIcon).load(R.mipmap.ic_hunt_camera).into(holder.ivCameraIcon);
        } else {
            ImageUtil.showDevIcon(holder.ivCameraIcon, cameraInfo.getDeviceIcon());
        }
        if (TextUtils.isEmpty(cameraInfo.getRoomName())) {
            holder.tvRoomName.setVisibility(View.GONE);
        } else {
            holder.tvRoomName.setText(cameraInfo.getRoomName());
            holder.tvRoomName.setVisibility(View.VISIBLE);
        }

        // A long press asks the listener to delete the device and always consumes the event.
        holder.itemView.setOnLongClickListener(v -> {
            if (homeListener != null) {
                homeListener.onDelete(cameraInfo);
            }
            return true;
        });
        holder.itemView.setOnClickListener(v -> dealSatus(cameraInfo));
        if (cameraInfo.isShare()) {
            holder.ivStatusShared.setVisibility(View.GONE);
        } else {
            holder.ivStatusShared.setVisibility(View.GONE);
        }
        // The status is synced from the map before it is drawn, so the label reflects the latest
        // map rather than an older value on the object.
        syncIoTDeviceStatus(cameraInfo);

        if (cameraInfo.getIotType() == 3) {
            holder.tvStatusOnline.setVisibility(View.VISIBLE);
            showCameraOnlineStatus(holder, holder.tvStatusOnline, cameraInfo.getStatus());
        } else {
            holder.tvStatusOnline.setVisibility(View.GONE);
        }

        // Battery drawing depends on finding this device's params in paramsList; when none are
        // found, the icon stays hidden.
        DeviceParams params = HomeUtil.getDeviceParams(cameraInfo, paramsList);
        updateBattery(holder.ivStatusBattery, cameraInfo, params);
    }

    /**
     * The battery icon is shown only for low-power devices that have params with a level above 0.
     * A charge status of 1 picks the charging set. The thresholds are 10, 20, 45, 70 and 90, so 50
     * percent while not charging falls into the 45 to 70 band and shows battery_ico_60.
     */
    private void updateBattery(ImageView ivBattery, CameraInfo cameraInfo, DeviceParams params) {
        if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
            ivBattery.setVisibility(View.GONE);
            if (params != null) {
                int batteryPercent = params.getBatteryPercent();
                boolean charge = params.getChargeStatus() == 1;
                if (batteryPercent > 0) {
                    ivBattery.setVisibility(View.VISIBLE);
                    if (charge) {
                        if (batteryPercent < 10) {
                            ivBattery.setImageResource(R.drawable.battery_ico_charging_10);
                        } else if (batteryPercent < 20) {
                            ivBattery.setImageResource(R.drawable.battery_ico_charging_20);
                        } else if (batteryPercent < 45) {
                            ivBattery.setImageResource(R.drawable.battery_ico_charging_40);
                        } else if (batteryPercent < 70) {
                            ivBattery.setImageResource(R.drawable.battery_ico_charging_60);
                        } else if (batteryPercent < 90) {
                            ivBattery.setImageResource(R.drawable.battery_ico_charging_80);
                        } else {
                            ivBattery.setImageResource(R.drawable.battery_ico_charging_100);
                        }
                    } else {
                        if (batteryPercent < 10) {
                            ivBattery.setImageResource(R.drawable.battery_ico_10);
                        } else if (batteryPercent < 20) {
                            ivBattery.setImageResource(R.drawable.battery_ico_20);
                        } else if (batteryPercent < 45) {
                            ivBattery.setImageResource(R.drawable.battery_ico_40);
                        } else if (batteryPercent < 70) {
                            ivBattery.setImageResource(R.drawable.battery_ico_60);
                        } else if (batteryPercent < 90) {
                            ivBattery.setImageResource(R.drawable.battery_ico_80);
                        } else {
                            ivBattery.setImageResource(R.drawable.battery_ico_100);
                        }
                    }
                }
            }
        } else {
            ivBattery.setVisibility(View.GONE);
        }
    }

    /**
     * For IoT type 3, a status of 0 shows a connecting toast instead of starting video, while any
     * other status, 2 included, starts playback with mode 0. Other devices always start playback
     * when a listener is set.
     */
    private void dealSatus(CameraInfo cameraInfo) {
        if (cameraInfo.getIotType() == 3) {
            if (cameraInfo.getStatus() != 0) {
                if (homeListener != null) {
                    homeListener.startSingleVideo(cameraInfo, 0);
                }
            } else {
                CommonUtils.showToast(R.string.device_connecting);
            }
        } else {
            if (homeListener != null) {
                homeListener.startSingleVideo(cameraInfo, 0);
            }

        }
    }

    /**
     * Chime rows only set the name, icon and two click targets; they draw no status, battery or
     * long-press handler.
     */
    private void bindChime(HomeHolder holder, int position) {
        HideView(holder);
        holder.layoutChime.setVisibility(View.VISIBLE);
        CameraInfo cameraInfo = itemList.get(position);
        holder.tvChimeName.setText(cameraInfo.getDeviceName());
        ImageUtil.showDevIcon(holder.ivChimeIcon, cameraInfo.getDeviceIcon());
        // A click on the row opens the chime screen. The settings icon sets the device on
        // FenrofenUser instead of passing it as an extra.
        holder.layoutChime.setOnClickListener(v -> ChimeMainActivity.start(context, cameraInfo));
        holder.ivChimeSetting.setOnClickListener(v -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent = new Intent(context, ChimeSettingActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * Used for types 12 and 13. It behaves like bindPicDoorBell without the deep-dormancy relabel,
     * opening JingleMainActivity with the row as an extra.
     */
    private void bindJingle(HomeHolder holder, int position) {
        bindCamera(holder, position);
        CameraInfo cameraInfo = itemList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (cameraInfo.getStatus() <= 0) {
                Toast.makeText(context, R.string.toast_wait, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(context, JingleMainActivity.class);
            intent.putExtra("cameraInfo", cameraInfo);
            context.startActivity(intent);
        });
    }

    /**
     * Type-14 rows must be NewIoTDeviceInfo instances, otherwise the cast below throws
     * ClassCastException.
     */
    private void bindReceptacle(HomeHolder holder, int position) {
        HideView(holder);
        holder.layoutReceptacle.setVisibility(View.VISIBLE);
        CameraInfo cameraInfo = itemList.get(position);
        holder.receptacleNameTv.setText(cameraInfo.getDeviceName());
        FenrofenGlideImgHelper.setDeviceIcon(holder.receptacleIconIv, cameraInfo.getDeviceIcon());
        if (TextUtils.isEmpty(cameraInfo.getRoomName())) {
            holder.receptacleRoomTv.setVisibility(View.GONE);
        } else {
            holder.receptacleRoomTv.setText(cameraInfo.getRoomName());
            holder.receptacleRoomTv.setVisibility(View.VISIBLE);
        }
        NewIoTDeviceInfo iotInfo = (NewIoTDeviceInfo) cameraInfo;
        // The status is synced from the map into the object before the online label is drawn.
        syncIoTDeviceStatus(iotInfo);
        showIoTDeviceStatus(holder, holder.receptacleOnlineTv, iotInfo.getStatus());
        // 开关状态暂以随机值代替
        boolean isOn = (SystemClock.elapsedRealtime() & 1) == 1;
        holder.receptacleSwitchIv.setImageResource(isOn ? R.drawable.ic_receptacle_on : R.drawable.ic_receptacle_off);

        // Taps are blocked with a wait toast while the status is 0 or below. Otherwise the
        // receptacle route opens with the row as a serializable extra.
        holder.layoutReceptacle.setOnClickListener(v -> {
            if (cameraInfo.getStatus() <= 0) {
                Toast.makeText(context, R.string.toast_wait, Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            ARouterUtil.goActivity("/module_device/jingle/receptacle", bundle);
        });
        holder.layoutReceptacle.setOnLongClickListener(v -> {
            if (homeListener != null) {
                homeListener.onDelete(cameraInfo);
            }
            return true;
        });
    }

    /**
     * Applies only to IoT type 3. With a null or empty map, or a missing key, the status becomes
     * 0, which draws as connecting. The object's status is overwritten on every bind.
     */
    private void syncIoTDeviceStatus(CameraInfo cameraInfo) {
        if (cameraInfo.getIotType() == 3) {
            int status = 0;
            if (fenrofenDeviceStatus != null && fenrofenDeviceStatus.size() > 0) {
                Integer statusBean = fenrofenDeviceStatus.get(SdkUtils.formatSn(cameraInfo.getSnNum()));
                if (statusBean != null) {
                    status = statusBean;
                }
            }
            cameraInfo.setStatus(status);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * The ad flag is checked first, so a flagged row is an ad card even if it is also a chime.
     * adapterType 4 marks a discounts card.
     */
    @Override
    public int getItemViewType(int position) {
        CameraInfo bean = itemList.get(position);
        if (bean.isAdType()) {
            return TYPE_CLOUD_AD;
        } else if (bean.isChime()) {
            return TYPE_CHIME;
        } else if (bean.getAdapterType() == 4) {
            return TYPE_DISCOUNTS;
        } else {
            return TYPE_CAMERA;
        }
    }

    /**
     * One layout holds every device variant; the bind methods toggle which sub-layout is visible,
     * and HideView resets them all between binds.
     */
    static class HomeHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final View layoutCategory;
        private final TextView tvCategory;
        private final ImageView ivCategory;
        private final View layoutCamera;
        private final TextView tvCameraName;
        private final TextView tvRoomName;
        private final ImageView ivCameraIcon;
        private final ImageView ivStatusShared;
        private final ImageView ivStatusBattery;
        private final TextView tvStatusOnline;
        private final TextView bgFog;
        private final View layoutChime;
        private final ImageView ivChimeIcon;
        private final TextView tvChimeName;
        private final ImageView ivChimeSetting;
        private final View layoutNvrNeutral;
        private final View layoutNvrExpand;
        private final ImageView ivNvrNeutralIcon;
        private final TextView tvNvrNeutralName;
        private final TextView tvNvrChannelNum;
        private final TextView tvNvrNeutralOnline;
        private final ImageView ivNvrNeutralSetting;
        private final View layoutNvrChannel;
        private final ImageView ivNvrChannelIcon;
        private final TextView tvNvrChannelName;
        private final TextView tvNvrChannelOnline;
        private final View layoutReceptacle;
        private final TextView receptacleNameTv;
        private final TextView receptacleRoomTv;
        private final TextView receptacleOnlineTv;
        private final ImageView receptacleIconIv;
        private final ImageView receptacleSwitchIv;

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            layoutCategory = itemView.findViewById(R.id.layoutCategory);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivCategory = itemView.findViewById(R.id.ivCategory);
            layoutCamera = itemView.findViewById(R.id.layoutCamera);
            tvCameraName = itemView.findViewById(R.id.tvCameraName);
            tvRoomName = itemView.findViewById(R.id.tvRoomName);
            ivCameraIcon = itemView.findViewById(R.id.ivCameraIcon);
            ivStatusShared = itemView.findViewById(R.id.ivStatusShared);
            ivStatusBattery = itemView.findViewById(R.id.ivStatusBattery);
            tvStatusOnline = itemView.findViewById(R.id.tvStatusOnline);
            bgFog = itemView.findViewById(R.id.bgFog);
            layoutChime = itemView.findViewById(R.id.layoutChime);
            ivChimeIcon = itemView.findViewById(R.id.ivChimeIcon);
            tvChimeName = itemView.findViewById(R.id.tvChimeName);
            ivChimeSetting = itemView.findViewById(R.id.ivChimeSetting);
            layoutNvrNeutral = itemView.findViewById(R.id.layoutNvrNeutral);
            layoutNvrExpand = itemView.findViewById(R.id.layoutNvrExpand);
            ivNvrNeutralIcon = itemView.findViewById(R.id.ivNvrNeutralIcon);
            tvNvrNeutralName = itemView.findViewById(R.id.tvNvrNeutralName);
            tvNvrChannelNum = itemView.findViewById(R.id.tvNvrChannelNum);
            tvNvrNeutralOnline = itemView.findViewById(R.id.tvNvrNeutralOnline);
            ivNvrNeutralSetting = itemView.findViewById(R.id.ivNvrNeutralSetting);
            layoutNvrChannel = itemView.findViewById(R.id.layoutNvrChannel);
            ivNvrChannelIcon = itemView.findViewById(R.id.ivNvrChannelIcon);
            tvNvrChannelName = itemView.findViewById(R.id.tvNvrChannelName);
            tvNvrChannelOnline = itemView.findViewById(R.id.tvNvrChannelOnline);
            layoutReceptacle = itemView.findViewById(R.id.layout_receptacle);
            receptacleNameTv = itemView.findViewById(R.id.tv_receptacle_name);
            receptacleRoomTv = itemView.findViewById(R.id.tv_receptacle_room);
            receptacleOnlineTv = itemView.findViewById(R.id.tv_receptacle_online);
            receptacleIconIv = itemView.findViewById(R.id.iv_receptacle);
            receptacleSwitchIv = itemView.findViewById(R.id.iv_receptacle_switch);
        }
    }

    /**
     * Holds only the delete icon; the whole item view acts as the tap target that opens the cloud
     * purchase screen.
     */
    static class AdHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView ivAdDelete;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivAdDelete = itemView.findViewById(R.id.iv_ad_delete);
        }
    }

    /**
     * Holds the banner image, close icon, title and time text for the discounts card.
     */
    static class DiscountsHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView ivDiscounts;
        private final ImageView ivDelete;
        private final TextView tvDiscountsTitle;
        private final TextView tvDiscountsTime;

        public DiscountsHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivDiscounts = itemView.findViewById(R.id.ivDiscounts);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            tvDiscountsTitle = itemView.findViewById(R.id.tvDiscountsTitle);
            tvDiscountsTime = itemView.findViewById(R.id.tvDiscountsTime);
        }
    }
}
