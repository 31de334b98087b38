/*
 * A constraint layout that hands the exposure library whatever object was last stored in
 * exposureBindData through provideData, or null if nothing was set.
 */
package com.ixvatia.feed.view

import android.content.Context
import android.util.AttributeSet
import com.ruffian.library.widget.RConstraintLayout
import com.wp.exposure.IProvideExposureData

class ExposureRConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RConstraintLayout(context, attrs), IProvideExposureData {
    var exposureBindData: Any? = null
    override fun provideData(): Any? {
        return exposureBindData
    }
}
