/*
 * Turns NVR device parameters into per-channel camera entries and picks display strings by device
 * type. dealChannelList clones the given CameraInfo once per channel, then fills each clone from
 * the channel and capability entries at the same index. The two string helpers change their
 * wording only when the device type id is 17.
 */
package com.fenrofen.device.nvr.util

import android.content.Context
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.PreferenceUtils
import com.fenrofen.device.R
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.utils.JsonUtil

object NvrDeviceUtil {

    /**
     * Returns an empty list when deviceParams, its channels or cameraInfo is null, or when there
     * are no channels. Otherwise the list holds one clone per channel, so three channels give
     * three clones.
     */
    fun dealChannelList(context: Context, deviceParams: DeviceParams?, cameraInfo: CameraInfo?): List<CameraInfo> {
        val list: MutableList<CameraInfo> = ArrayList<CameraInfo>()
        val channels = deviceParams?.nvrNeutralParams?.getChannels()
        val caps = deviceParams?.nvrNeutralParams?.getCaps()
        if (channels != null) {
            if (channels.size > 0) {
                if (list.size < channels.size) {
                    for (i in channels) {
                        val clone = cameraInfo?.clone()
                        if (clone != null) {
                            list.add(clone as CameraInfo)
                        }
                    }
                }
                if (list.size > 0) {
                    if (caps!!.size > 0) {
                        for (i in channels.indices) {
                            list[i].nvrChannelId = channels[i].id
                            // Runs after nvrChannelId is set, so the entry passed in already
                            // carries this channel's id.
                            list[i].nvrChannelName = CommonUtils.getNvrChannelName(context, list[i])
                            list[i].nvrChannelStatus = channels[i].state
                            list[i].nvrChannelType = channels[i].type
                            // The privacy lookup key combines deviceID with the channel id, so
                            // each channel keeps its own setting.
                            list[i].privacyStatus = PreferenceUtils.getInstance().getPrivacyStatus(list[i].deviceID + list[i].nvrChannelId)
                            JsonUtil.getCameraCapability(list[i], caps[i])
                            if (cameraInfo != null) {
                                list[i].dpc = cameraInfo.dpc
                                list[i].gal = cameraInfo.gal
                                list[i].idt = cameraInfo.idt
                            }

                        }
                    }
                }
            }
        }
        return list
    }
    fun getDiskStr(context: Context,deviceTypeId: Int?):String{
        var diskStr = context.getString(R.string.com_disk)
        if (deviceTypeId != null && deviceTypeId == 17) {
            diskStr = context.getString(R.string.device_sd)
        }
        return diskStr
    }
    fun getNvrOrBaseStr(deviceTypeId: Int?,nvrStr: String?):String {
        var nvrOrBase = nvrStr
        if (deviceTypeId != null && deviceTypeId == 17) {
            // For example, "NVR Settings" becomes "Base Settings". A null nvrStr falls back to
            // "NVR" with no replacement.
            nvrOrBase = nvrOrBase?.replace("NVR", "Base")
        }
        return nvrOrBase?: "NVR"
    }
}
