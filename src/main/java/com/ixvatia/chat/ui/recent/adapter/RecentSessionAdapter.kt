/*
 * Keeps the loaded sessions in its own list, one per session id, and after every change sorts them
 * newest first and resubmits a flat row list in which a time-group title row comes before each
 * group's first session. setSessionList, appendSessions, updateItem, removeSession and
 * submitSession all edit that list and then call rebuild, which calls groupByTime with the current
 * time. The shown items are therefore always rebuilt from the list, never edited directly. Title
 * rows bind a text, and session rows bind title, bot name, time and badge.
 */
package com.ixvatia.chat.ui.recent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixvatia.chat.R
import com.ixvatia.chat.data.model.session.RecentSessionTimeData
import com.ixvatia.chat.databinding.ItemRecentSessionBinding
import com.ixvatia.chat.databinding.ItemRecentSessionTimeBinding
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.RecentSessionData
import java.util.Calendar

/**
 * The recent sessions, newest first, each run of sessions under the title of its time group
 * (today, yesterday, the last 7 days, earlier). [onBotClick] receives the bot header's taps.
 */
class RecentSessionAdapter(
    private val onBotClick: (BotItem, Int) -> Unit,
) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    val helper: QuickAdapterHelper = QuickAdapterHelper.Builder(this).build()

    /**
     * Source of the shown sessions, kept sorted newest first by rebuild; the adapter's items are
     * regenerated from it, so changes go here rather than to the items.
     */
    private val sessions = mutableListOf<RecentSessionData>()

    class SessionVH(val binding: ItemRecentSessionBinding) : RecyclerView.ViewHolder(binding.root)
    class TimeVH(val binding: ItemRecentSessionTimeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any row that is not a title row is treated as a session row.
     */
    override fun getItemViewType(position: Int, list: List<Any>): Int =
        if (list[position] is RecentSessionTimeData) TYPE_TIME else TYPE_SESSION

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_TIME) {
            TimeVH(ItemRecentSessionTimeBinding.inflate(inflater, parent, false))
        } else {
            SessionVH(ItemRecentSessionBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * A holder and an item of different kinds bind nothing. A null time is formatted as the epoch
     * in the device's time zone, and the unread text is set even when hasBadge hides it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        when {
            holder is TimeVH && item is RecentSessionTimeData -> holder.binding.tvTitle.text = item.title
            holder is SessionVH && item is RecentSessionData -> {
                holder.binding.tvTitle.text = item.sessionTitle
                holder.binding.tvBotSummary.text = item.botInfo?.name ?: ""
                holder.binding.tvTime.text = android.text.format.DateFormat.format("MM-dd HH:mm", item.time ?: 0L)
                holder.binding.tvUnReadContent.visibility =
                    if (item.hasBadge) android.view.View.VISIBLE else android.view.View.GONE
                holder.binding.tvUnReadContent.text = item.unreadCount?.toString() ?: ""
            }
        }
    }

    /** Called with each loaded page before it is shown. */
    fun onSessionsLoaded(list: List<RecentSessionData>) {
        // Bots with an empty id are cleared so the row shows no bot name; the objects in the list
        // are changed in place.
        list.forEach { it.botInfo?.let { bot -> if (bot.id.isEmpty()) it.botInfo = null } }
    }

    fun setSessionList(list: List<RecentSessionData>, isRefresh: Boolean) {
        // A refresh drops everything first; otherwise the page is merged into what is already
        // shown.
        if (isRefresh) sessions.clear()
        addUnique(list)
        rebuild()
    }

    fun appendSessions(list: List<RecentSessionData>) {
        addUnique(list)
        rebuild()
    }

    /** The oldest session shown: the next page starts before its time. */
    fun getLastSession(): RecentSessionData? = sessions.lastOrNull()

    /** Replaces the shown session with the same id (e.g. a new badge count). */
    fun updateItem(data: RecentSessionData) {
        // An unknown id is ignored: nothing is added and no rebuild happens.
        val index = sessions.indexOfFirst { it.sessionId == data.sessionId }
        if (index != -1) {
            sessions[index] = data
            rebuild()
        }
    }

    fun removeSession(data: RecentSessionData, done: () -> Unit) {
        // Every entry with that id is removed, and done runs after submitList even if nothing
        // matched.
        sessions.removeAll { it.sessionId == data.sessionId }
        rebuild()
        done()
    }

    /** A new or changed session: merged into the shown one, or added, and moved to its time. */
    fun submitSession(data: RecentSessionData, done: () -> Unit) {
        val index = sessions.indexOfFirst { it.sessionId == data.sessionId }
        if (index != -1) {
            // Fields the update leaves null or empty keep the old value: old time 100 and unread
            // 3, updated with time 200 and unread null, gives time 200 and unread 3.
            val old = sessions.removeAt(index)
            sessions.add(
                old.copy(
                    time = data.time ?: old.time,
                    botInfo = data.botInfo ?: old.botInfo,
                    unreadCount = data.unreadCount ?: old.unreadCount,
                ).also { it.setSessionTitle(if (data.sessionTitle.isNullOrEmpty()) old.sessionTitle else data.sessionTitle) }
            )
        } else if (!data.sessionId.isNullOrEmpty()) {
            // A new session without an id is dropped, though rebuild and done still run.
            sessions.add(data)
        }
        rebuild()
        done()
    }

    private fun addUnique(list: List<RecentSessionData>) {
        // Each item is checked against the growing list, so duplicates within one page are skipped
        // too and the first copy wins.
        list.forEach { item ->
            if (sessions.none { it.sessionId == item.sessionId }) sessions.add(item)
        }
    }

    private fun rebuild() {
        // Null times sort as 0, so they sink to the bottom, and the last entry is the oldest one
        // that getLastSession returns.
        sessions.sortByDescending { it.time ?: 0L }
        submitList(groupByTime(context, sessions, System.currentTimeMillis()))
    }

    companion object {
        const val TYPE_SESSION = 0
        const val TYPE_TIME = 1

        /**
         * The list rows: sessions (newest first) with a [RecentSessionTimeData] title before the
         * first session of each time group, the groups counted in calendar days before [now].
         */
        fun groupByTime(context: Context, sessions: List<RecentSessionData>, now: Long): List<Any> {
            // Midnight of now's day in the default time zone; the group bounds are whole-day steps
            // back from it.
            val startOfToday = Calendar.getInstance().apply {
                timeInMillis = now
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            val day = 24 * 60 * 60 * 1000L
            val rows = ArrayList<Any>()
            var lastGroup = -1
            sessions.sortedByDescending { it.time ?: 0L }.forEach { session ->
                val time = session.time ?: 0L
                // With now on a Friday afternoon: Friday gives 0, Thursday gives 1, Saturday to
                // Wednesday give 2 (six days before Friday midnight is Saturday midnight), and
                // older or null times give 3.
                val group = when {
                    time >= startOfToday -> 0
                    time >= startOfToday - day -> 1
                    time >= startOfToday - 6 * day -> 2
                    else -> 3
                }
                // Because the rows are sorted, each group gets exactly one title, before its first
                // session; groups with no sessions get none, and an empty list gives no rows.
                if (group != lastGroup) {
                    val title = when (group) {
                        0 -> R.string.chat_session_time_today
                        1 -> R.string.chat_session_time_yesterday
                        2 -> R.string.chat_session_time_week
                        else -> R.string.chat_session_time_earlier
                    }
                    rows.add(RecentSessionTimeData(context.getString(title)))
                    lastGroup = group
                }
                rows.add(session)
            }
            return rows
        }
    }
}
