/*
 * Turns chat-answer markdown into styled Android text. A single Markwon instance is built here,
 * with plugins for inline and block LaTeX, tables, Glide-loaded images, highlighted code,
 * strikethrough, theme spans from the ItemTheme, and task lists when that feature is on. Before
 * each render, a visitor rewrites "@ref" link destinations. With ref sources enabled and refs set,
 * it attaches a matching RefInfo and host name and may hide the link. Otherwise it hides all but
 * the last of a run of adjacent refs. The Link visitor copies destination, host name and ref info
 * into render props, and the Link span factory picks a span from them. Clicks reach
 * handleLinkClick, which dispatches to the enclosing AItemMdRV or opens a route or URL.
 */
package com.ixvatia.chat.ui.chat

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.ixvatia.chat.R
import com.ixvatia.chat.ui.chat.rv.answer.AItemMdRV
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.common.utils.DrawableHelper
import com.ixvatia.common.utils.ImageLoadTracker
import com.ixvatia.common.utils.ImageLoader
import com.ixvatia.markdown.span.YLineBackgroundSpan
import com.ixvatia.markdown.span.YLinkSpan
import com.ixvatia.markdown.span.YUnderlineLinkSpan
import com.ixvatia.markdown.view.textview.ChatAnswerTextView
import com.ixvatia.router.Router2
import com.ixvatia.sse.data.RefInfo
import com.ixvatia.wanyu.manager.FeatureManager

import chattheme.ChatThemeConfig
import chattheme.ChatThemeSpan
import chattheme.LinkType

import chatspan.LinkSpan2
import chatspan.ParagraphSpacing
import chatspan.LinkSpanBuilder
import chatspan.PropKeys
import chatspan.RefLinkSpan
import chatspan.RefSpan
import chatspan.hostName
import chatspan.refInfo

import image.WebpAnimationListener
import imagepreview.ImageLoaders
import markdown.RefSpanFactory

import linkclick.ClickInfo
import linkclick.LinkClickHandler

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.latex.JLatexMathBlockParserBracket
import io.noties.markwon.ext.latex.JLatexMathInlineProcessor4Parenthesis
import io.noties.markwon.ext.latex.JLatexMathNode
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.ext.latex.LatexMathHandler
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageClickResolver
import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.ImageSize
import io.noties.markwon.image.ImageSizeResolverDef
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParser
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j
import io.noties.prism4j.annotations.PrismBundle

import org.commonmark.node.AbstractVisitor
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.Text
import org.commonmark.parser.Parser

/** The code languages the code blocks are highlighted in; prism4j's processor writes their locator, SpanFactoryConfig. */
@PrismBundle(includeAll = true, grammarLocatorClassName = ".SpanFactoryConfig")
class YMarkwon(context: Context, val itemTheme: ItemTheme) {

    /**
     * The lazy value makes FeatureManager answer once per instance, on first use in beforeRender
     * or the Link span factory; later changes to the flag are not seen.
     */
    private val enabledLazy = lazy { FeatureManager.isRefSourceEnabled() }

    private fun isRefEnabled() = enabledLazy.value

    var refs: List<RefInfo>? = null

    /**
     * This is the next display index for a matched ref. It advances only when a RefInfo is found
     * and the link has no earlier non-negative index. It is not reset by rendering: three matches
     * give 0, 1, 2, and the next render continues at 3 unless resetLinkIndex runs first.
     */
    var linkIndex: Int = 0

    val indexTextColor = ContextCompat.getColor(
        context,
        R.color.chat_answer_index_text_color
    )

    /**
     * This is read from itemTheme on every access rather than cached. The code-text size and the
     * link and ref spans use it.
     */
    val fontScale
        get() = itemTheme.fontScale

    val indexBgColor = ContextCompat.getColor(
        context,
        R.color.chat_answer_index_span_bg
    )

    /** Set once a formula has been parsed: the rendered text then holds formula drawables. */
    var invalidated = false

    /**
     * The inline formula processor gets this handler and calls it for every formula node it
     * parses.
     */
    private var renderListener = LatexMathHandler {
        markRendered(it)
    }

    /**
     * The node is ignored, and the flag only ever goes from false to true here.
     */
    private fun markRendered(markdownNode: JLatexMathNode) {
        invalidated = true
    }

