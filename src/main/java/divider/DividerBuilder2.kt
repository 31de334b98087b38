package divider

import android.content.Context
import android.util.TypedValue

/**
 * A gap between list rows: [size] gives its size (value and TypedValue unit), [color] its colour, [asSpace]
 * makes it a plain space (nothing drawn), [showLastDivider] puts one after the last row too; [build] builds it
 * (the same [Divider] that [DividerBuilder] builds).
 */
class DividerBuilder2 private constructor(private val context: Context) {
    private var color = 0
    private var asSpace = false
    private var showLast = false
    private var size = 1

    fun color(color: Int) = apply { this.color = color }

    fun asSpace() = apply { asSpace = true }

    fun showLastDivider() = apply { showLast = true }

    fun size(value: Int, unit: Int) = apply {
        size = TypedValue.applyDimension(unit, value.toFloat(), context.resources.displayMetrics).toInt()
    }

    fun build() = Divider(color, size, asSpace, showLast)

    companion object {
        fun create(context: Context) = DividerBuilder2(context)
    }
}
