package chatspan

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import com.ixvatia.sse.data.RefInfo
import io.noties.markwon.LinkResolver
import io.noties.markwon.Prop
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.core.spans.LinkSpan
import linkclick.ClickInfo
import linkclick.LinkClickHandler
import org.commonmark.node.Link
import java.util.WeakHashMap

/** Render props of an answer's links and code blocks. */
object PropKeys {
    val LINK_DESTINATION: Prop<String> = CoreProps.LINK_DESTINATION
    val LINK_HOST_NAME: Prop<String> = Prop.of("link-host-name")
    val LINK_REF_INFO: Prop<Any> = Prop.of("link-ref-info")
}

private val hostNames = WeakHashMap<Link, String?>()
private val refInfos = WeakHashMap<Link, Any?>()

/** Source host shown on a "@ref" link ("host +N" when neighbours from the same host are merged). */
var Link.hostName: String?
    get() = hostNames[this]
    set(value) { hostNames[this] = value }

/** The RefInfo a "@ref" link was matched with. */
var Link.refInfo: Any?
    get() = refInfos[this]
    set(value) { refInfos[this] = value }

/** A baike term link drawn with the interesting-star icon after it. */
class LinkSpan2(
    theme: MarkwonTheme, link: String, resolver: LinkResolver,
    private val fontScale: Float, private val icon: Drawable?,
) : LinkSpan(theme, link, resolver), ClickInfo {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.textSize = ds.textSize * fontScale.coerceAtLeast(1f)
    }
}

/** A "@ref" citation index, drawn as a small badge in its own colours; a click hands on the index it shows. */
open class RefLinkSpan(
    theme: MarkwonTheme, link: String, private val resolver: LinkResolver,
    private val fontScale: Float, private val textColor: Int, private val bgColor: Int,
) : LinkSpan(theme, link, resolver), ClickInfo {
    override fun onClick(widget: View) {
        val shown = ((widget as? TextView)?.text as? Spanned)?.let { it.subSequence(it.getSpanStart(this), it.getSpanEnd(this)).toString() }
        if (shown != null && resolver is LinkClickHandler) resolver.handleClick(widget, link, shown) else super.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.bgColor = bgColor
        ds.isUnderlineText = false
        ds.textSize = ds.textSize * 0.75f * fontScale.coerceAtLeast(1f)
    }
}

/** A "@ref" citation with its source. */
class RefSpan(
    theme: MarkwonTheme, link: String, resolver: LinkResolver,
    fontScale: Float, textColor: Int, bgColor: Int,
) : RefLinkSpan(theme, link, resolver, fontScale, textColor, bgColor) {
    var hostName: String? = null
        private set
    var refInfo: RefInfo? = null
        private set

    fun setHostName(name: String) { hostName = name }
    fun setRefInfo(info: RefInfo) { refInfo = info }
}

/** The code block span, holding the block's language (shown above the block). */
class LinkSpanBuilder(private val info: String, theme: MarkwonTheme) : CodeBlockSpan(theme) {
    fun getInfo(): String = info
}
