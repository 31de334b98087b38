package markdown

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.LinkSpan

/** The span of a markdown link: opens its destination through the configuration's link resolver. */
object RefSpanFactory {
    fun createSpans(configuration: MarkwonConfiguration, props: RenderProps): Any =
        LinkSpan(configuration.theme(), CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver())
}
