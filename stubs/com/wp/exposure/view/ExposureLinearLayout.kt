// Replacement for the RecyclerView exposure library (com.wp.exposure): a LinearLayout that holds its item's exposure data.
package com.wp.exposure.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.wp.exposure.IProvideExposureData

class ExposureLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), IProvideExposureData {
    private var bindData: Any? = null

    fun setExposureBindData(position: Any?) {
        bindData = position
    }

    override fun provideData(): Any? = bindData
}
