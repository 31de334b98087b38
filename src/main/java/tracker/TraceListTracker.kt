package tracker

import com.ixvatia.model.trace.TraceDetailData
import timber.log.Timber

/**
 * Analytics of the trace list page: page show, row exposure (once per card) and row click.
 */
class TraceListTracker {
    private val exposed = HashSet<String>()

    fun trackPageShow() {
        Timber.tag(TAG).d("page_show")
    }

    fun trackExposure(data: TraceDetailData, position: Int) {
        if (exposed.add(data.cardId)) {
            Timber.tag(TAG).d("exposure card=%s pos=%d", data.cardId, position)
        }
    }

    fun trackClick(data: TraceDetailData, position: Int) {
        Timber.tag(TAG).d("click card=%s pos=%d", data.cardId, position)
    }

    private companion object {
        const val TAG = "TraceList"
    }
}
