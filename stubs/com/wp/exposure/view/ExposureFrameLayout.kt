// Replacement for the RecyclerView exposure library (com.wp.exposure): a FrameLayout that holds its item's exposure data.
package com.wp.exposure.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.wp.exposure.IProvideExposureData

class ExposureFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IProvideExposureData {
    private var bindData: Any? = null

    fun setExposureBindData(position: Any?) {
        bindData = position
    }

    override fun provideData(): Any? = bindData
}
