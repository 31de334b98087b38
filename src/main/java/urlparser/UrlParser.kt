package urlparser

/** The http(s) links in [text], in order, without repeats; links longer than [maxLength] are skipped. */
fun extractHttpUrls(text: String?, maxLength: Int): List<String> {
    if (text.isNullOrEmpty()) return emptyList()
    return Regex("""https?://[\w\-.~:/?#\[\]@!$&'()*+,;=%]+""", RegexOption.IGNORE_CASE)
        .findAll(text)
        .map { it.value.trimEnd('.', ',', ')', '，', '。') }
        .filter { it.length <= maxLength }
        .distinct()
        .toList()
}
