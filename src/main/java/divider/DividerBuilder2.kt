package divider

import android.content.Context
import android.util.TypedValue

/**
 * A gap between list rows: [t] gives its size (value and TypedValue unit), [c] its colour, [a]
 * makes it a plain space (nothing drawn), [p] puts one after the last row too; [b] builds it
 * (the same [Divider] that [DividerBuilder] builds).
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

    fun b() = Divider(color, size, asSpace, showLast)

    companion object {
        fun create(context: Context) = DividerBuilder2(context)
    }
}
