package mk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** Builds a line divider drawn under each list row but the last: size, colour and start/end insets. */
class DividerBuilder(private val context: Context) {
    private var size = 1
    private var color = 0
    private var insetStart = 0
    private var insetEnd = 0
    private var visibility: ((Int) -> Boolean)? = null

    /** Line thickness in px. */
    fun size(px: Int) = apply { size = px }

    /** Line colour from a colour resource. */
    fun colorRes(colorRes: Int) = apply { color = ContextCompat.getColor(context, colorRes) }

    /** Inset from the start edge in px. */
    fun insetStart(px: Int) = apply { insetStart = px }

    /** Inset from the end edge in px. */
    fun insetEnd(px: Int) = apply { insetEnd = px }

    /** Which adapter positions get a line; by default every row but the last. */
    fun visibilityProvider(provider: (position: Int) -> Boolean) = apply { visibility = provider }

    fun build(): Divider = Divider(size, color, insetStart, insetEnd, visibility)
}

class Divider(
    private val size: Int, color: Int, private val insetStart: Int, private val insetEnd: Int,
    private val visibility: ((Int) -> Boolean)? = null,
) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /** Adds this divider to [recyclerView]. */
    fun addTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !(visibility?.invoke(position) ?: (position < count - 1))) continue
            val top = child.bottom.toFloat()
            c.drawRect(
                (parent.paddingLeft + insetStart).toFloat(), top,
                (parent.width - parent.paddingRight - insetEnd).toFloat(), top + size, paint
            )
        }
    }
}

fun Context.insetDividerBuilder(): DividerBuilder = DividerBuilder(this)
