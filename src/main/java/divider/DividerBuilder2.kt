package divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap between list rows: [t] gives its size (value and TypedValue unit), [c] its colour, [a]
 * makes it a plain space (nothing drawn), [p] puts one after the last row too; [b] builds it.
 */
class DividerBuilder2 private constructor(private val context: Context) {
    private var color = 0
    private var asSpace = false
    private var showLast = false
    private var size = 1

    fun c(color: Int) = apply { this.color = color }

    fun a() = apply { asSpace = true }

    fun p() = apply { showLast = true }

    fun t(value: Int, unit: Int) = apply {
        size = TypedValue.applyDimension(unit, value.toFloat(), context.resources.displayMetrics).toInt()
    }

    fun b() = Divider(size, color, asSpace, showLast)

    class Divider(private val size: Int, color: Int, private val asSpace: Boolean, private val showLast: Boolean) :
        RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { this.color = color }

        fun addTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)

        private fun hasGap(view: View, parent: RecyclerView): Boolean {
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0
            return position != RecyclerView.NO_POSITION && (showLast || position < count - 1)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (hasGap(view, parent)) outRect.bottom = size
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (asSpace) return
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (!hasGap(child, parent)) continue
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (child.bottom + size).toFloat(), paint)
            }
        }
    }

    companion object {
        fun create(context: Context) = DividerBuilder2(context)
    }
}
