package com.fenrofen.device.common.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenrofen.base.util.GlideHelper
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter
import com.fenrofen.base.view.recyclerview.BaseViewHolder
import com.fenrofen.device.R
import com.fenrofen.device.common.entity.IoTBindDevice

/** The chimes a device can ring: icon, name and a check mark on the selected one. */
class DeviceListIoTBindAdapter :
    BaseQuickAdapter<IoTBindDevice?, BaseViewHolder>(R.layout.item_iot_bind_device) {

    override fun convert(helper: BaseViewHolder, item: IoTBindDevice?) {
        val icon = helper.getView<ImageView>(R.id.iv_device_icon)
        Glide.with(icon)
            .load(item?.deviceIcon)
            .apply(GlideHelper.getRequestOptions(0, R.drawable.ic_default_ipc, R.drawable.ic_default_ipc))
            .into(icon)
        helper.setText(R.id.tv_device_name, item?.deviceName ?: item?.snNum)
        helper.setChecked(R.id.cb_select, item?.selected == true)
    }

    /** Shows no rows (the empty view). */
    fun emptyList() {
        setNewData(ArrayList())
    }
}
