package click

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

/** Item clicks on the adapter, ignoring a click that comes within [interval] ms of the last one. */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setOnDebounceItemClickListener(
    interval: Long = 500L,
    block: (adapter: BaseQuickAdapter<T, *>, view: View, position: Int) -> Unit,
): BaseQuickAdapter<T, VH> {
    var last = 0L
    return setOnItemClickListener { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(adapter, view, position)
        }
    }
}
