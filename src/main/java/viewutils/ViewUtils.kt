package viewutils

import android.view.View
import ext.showOrHide

/** The view helper the topic plaza names; unlike `ext.ViewUtils`, its setVisible flag says the view is hidden. */
object ViewUtils {
    /** Hides [view] (gone) when [gone] is true, shows it otherwise. */
    @JvmStatic
    fun setVisible(view: View?, gone: Boolean) = view?.showOrHide(!gone)
}
