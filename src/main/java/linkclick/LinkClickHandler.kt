package linkclick

import android.view.View

/** A link resolver that also wants the link's visible text. */
interface LinkClickHandler {
    fun handleClick(view: View, link: String, text: String)
}
