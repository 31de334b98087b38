package content

/**
 * A replacement for the web-article page's content: when one is set, the page shows its HTML or
 * loads its URL instead of the card's own content. None is set by default.
 */
object ContentStore {

    class Entry(private val content: String? = null, private val url: String? = null) {
        fun useContent(): Boolean = content != null
        fun content(): String? = content
        fun useUrl(): Boolean = url != null
        fun url(): String? = url
    }

    @Volatile
    var entry: Entry? = null

    fun current(): Entry? = entry
}
