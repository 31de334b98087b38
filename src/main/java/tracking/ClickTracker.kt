/*
 * Builds a property map for an entry click and sends it as the entry_click event through
 * QtTrackAgent.
 */
package tracking

import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.model.Page
import com.quick.qt.analytics.QtTrackAgent

/** Clicks on entries of a page, by entry id. */
object ClickTracker {
    fun track(entryId: String?, page: Page, referPage: Page?) {
        val props = HashMap<String, Any>()
        // A null entry id or refer page is left out of the map rather than sent empty.
        entryId?.let { props["entry_id"] = it }
        props["page"] = page.name
        referPage?.let { props["refer_page"] = it.name }
        // Any exception from the agent is caught and dropped, so it does not reach the caller.
        runCatching { QtTrackAgent.onEventObject(BaseApp.getContext(), "entry_click", props) }
    }
}
