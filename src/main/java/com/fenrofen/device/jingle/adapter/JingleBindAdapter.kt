/*
 * Shows each DeviceToBind as a row with its icon and name, plus a checkbox that appears only while
 * multi-choose mode is on. convert fills one row from the current enableChoose flag.
 * enableMultiChoose changes that flag and rebinds every row so all checkboxes appear or hide
 * together. New view holders stretch the row layout to the screen width minus a margin on each
 * side, and register the checkbox container with setNestView.
 */
package com.fenrofen.device.jingle.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenrofen.base.util.DisplayUtil
import com.fenrofen.base.util.GlideHelper
import com.fenrofen.base.view.SwipeLayout
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter
import com.fenrofen.base.view.recyclerview.BaseViewHolder
import com.fenrofen.device.R
import com.fenrofen.device.common.adapter.IMultiChoose
import com.fenrofen.device.common.entity.DeviceToBind

class JingleBindAdapter(dataList: ArrayList<DeviceToBind>) :
    BaseQuickAdapter<DeviceToBind, BaseViewHolder>(R.layout.item_jingle4_bound_device, dataList), IMultiChoose {
    companion object {
        private val IC_DEVICE = R.drawable.ic_default_ipc
    }

    private var enableChoose = false

    /**
     * IC_DEVICE is passed as both of the last two request options, so one default camera drawable
     * stands in while loading and when the load fails.
     */
    fun setDeviceIcon(imageView: ImageView, url: String?) {
        GlideHelper.getRequestOptions(0, IC_DEVICE, IC_DEVICE).also {
            Glide.with(imageView)
                    .load(url)
                    .apply(it)
                    .into(imageView)
        }
    }

    override fun convert(helper: BaseViewHolder, item: DeviceToBind) {
        setDeviceIcon(helper.getView(R.id.fresco_iv), item.deviceIcon)
        helper.setText(R.id.tv_desc, item.name)
        (helper.convertView as SwipeLayout).enableSwipe(false)
        helper.setVisible(R.id.ll_checkbox, enableChoose)
        // The checked state is only written while the checkbox is visible, taken from
        // item.selected.
        if (enableChoose) helper.setChecked(R.id.checkbox, item.selected)
    }

    override fun enableMultiChoose(enable: Boolean) {
        // Returning early on an unchanged value skips a full notifyDataSetChanged rebind.
        if(enable == enableChoose) return
        enableChoose = enable
        notifyDataSetChanged()
    }

    override fun enableMultiChoose(): Boolean {
        return enableChoose
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            val margin = parent.context.resources.getDimensionPixelSize(R.dimen.new_list_page_margin)
            // For example, a 1080 px wide display with a 16 px margin gives a 1048 px row.
            val width = DisplayUtil.getDisplayPxWidth(parent.context) - 2 * margin
            getView<View>(R.id.layout).run {
                layoutParams.width = width
                requestLayout()
            }
            setNestView(R.id.ll_checkbox)
        }
    }


}
