package popup

import android.graphics.Color
import android.view.Gravity
import androidx.annotation.DrawableRes
import com.lxj.xpopup.core.BasePopupView

/** One row of a list popup: its text, colour, optional icon and click action. */
data class PopupItem(
    val title: CharSequence,
    val textColor: Int = Color.BLACK,
    @DrawableRes val iconRes: Int? = null,
    val onClick: ((BasePopupView) -> Unit)? = null,
)

/** Rows and placement of a list popup. */
data class PopupConfig(
    val items: List<PopupItem>,
    val gravity: Int = Gravity.END,
    val paddingTop: Int = 0,
    val minWidth: Int = 0,
    val horizontalMargin: Int = 0,
    val onShowChanged: ((Boolean) -> Unit)? = null,
)
