package chattheme

/** Kinds of in-answer links: baike terms carry an id, marked phrases carry only their text. */
object LinkType {
    fun isIdLink(url: String) = url.startsWith("wxb://baike")
    fun isTextLink(url: String) = url.startsWith("wxb://marking")
}
