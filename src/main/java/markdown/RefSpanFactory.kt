package markdown

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.BulletListItemSpan
import io.noties.markwon.core.spans.OrderedListItemSpan

/** The span of a markdown list item: a bullet for its level, or its number in an ordered list. */
object RefSpanFactory {
    fun createSpans(configuration: MarkwonConfiguration, props: RenderProps): Any =
        if (CoreProps.LIST_ITEM_TYPE.require(props) == CoreProps.ListItemType.BULLET) {
            BulletListItemSpan(configuration.theme(), CoreProps.BULLET_LIST_ITEM_LEVEL.require(props))
        } else {
            OrderedListItemSpan(configuration.theme(), "${CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props)}.\u00a0")
        }
}
