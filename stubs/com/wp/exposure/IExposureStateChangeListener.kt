// Replacement for the RecyclerView exposure library (com.wp.exposure): told when an item's exposure starts or ends.
package com.wp.exposure

fun interface IExposureStateChangeListener<in T> {
    fun onExposureStateChange(bindExposureData: T, position: Int, inExposure: Boolean)
}
