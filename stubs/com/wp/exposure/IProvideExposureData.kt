// Replacement for the RecyclerView exposure library (com.wp.exposure): a view that carries the data reported when it is exposed.
package com.wp.exposure

interface IProvideExposureData {
    fun provideData(): Any?
}
