/*
 * A Markwon link span that keeps its resolver in a public property and marks itself as ClickInfo.
 */
package com.ixvatia.markdown.span

import linkclick.ClickInfo
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan

class YLinkSpan(
    theme: MarkwonTheme,
    link: String,
    resolver: LinkResolver
) : LinkSpan(theme, link, resolver), ClickInfo {

    val linkResolver = resolver
}
