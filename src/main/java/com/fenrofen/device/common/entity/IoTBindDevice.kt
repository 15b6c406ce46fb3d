package com.fenrofen.device.common.entity

/** A chime the device can be bound to, as one row of the IoT bind list. */
data class IoTBindDevice(
    val deviceId: String?,
    val deviceName: String?,
    val deviceIcon: String?,
    val snNum: String?,
    var selected: Boolean = false
)

/** The cloud's answer: the candidate chimes and the one the device is bound to ("" when none). */
data class IoTBindInfo(
    val preBindDeviceId: String?,
    val devices: List<IoTBindDevice>?
)