    /**
     * Inline formulas are turned on, and the padding is half of lineSpacingExtra, truncated to an
     * integer: 9.0 gives 4 px, and 0.4 gives 0.
     */
    private fun applyTextStyle(c: JLatexMathPlugin.Builder) {
        c.inlinesEnabled(true)
        // The formula keeps the text's line spacing above and below it.
        c.theme().textColor(itemTheme.textColor)
            .inlinePadding(JLatexMathTheme.Padding.symmetric(itemTheme.lineSpacingExtra.toInt() / 2, 0))
    }

    /**
     * Borders are 0.5 dp. Header and odd rows share color_black_4, while even rows use the lighter
     * color_black_2, so body rows alternate shades.
     */
    private fun configureBackground(context: Context, it: TableTheme.Builder) {
        it.tableBorderWidth(SizeUtils.dp2px(0.5f))
            .tableBorderColor(ContextCompat.getColor(context, com.ixvatia.common.R.color.color_black_8))
            .tableHeaderRowBackgroundColor(ContextCompat.getColor(context, com.ixvatia.common.R.color.color_black_4))
            .tableEvenRowBackgroundColor(ContextCompat.getColor(context, com.ixvatia.common.R.color.color_black_2))
            .tableOddRowBackgroundColor(ContextCompat.getColor(context, com.ixvatia.common.R.color.color_black_4))
    }

    /**
     * The image span factory routes every image tap here. Blank URLs are ignored.
     */
    private val imageClickResolver = object : ImageClickResolver() {
        override fun onClick(view: View, imageUrl: String) {
            // 点击图片：加载后展示
            if (imageUrl.isNotBlank()) {
                // A preview opens with a list holding only the tapped URL, starting at position 0.
                ImageLoaders.previewImages(
                    view.context,
                    null,
                    0,
                    listOf(imageUrl),
                ) { data, imageLoader ->
                    if (data != null) {
                        // A save is attempted only when the preview callback supplies non-null
                        // image data.
                        ImageLoaders.saveImage(
                            view.context,
                            data,
                            imageLoader,
                        )
                    }
                }
            }
        }
    }

