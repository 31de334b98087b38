/*
 * Applies the inclusive launch-window check to this object's private start and end times.
 */
package com.ixvatia.model.base

open class OperateLaunchObj : IOperateLaunch{
    private var endTime: Long? = null

    private var startTime: Long? = null

    fun isLaunch() = isLaunch(startTime,endTime)

}
