package trace

/** One stored trace: [name] is its path, [id] its session, [source] its JSON data. */
data class TraceEvent(
    val name: String,
    val id: String,
    val source: String,
    var status: TraceStatus = TraceStatus.PENDING,
    val createTime: Long = System.currentTimeMillis()
)
