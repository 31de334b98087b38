package utils

object TextFormatter {

    /**
     * Trims a url from the server config and gives a protocol-relative one ("//host/path") the
     * https scheme; a blank url comes back as null.
     */
    fun formatUrl(url: String?): String? {
        val trimmed = url?.trim()
        if (trimmed.isNullOrEmpty()) return null
        return if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
    }
}