    /**
     * The instance is built once, in the constructor. The formula size is itemTheme.textSize read
     * as dp and converted to px, for example 16 dp at density 3 gives 48 px. The task-list plugin
     * is added only if the feature is on at construction time.
     */
    val markwon: Markwon = Markwon.builder(context)
        .usePlugin(CorePlugin.create())
        .usePlugin(
            MarkwonInlineParserPlugin.create(
                createInlineParserFactory(),
            ),
        )
        .usePlugin(
            JLatexMathPlugin.create(SizeUtils.dp2px(itemTheme.textSize).toFloat()) { c ->
                applyTextStyle(c)
            },
        )
        .usePlugin(TablePlugin.create { configureBackground(context, it) })
        .usePlugin(
            GlideImagesPlugin.create(
                GlideImageGetter(context),
            ),
        )
        .apply { if (FeatureManager.isTaskListEnabled()) usePlugin(TaskListPlugin.create(context)) }
        .usePlugin(
            SyntaxHighlightPlugin.create(
                Prism4j(
                    SpanFactoryConfig(),
                ),
                Prism4jThemeDefault.create(
                    0,
                ),
            ),
        )
        .usePlugin(
            ChatThemeSpan(
                ChatThemeConfig.ThemeConfigBuilder()
                    .fontScale(itemTheme.fontScale)
                    .textColor(itemTheme.textColor)
                    .textSize(itemTheme.textSize)
                    .lineSpacing(itemTheme.lineSpacingExtra, itemTheme.lineSpacingMultiplier)
                    .build(),
            )
        )
        .usePlugin(object : AbstractMarkwonPlugin() {
            // Heading sizes scale from 1.5× for level 1 down to 0.75× for level 6, with no break
            // line under headings. Code text is 14 sp times fontScale, truncated: if sp2px(14f) is
            // 42 and fontScale is 1.2, the size is 50. Inline code gets a transparent background
            // (0), while fenced blocks get their own color and no margin.
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                super.configureTheme(builder)
                builder.headingBreakHeight(0)
                    .headingTextSizeMultipliers(
                        // 6级别标题：1 -> 6
                        floatArrayOf(1.5f, 1.25f, 1.125f, 1.0f, 0.875f, 0.75f),
                    )
                    .linkColor(Color.parseColor("#004BBC"))
                    // 代码块style
                    .codeTextSize((SizeUtils.sp2px(14f) * fontScale).toInt())
                    .codeBlockMargin(0)
                    .codeTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.chat_answer_code_block_content_color,
                        ),
                    )
                    .codeBackgroundColor(0)
                    .codeBlockBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.chat_answer_code_block_content_bg,
                        ),
                    )
                    .codeBlockTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.chat_answer_code_block_content_color,
                        ),
                    )
                    // 引用块style
                    .blockQuoteColor(
                        ContextCompat.getColor(
                            context,
                            R.color.chat_answer_code_block_quote_color,
                        ),
                    )
                    .blockMargin(SizeUtils.dp2px(6f))
                    .blockQuoteWidth(SizeUtils.dp2px(2f))
                    .thematicBreakHeight(SizeUtils.dp2px(0.5f))
            }

            // This registers the bracket block parser alongside the standard CommonMark block
            // parsers.
            override fun configureParser(builder: Parser.Builder) {
                // Block formulas: "\[" ... "\]" on lines of their own.
                builder.customBlockParserFactory(JLatexMathBlockParserBracket.Factory())
            }

            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                // Images are no wider than the answer's images may be.
                builder.imageSizeResolver(object : ImageSizeResolverDef() {
                    // The canvas width is capped before the default resolution runs. With a canvas
                    // of 1080 and a maximum of 800, sizes are resolved against 800.
                    override fun resolveImageSize(imageSize: ImageSize?, imageBounds: android.graphics.Rect, canvasWidth: Int, textSize: Float) =
                        super.resolveImageSize(imageSize, imageBounds, minOf(canvasWidth, DrawableHelper.getMaxWidth()), textSize)
                })
                // One object serves both the span-driven handleClick and Markwon's resolve. Both
                // go to handleLinkClick with no ClickInfo, and resolve passes empty text because
                // it has none.
                builder.linkResolver(object : LinkResolverDef(), LinkClickHandler {
                    override fun handleClick(view: View, link: String, text: String) {
                        handleLinkClick(view, link, text, null)
                    }

                    override fun resolve(view: View, link: String) {
                        handleLinkClick(view, link, "", null)
                    }
                })
            }

            // Paragraph spacing comes from a dimension resource, and Link nodes get a custom visit
            // that feeds the span factory.
            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                val padding = context.resources.getDimensionPixelSize(
                    com.ixvatia.markdown.R.dimen.chat_text_paragraph_padding,
                )
                builder.blockHandler(ParagraphSpacing(padding))
                // Links carry the ref source resolved in beforeRender to their span factory.
                builder.on(Link::class.java) { visitor, link ->
                    val length = visitor.length()
                    visitor.visitChildren(link)
                    // The props are written right before the span is created, so the Link factory
                    // reads this link's destination, host and ref info.
                    PropKeys.LINK_DESTINATION.set(visitor.renderProps(), link.destination)
                    PropKeys.LINK_HOST_NAME.set(visitor.renderProps(), link.hostName)
                    PropKeys.LINK_REF_INFO.set(visitor.renderProps(), link.refInfo)
                    visitor.setSpansForNodeOptional(link, length)
                }
            }

            // This runs on the parsed tree before visiting, so the destination changes made here
            // decide which span each link later gets.
            override fun beforeRender(node: Node) {
                node.accept(
                    object : AbstractVisitor() {
                        override fun visit(link: Link?) {
                            if (link == null) return
                            // When resolveRef handles a link, its children are not visited. A
                            // false result (not a ref, blank or multi-node text, or an exception)
                            // falls back to normal descent.
                            if (isRefEnabled() && !refs.isNullOrEmpty()) {
                                if (!resolveRef(link)) {
                                    super.visit(link)
                                }
                                return
                            }
                            // 未关联引用来源时，连续的 @ref 只保留最后一个
                            val next = link.next as? Link ?: return
                            if (link.destination == "@ref" &&
                                (next.destination == "@ref" || next.destination == "@ref_hide")
                            ) {
                                link.destination = "@ref_hide"
                            } else {
                                super.visit(link)
                            }
                        }
                    },
                )
            }

            /**
             * 为 @ref 链接关联引用来源；同一来源的相邻引用合并，由最后一个显示“来源 +N”，当前节点隐藏。
             * @return 已处理时返回 true
             */
            private fun resolveRef(link: Link): Boolean {
                // Any exception is printed and turns into false, so beforeRender treats the link
                // as unhandled.
                return try {
                    if (!isRefNode(link)) return false
                    // The ref text is taken only from a single Text child, so "[3](@ref)" gives
                    // "3". Several children give an empty string, and the link is rejected.
                    val data =
                        if (link.firstChild == link.lastChild) {
                            (link.firstChild as? Text)?.literal
                        } else {
                            ""
                        }
                    if (data.isNullOrBlank()) return false
                    val oldRefInfo = link.refInfo as? RefInfo
                    // The match uses RefInfo.index against the link text. With no match, refInfo
                    // and hostName are null, the link ends up as @ref_hide, and true is returned.
                    val refInfo = refs?.firstOrNull {
                        it?.index == data
                    }
                    val hostName = refInfo?.hostName
                    // A link already carrying a RefInfo with a non-negative linkIndexOnContent
                    // keeps that index. Otherwise it takes linkIndex and advances it. Either way a
                    // copy is stored, so the shared entry in refs is not changed.
                    val sourceInfo = if (oldRefInfo != null && oldRefInfo.linkIndexOnContent >= 0) {
                        refInfo?.copy()?.apply {
                            linkIndexOnContent = oldRefInfo.linkIndexOnContent
                        }
                    } else {
                        refInfo?.copy()?.apply {
                            linkIndexOnContent = linkIndex++
                        }
                    }
                    link.refInfo = sourceInfo
                    link.hostName = hostName
                    // Only links whose host name is non-blank take part in merging. Links with no
                    // host are hidden outright.
                    if (!hostName.isNullOrBlank()) {
                        val hideNeighbors = mutableListOf<Link>()

                        // The scan walks forward over adjacent sibling ref links and stops at the
                        // first non-Link or non-ref node. A ref with a different host does not
                        // stop it. Each neighbor's host is read from the refInfo it holds at this
                        // moment.
                        var current: Link? = link.next as? Link
                        while (current != null && isRefNode(current)) {
                            val currentInfo = current.refInfo as? RefInfo
                            if (currentInfo?.hostName == hostName) {
                                hideNeighbors.add(current)
                            }
                            current = current.next as? Link
                        }
                        if (hideNeighbors.isNotEmpty()) {
                            // For example, this link plus two later neighbors on host "x.com" give
                            // a count of 3. The last matching neighbor is labelled "x.com +3", and
                            // this link is hidden.
                            val count = hideNeighbors.size + 1 // 包括当前节点
                            val lastNode = hideNeighbors.last()
                            val lastHostName = (lastNode.refInfo as? RefInfo)?.hostName
                            if (lastHostName != null) {
                                lastNode.hostName = "$lastHostName +$count"
                            }
                            link.destination = "@ref_hide"
                        }
                        true
                    } else {
                        link.destination = "@ref_hide"
                        true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            // Spans for Link, ListItem and FencedCodeBlock are replaced, while an extra span is
            // appended for Image. The Link factory chooses a span by destination prefix, and the
            // first matching branch wins.
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                builder.setFactory(Link::class.java) { configuration, props ->
                    val dest: String = PropKeys.LINK_DESTINATION.require(props)

                    when {
                        // Baike links get an underline span in the marking color when underline
                        // links are enabled. Otherwise they get LinkSpan2 with the star drawable.
                        dest.startsWith("wxb://baike") -> {
                            if (FeatureManager.isUnderlineLinkEnabled()) {
                                object : YUnderlineLinkSpan(
                                    configuration.theme(),
                                    dest,
                                    configuration.linkResolver(),
                                ) {
                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color =
                                            ContextCompat.getColor(context, R.color.chat_answer_making_text_color)
                                    }
                                }
                            } else {
                                LinkSpan2(
                                    configuration.theme(),
                                    dest,
                                    configuration.linkResolver(),
                                    fontScale,
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.icon_chat_interesting_star,
                                    ),
                                )
                            }
                        }

                        dest.startsWith("wxb://marking") -> {
                            object : YUnderlineLinkSpan(
                                configuration.theme(),
                                dest,
                                configuration.linkResolver(),
                            ) {
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color =
                                        ContextCompat.getColor(context, R.color.chat_answer_making_text_color)
                                }
                            }
                        }

                        // Web-search links are drawn only with a light-blue line background, with
                        // no link span.
                        dest.startsWith("wxb://webSearch") -> {
                            YLineBackgroundSpan(ColorUtils.getColor(com.ixvatia.common.R.color.highlight_blue_10))
                        }

                        // Missing props default to "", so the "is RefInfo" test fails and a plain
                        // RefLinkSpan is used. RefSpan is used only when a RefInfo was attached
                        // and refs are enabled. The host name is set on it only when non-blank.
                        dest == "@ref" || dest == "@ref_hide" -> {
                            val st = props.get(PropKeys.LINK_HOST_NAME) ?: ""
                            val refInfo: Any = props.get(PropKeys.LINK_REF_INFO) ?: ""
                            if (refInfo is RefInfo && isRefEnabled()) {
                                RefSpan(
                                    configuration.theme(),
                                    dest,
                                    configuration.linkResolver(),
                                    fontScale,
                                    indexTextColor,
                                    indexBgColor,
                                ).also {
                                    if (st.isNotBlank()) {
                                        it.setHostName(st)
                                    }
                                    it.setRefInfo(refInfo)
                                }
                            } else {
                                RefLinkSpan(
                                    configuration.theme(),
                                    dest,
                                    configuration.linkResolver(),
                                    fontScale,
                                    indexTextColor,
                                    indexBgColor,
                                )
                            }
                        }

                        else -> {
                            // Any other destination, including ordinary URLs, gets the default
                            // link span bound to the same resolver.
                            YLinkSpan(
                                configuration.theme(),
                                dest,
                                configuration.linkResolver(),
                            )
                        }
                    }
                }
                // List items take their spans from RefSpanFactory instead of Markwon's default
                // bullet span.
                builder.setFactory(
                    ListItem::class.java,
                ) { configuration, props ->
                    RefSpanFactory.createSpans(
                        configuration,
                        props,
                    )
                }
                // Tapping an image opens it.
                builder.appendFactory(Image::class.java) { _, props ->
                    val url = ImageProps.DESTINATION.require(props)
                    // Because this is appended, the image's own span stays and this one only adds
                    // tap handling. The empty updateDrawState keeps the image from being tinted or
                    // underlined like link text.
                    object : ClickableSpan() {
                        override fun onClick(widget: View) = imageClickResolver.onClick(widget, url)

                        override fun updateDrawState(ds: TextPaint) {}
                    }
                }
                // The fence info string, such as a language name, goes to LinkSpanBuilder. A block
                // without one passes "".
                builder.setFactory(FencedCodeBlock::class.java) { configuration, props ->
                    val text = props.get(CoreProps.CODE_BLOCK_INFO) ?: ""
                    LinkSpanBuilder(
                        text,
                        configuration.theme(),
                    )
                }
            }
        })
        .usePlugin(StrikethroughPlugin.create())
        .build()

    /**
     * Markwon asks this object for a Glide request for each image node in the rendered text. The
     * request manager is tied to the context given at construction.
     */
    class GlideImageGetter(private val context: Context) : GlideImagesPlugin.GlideStore {
        val requestManager: RequestManager = Glide.with(context)

        override fun cancel(target: Target<*>) {
        }

        @SuppressLint("CheckResult")
        override fun load(imageNode: AsyncDrawable): RequestBuilder<Drawable> {
            // This start time is taken when the request is built, so the measured cost includes
            // queueing as well as fetching and decoding.
            val start = SystemClock.elapsedRealtime()
            // One reserved destination maps to bundled drawables, chosen by night mode, and never
            // reaches the network. Only the URL branch gets the WebP animation listener.
            val builder = if (imageNode.destination == "wxb_inner_drawable://chat_answer_star.webp") {
                if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    requestManager.load(R.drawable.icon_chat_star_dark)
                } else {
                    requestManager.load(R.drawable.icon_chat_star)
                }
            } else {
                requestManager
                    .load(imageNode.destination)
                    // Animated WebP images play once they are loaded.
                    .addListener(WebpAnimationListener())
            }
            // Both branches get the tracking listener, so the bundled star is timed too.
            return builder
                .addListener(GlideImageListener(imageNode, start, this@GlideImageGetter))
        }

        class GlideImageListener(
            private val imageNode: AsyncDrawable,
            private val startTime: Long,
            private val getter: GlideImageGetter,
        ) : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // The cost is elapsed milliseconds since load(): a start of 1000 and a failure at
                // 1350 give 350.
                val cost = SystemClock.elapsedRealtime() - startTime
                ImageLoadTracker.track(
                    false,
                    e?.message,
                    imageNode.destination,
                    cost,
                    ImageLoader.ImageScene.Chat,
                )
                // Returning false leaves failure handling to Glide and the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // The cost is measured the same way as for failures, then reported as a success
                // for the Chat scene.
                val cost = SystemClock.elapsedRealtime() - startTime
                ImageLoadTracker.trackSuccess(
                    imageNode.destination,
                    getter.context,
                    cost,
                    ImageLoader.ImageScene.Chat,
                )

                // Any animated drawable is started here, whichever branch produced it.
                if (resource is Animatable) {
                    (resource as Animatable).start()
                }
                // Returning false lets Glide deliver the drawable to the target as usual.
                return false
            }
        }
    }

    /**
     * Calling this before rendering a new answer makes its ref indices start again at 0.
     */
    fun resetLinkIndex() {
        linkIndex = 0
    }

    /**
     * This adds the parenthesis-delimited inline formula processor, which reports to
     * renderListener, on top of the default inline processors. The builder itself is returned, and
     * the plugin builds the factory from it.
     */
    private fun createInlineParserFactory(): MarkwonInlineParser.FactoryBuilder {
        val builder = MarkwonInlineParser.factoryBuilder()
        builder.addInlineProcessor(JLatexMathInlineProcessor4Parenthesis(renderListener))
        builder.build()
        return builder
    }

    /**
     * A link counts as a ref whether shown or hidden, so hidden refs still join neighbor scans and
     * still get ref spans.
     */
    private fun isRefNode(link: Link): Boolean {
        return link.destination == "@ref" || link.destination == "@ref_hide"
    }

    /**
     * The checks run in order: id links go to baike dispatch, text links to marking dispatch, and
     * refs to index dispatch. After that, "wxb" scheme URLs go through Router2.navigate and
     * everything else opens on the top activity. The dispatch branches act only on a
     * ChatAnswerTextView inside an AItemMdRV. Exceptions are printed and swallowed.
     */
    private fun handleLinkClick(view: View, url: String, text: String, info: ClickInfo?) {
        try {
            val uri = Uri.parse(url)
            if (LinkType.isIdLink(url)) {
                // An id link with no "id" query parameter is ignored silently.
                val id = uri.getQueryParameter("id") ?: return
                (view as? ChatAnswerTextView)
                    ?.let { findMdRv(it) }
                    ?.dispatchBaikeClick(view as TextView, id, text)
                return
            }
            if (LinkType.isTextLink(url)) {
                (view as? ChatAnswerTextView)
                    ?.let { findMdRv(it) }
                    ?.dispatchMarkingClick(view as TextView, text)
                return
            }
            when (url) {
                "@ref",
                "@ref_hide",
                -> {
                    (view as? ChatAnswerTextView)
                        ?.let { findMdRv(it) }
                        ?.dispatchAiSearchIndexClick(view as TextView, text, info)
                }
                else -> {
                    if (uri.scheme == "wxb") {
                        Router2.navigate(
                            fullRoute = uri.toString(),
                        )
                    } else {
                        Router2.openUrl(
                            ActivityUtils.getTopActivity(),
                            url,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The search starts at the parent, not at the view itself, and climbs only while each parent
     * is a View. It returns the nearest AItemMdRV ancestor, or null if there is none.
     */
    private fun findMdRv(view: View): AItemMdRV? {
        var traversalView = view.parent as? View
        var mdRv: AItemMdRV? = null
        while (traversalView != null) {
            if (traversalView is AItemMdRV) {
                mdRv = traversalView
                break
            }
            traversalView = traversalView.parent as? View
        }
        return mdRv
    }
}
