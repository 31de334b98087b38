// Replacement for the RecyclerView exposure library (com.wp.exposure): watches a RecyclerView's items and reports when
// each item's exposure view (IProvideExposureData) shows at least the given percent of its area, and when it stops.
package com.wp.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewExposureHelper<in T>(
    private val recyclerView: RecyclerView,
    private val exposureValidAreaPercent: Int,
    lifecycleOwner: LifecycleOwner?,
    private val mayBeCoveredViewList: List<View>?,
    private val listener: IExposureStateChangeListener<T>
) {
    /** Position -> data of the items now in exposure. */
    private val exposed = HashMap<Int, Any>()
    private var visible = true
    private val check = Runnable { checkExposure() }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = checkExposure()
        })
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = post()
            override fun onChildViewDetachedFromWindow(view: View) = post()
        })
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> onVisible()
                Lifecycle.Event.ON_PAUSE -> onInvisible()
                else -> Unit
            }
        })
    }

    private fun post() {
        recyclerView.removeCallbacks(check)
        recyclerView.post(check)
    }

    /** The list shows again: exposure is checked afresh. */
    fun onVisible() {
        visible = true
        checkExposure()
    }

    /** The list is hidden: every running exposure ends. */
    fun onInvisible() {
        visible = false
        endExposure()
    }

    /** Ends every running exposure; items still on screen start again on the next check. */
    fun endExposure() {
        val ended = HashMap(exposed)
        exposed.clear()
        ended.forEach { (position, data) -> report(data, position, false) }
        if (visible) post()
    }

    @Suppress("UNCHECKED_CAST")
    private fun report(data: Any, position: Int, inExposure: Boolean) {
        try {
            listener.onExposureStateChange(data as T, position, inExposure)
        } catch (_: ClassCastException) {
        }
    }

    private fun checkExposure() {
        if (!visible || !recyclerView.isShown) return
        val now = HashMap<Int, Any>()
        for (i in 0 until recyclerView.childCount) {
            val item = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(item)
            if (position == RecyclerView.NO_POSITION) continue
            val view = findExposureView(item) ?: continue
            val data = (view as IProvideExposureData).provideData() ?: continue
            if (visiblePercent(view) >= exposureValidAreaPercent) now[position] = data
        }
        exposed.entries.toList().forEach { (position, data) ->
            if (now[position] !== data) {
                exposed.remove(position)
                report(data, position, false)
            }
        }
        now.forEach { (position, data) ->
            if (!exposed.containsKey(position)) {
                exposed[position] = data
                report(data, position, true)
            }
        }
    }

    private fun findExposureView(view: View): View? {
        if (view is IProvideExposureData) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findExposureView(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun visiblePercent(view: View): Int {
        val area = view.width.toLong() * view.height
        val rect = Rect()
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) return 0
        var shown = rect.width().toLong() * rect.height()
        mayBeCoveredViewList?.forEach { cover ->
            val c = Rect()
            if (cover.isShown && cover.getGlobalVisibleRect(c) && c.intersect(rect)) shown -= c.width().toLong() * c.height()
        }
        return (shown.coerceAtLeast(0) * 100 / area).toInt()
    }
}
