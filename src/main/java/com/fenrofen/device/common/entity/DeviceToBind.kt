package com.fenrofen.device.common.entity

/** A doorbell bound (or bindable) to a chime, as one row of the chime's list. */
data class DeviceToBind(
    val sn: String,
    val name: String?,
    val deviceIcon: String?,
    var selected: Boolean = false
)
