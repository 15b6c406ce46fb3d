/*
 * Renders cloud-bindable cameras as checkable rows and enforces the selection rules by changing
 * each CameraInfo's isCheck and isEnable flags directly in the shared list. Each row click
 * recomputes those flags across the list, calls notifyDataSetChanged so every row rebinds with its
 * check icon and fog overlay, then notifies itemClickListener. checkCount and checkDevice scan the
 * list on each read, so they reflect the flags at that moment.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrofen.base.util.ImageUtil
import com.fenrofen.base.util.ToastUtils
import com.fenrofen.sdk.bean.CameraInfo
import com.dormelin.weeye.R

/**
 * itemList is read-only here but its elements are changed in place; it is the activity's list, so
 * its contents can change between binds.
 */
class CloudSelectDeviceAdapter(val context: Context, val itemList: List<CameraInfo>) :
    RecyclerView.Adapter<CloudSelectDeviceAdapter.CloudDeviceHolder>() {
    /**
     * Upper bound on checked rows in the multi-select flow; it is not checked when buyServiceType
     * is 1.
     */
    var maxSelect = 5
    var buyServiceType = 0
    var itemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudDeviceHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_cloud_select_device, parent, false)
        return CloudDeviceHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

    override fun onBindViewHolder(holder: CloudDeviceHolder, position: Int) {
        val cameraInfo = itemList[position]
        ImageUtil.showDevIcon(holder.ivIcon,cameraInfo.deviceIcon)
        holder.tvDeviceName.text = cameraInfo.deviceName
        // The version label appears only when the list mixes evt values; evt above zero shows 2.0,
        // anything else 1.0.
        if (showTag()) {
            holder.tvType.visibility = View.VISIBLE
            if (cameraInfo.evt > 0) {
                holder.tvType.text = "2.0"
            } else {
                holder.tvType.text = "1.0"
            }
        } else {
            holder.tvType.visibility = View.GONE
        }
        if (cameraInfo.isCheck) {
            holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_p)
        } else {
            holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_n)
        }

        // A disabled row is covered by the fog view, and the click handler below ignores it.
        if (cameraInfo.isEnable) {
            holder.bgFog.visibility = View.GONE
        } else {
            holder.bgFog.visibility = View.VISIBLE
        }

        // The listener captures this row's cameraInfo and position; the notifyDataSetChanged at
        // the end rebinds every row and renews these captures.
        holder.itemView.setOnClickListener {
            if (!cameraInfo.isEnable) {
                return@setOnClickListener
            }
            // Type 1 is single-select: checking one row disables every unchecked row, and
            // unchecking it re-enables all rows.
            if (buyServiceType == 1) {
                if (cameraInfo.isCheck) {
                    cameraInfo.isCheck = false
                    itemList.forEach { it.isEnable = true }
                } else {
                    cameraInfo.isCheck = true
                    itemList.forEach { if (!it.isCheck) it.isEnable = false }
                }
            } else {
                // At the cap only unchecking works. Example with maxSelect 5: five evt>0 rows
                // checked, tapping one leaves four and re-enables the disabled evt>0 rows, while
                // evt<=0 rows stay disabled; an unchecked row that is still enabled only gets the
                // max toast.
                if (checkCount >= maxSelect) {
                    if (cameraInfo.isCheck) {
                        cameraInfo.isCheck = false
                        itemList.forEach { if (!it.isEnable && it.evt > 0) it.isEnable = true }
                        notifyDataSetChanged()
                        itemClickListener?.onClick(position, itemList[position])
                    } else {
                        ToastUtils.getInstance().showToast(context.getString(R.string.cloud_service_bind_devices_max))
                    }
                    // Returns early because this branch has already refreshed and notified, or has
                    // changed nothing.
                    return@setOnClickListener
                } else {
                    // Rows with evt above zero may be checked together; a row with evt zero or
                    // below is exclusive with every other row.
                    if (cameraInfo.evt > 0) {
                        if (cameraInfo.isCheck) {
                            cameraInfo.isCheck = false
                            // checkCount is read after the uncheck, so zero means the selection is
                            // now empty and evt<=0 rows become selectable again.
                            if (checkCount <= 0) {
                                itemList.forEach {
                                    it.isEnable = true
                                }
                            } else {
                                itemList.forEach {
                                    if (it.evt > 0) {
                                        it.isEnable = true
                                    }
                                }
                            }

                        } else {
                            cameraInfo.isCheck = true
                            // Counted after checking: reaching maxSelect disables all unchecked
                            // rows, otherwise only the evt<=0 rows are blocked.
                            if (checkCount >= maxSelect) {
                                itemList.forEach { if (!it.isCheck) it.isEnable = false }
                            } else {
                                itemList.forEach { if (it.evt <= 0) it.isEnable = false }
                            }
                        }
                    } else {
                        // An evt<=0 row behaves as single-select: checking it disables all
                        // unchecked rows, unchecking it re-enables all.
                        if (cameraInfo.isCheck) {
                            cameraInfo.isCheck = false
                            itemList.forEach {
                                it.isEnable = true
                            }
                        } else {
                            cameraInfo.isCheck = true
                            itemList.forEach {
                                if (!it.isCheck)
                                    it.isEnable = false
                            }
                        }
                    }
                }

            }
            notifyDataSetChanged()
            // Called after the flags change, so the listener reads the updated checkCount and
            // checkDevice.
            itemClickListener?.onClick(position, itemList[position])
        }

    }

    /**
     * False for zero or one item or when every item shares the first item's evt; returns true at
     * the first differing value.
     */
    private fun showTag(): Boolean {
        if (itemList.size > 1) {
            val evt = itemList[0].evt
            itemList.forEach {
                if (it.evt != evt) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Counted by scanning itemList on each read; nothing caches the count.
     */
    val checkCount: Int
        get() {
            var count = 0
            itemList.forEach {
                if (it.isCheck) {
                    count++
                }
            }
            return count
        }

    /**
     * Builds a new list of the checked items in itemList order on each read.
     */
    val checkDevice: List<CameraInfo>
        get() {
            val listData = mutableListOf<CameraInfo>()
            itemList.forEach {
                if (it.isCheck) {
                    listData.add(it)
                }
            }
            return listData
        }

    /**
     * Looks up the row views once when the holder is created, so binding only sets their content.
     */
    class CloudDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView
        val tvDeviceName: TextView
        val tvType: TextView
        val ivCheck: ImageView
        val bgFog: View

        init {
            ivIcon = itemView.findViewById(R.id.iv_icon)
            tvDeviceName = itemView.findViewById(R.id.tv_device_name)
            tvType = itemView.findViewById(R.id.tv_type)
            ivCheck = itemView.findViewById(R.id.iv_check)
            bgFog = itemView.findViewById(R.id.bg_fog)
        }
    }

    interface ItemClickListener {
        fun onClick(position: Int, cameraInfo: CameraInfo)
    }
}
