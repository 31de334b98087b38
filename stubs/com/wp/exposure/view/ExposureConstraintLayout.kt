// Replacement for the RecyclerView exposure library (com.wp.exposure): a ConstraintLayout that holds its item's exposure data.
package com.wp.exposure.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.wp.exposure.IProvideExposureData

class ExposureConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), IProvideExposureData {
    private var bindData: Any? = null

    fun setExposureBindData(position: Any?) {
        bindData = position
    }

    override fun provideData(): Any? = bindData
}
