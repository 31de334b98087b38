package com.ixvatia.chat.widget

import android.content.Context
import android.util.AttributeSet
import com.ruffian.library.widget.RFrameLayout
import com.wp.exposure.IProvideExposureData

/**
 * The frosted panel of the recent-session popup: a frame whose background the R-widget helper
 * draws, reporting [exposureBindData] to the exposure tracker.
 */
class ExposureRBlurView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RFrameLayout(context, attrs), IProvideExposureData {
    var exposureBindData: Any? = null

    override fun provideData(): Any? = exposureBindData
}
