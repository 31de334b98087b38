package hz

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

/** Opens a baike (interest word) entry: as a page, or as the summary popup. */
interface BaikeNavigator {
    fun launch(context: Context, baikeId: String)

    fun createPopup(context: Context, baikeId: String): BasePopupView?
}
