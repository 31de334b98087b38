package popup

import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference

/** Popups shown over the main screen, dismissed together when the chat tab is touched. */
class PopupManager {
    private val popups = mutableListOf<WeakReference<BasePopupView>>()

    fun register(popup: BasePopupView) {
        popups.add(WeakReference(popup))
    }

    fun dismissAll() {
        popups.mapNotNull { it.get() }.forEach { if (it.isShow) it.dismiss() }
        popups.clear()
    }

    companion object {
        val instance: PopupManager? = PopupManager()
    }
}
