package bot

import org.commonmark.node.CustomBlock

/** A bot an answer recommends (JSON of YsBotData). */
class HeadingNode(private val json: String) : CustomBlock() {
    fun json(): String? = json
    override fun toString() = "bot:$json"
}
