package tracking

import android.os.SystemClock

/** When a card page was last shown and how long it has been shown in all. */
class FeedPageTrackState {
    var shownAt: Long = 0L
    var stayMs: Long = 0L
}

/** A card page that counts how long it is shown: call [onPageVisible] / [onPageHidden] as it comes and goes. */
interface FeedPageTracker {
    fun trackState(): FeedPageTrackState

    fun onPageVisible() {
        trackState().shownAt = SystemClock.elapsedRealtime()
    }

    fun onPageHidden() {
        val state = trackState()
        if (state.shownAt == 0L) return
        state.stayMs += SystemClock.elapsedRealtime() - state.shownAt
        state.shownAt = 0L
    }
}
