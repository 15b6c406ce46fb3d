package com.fenrofen.device.jingle

import com.fenrofen.sdk.utils.MMKVUtil

/** Local marks of the chime (jingle) screens. */
object JingleUtil {
    private const val KEY_HAS_NEW_BIND_DEVICE = "JINGLE_HAS_NEW_BIND_DEVICE_"

    /** Marks (or clears) a doorbell, by serial, as newly bound to a chime and not yet seen. */
    @JvmStatic
    fun saveJingleHasNewBindDevice(sn: String?, hasNew: Boolean) {
        if (sn.isNullOrEmpty()) return
        MMKVUtil.setData(KEY_HAS_NEW_BIND_DEVICE + sn, hasNew)
    }

    @JvmStatic
    fun isJingleHasNewBindDevice(sn: String?): Boolean {
        if (sn.isNullOrEmpty()) return false
        return MMKVUtil.getDataBool(KEY_HAS_NEW_BIND_DEVICE + sn)
    }
}
