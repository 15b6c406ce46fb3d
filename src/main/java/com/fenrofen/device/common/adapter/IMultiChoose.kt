package com.fenrofen.device.common.adapter

/** A list that can switch into multi-choose mode (a check box on every row). */
interface IMultiChoose {
    fun enableMultiChoose(enable: Boolean)

    fun enableMultiChoose(): Boolean
}
