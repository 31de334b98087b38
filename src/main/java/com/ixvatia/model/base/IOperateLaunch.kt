/*
 * Decides whether the current wall-clock time in milliseconds falls inside a launch window.
 */
package com.ixvatia.model.base

interface IOperateLaunch {
    /**
     *在运营活动时间内，返回true, 否则返回false
     */
    fun isLaunch(launchTimeStart: Long?,launchTimeEnd: Long?): Boolean {
        val curTime : Long = System.currentTimeMillis()
        // Both bounds are inclusive, and a null start or end always yields false.
        return if (launchTimeStart != null && curTime >= launchTimeStart
            && launchTimeEnd != null && curTime <= launchTimeEnd
        ) {
            true
        } else {
            false
        }
    }
}
