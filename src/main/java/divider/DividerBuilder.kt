/*
 * A fluent builder collects colour, height in px, a space-only flag and a last-row flag, then
 * build() fixes them into a Divider item decoration. getItemOffsets reserves the gap below each
 * qualifying row, and onDraw fills that gap unless the divider is only a space. Both rely on
 * hasDivider, so the gaps and the drawn lines stay in step.
 */
package divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** Builds the divider between the rows of a vertical list: a line of a colour, or only a space. */
fun Context.dividerBuilder() = DividerBuilder(this)

class DividerBuilder(private val context: Context) {
    // Defaults are colour 0 and a height of 1 px, with no last-row divider.
    private var color = 0
    private var size = 1
    private var asSpace = false
    private var showLast = false

    fun color(color: Int) = apply { this.color = color }
    fun colorRes(res: Int) = apply { color = ContextCompat.getColor(context, res) }
    fun size(px: Int) = apply { size = px }
    fun asSpace() = apply { asSpace = true }
    fun showLastDivider() = apply { showLast = true }
    fun build() = Divider(color, size, asSpace, showLast)
}

class Divider(color: Int, private val size: Int, private val asSpace: Boolean, private val showLast: Boolean) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    fun addTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val pos = parent.getChildAdapterPosition(view)
        // A row gets a divider unless it is the last, or showLast is set. With 5 items, positions
        // 0 to 3 qualify and position 4 qualifies only with showLast. NO_POSITION, such as a row
        // being removed, gets none.
        return pos != RecyclerView.NO_POSITION && (showLast || pos < (parent.adapter?.itemCount ?: 0) - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap is reserved even in asSpace mode, which is what turns the divider into plain
        // spacing.
        if (hasDivider(view, parent)) outRect.bottom = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // In space-only mode nothing is painted, and the offset alone separates the rows.
        if (asSpace) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(child, parent)) {
                // Fills the reserved gap: it spans the list width inside its horizontal padding
                // and runs from the child's bottom down by size px.
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (child.bottom + size).toFloat(), paint)
            }
        }
    }
}
