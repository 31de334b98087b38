/*
 * Builds the one shared markwon instance for chat answers and routes clicks on the links it
 * renders. Widths are computed once from the margin resource and i2_2.i(), and they feed both the
 * image config inside markwon and the column lookup in computeLayoutType. LinkClickHandler, given
 * to the builder in markwon, sends clicks to handleLinkClick, which dispatches by URL to the
 * enclosing AItemMdRV, ChatActivity, WebActivity or an external viewer. Images load through
 * GlideImageLoader, which reports each load's outcome and duration to ImageLoadTracker.
 */
package com.ixvatia.wanyu.utils.markdown

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.i2_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.common.utils.ImageLoadInfo
import com.ixvatia.common.utils.ImageLoadTracker
import com.ixvatia.common.utils.ImageRequestUtils
import com.ixvatia.markdown.view.textview.ChatAnswerTextView
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.BotItem
import com.ixvatia.wanyu.manager.BotManager
import com.ixvatia.wanyu.ui.chat.ChatActivity
import com.ixvatia.wanyu.ui.chat.rv.adapter.answer.AItemMdRV
import com.ixvatia.wanyu.web.WebActivity
import di.DpConverter
import e8.q_2
import fm.e_2
import io.noties.markwon.core.spans.LinkSpan
import v8.p_2

/**
 * Kotlin object, so its properties are initialized once, in textual order, on first access; the
 * width fields must stay above markwon, which reads them while it is built.
 */
object YMarkwon {

    // --- 横向边距/间距/面板宽度预计算 ---
    private val horizontalMargin = App.getContext().resources.getDimensionPixelSize(R.dimen.fragment_horizontal_margin)
    /**
     * i2_2.i() minus the margin on both sides; e.g. 1080 with a 40 px margin gives 1000.
     */
    private val contentWidth = i2_2.i() - horizontalMargin * 2f
    private val gapSmall = DpConverter.dpToPx(10)
    /**
     * Two tiles share the width around one gapSmall, truncated to whole pixels: with 1000 and
     * gapSmall 30, (1000 - 30) / 2 = 485.
     */
    private val halfWidth = ((contentWidth - gapSmall) / 2).toInt().toFloat()
    private val gapLarge = DpConverter.dpToPx(6)
    /**
     * Three tiles leave two gapLarge gaps: with 1000 and 18, (1000 - 36) / 3 = 321.33, truncated
     * to 321.
     */
    private val thirdWidth = ((contentWidth - gapLarge * 2) / 3).toInt().toFloat()

    /**
     * One RequestManager, bound to the application context, serves every request this loader
     * builds.
     */
    private class GlideImageLoader : qi.a_2.c_2 {

        private val requestManager: RequestManager = Glide.with(App.getContext())

        override fun a(target: p_2<*>) {
            requestManager.clear(target)
        }

        override fun b(drawable: sm.a_2): RequestBuilder<Drawable> {
            // Start time for the listener's duration reports, taken when the request is built.
            val start = SystemClock.elapsedRealtime()
            // This fixed inner URI maps to a bundled drawable; any other string goes to Glide as
            // is.
            val request = if (drawable.b() == "wxb_inner_drawable://chat_answer_star.webp") {
                requestManager.load(com.ixvatia.chat.R.drawable.icon_chat_star)
            } else {
                requestManager.load(drawable.b())
            }
            return request.addListener(ImageLoadListener(drawable, start))
        }

        // Both callbacks report to ImageLoadTracker under the Chat scene and return false, so
        // Glide still delivers the result to the target as usual.
        private class ImageLoadListener(
            private val source: sm.a_2,
            private val startTime: Long,
        ) : u8.h_2<Drawable> {

            override fun b(
                e: q_2?,
                model: Any?,
                target: p_2<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                ImageLoadTracker.report(
                    false,
                    e?.message,
                    source.b(),
                    SystemClock.elapsedRealtime() - startTime,
                    ImageLoadInfo.Scene.Chat,
                )
                return false
            }

            override fun a(
                resource: Drawable,
                model: Any,
                target: p_2<Drawable>?,
                dataSource: d8.a_2,
                isFirstResource: Boolean,
            ): Boolean {
                ImageLoadTracker.reportSuccess(
                    source.b(),
                    App.getContext(),
                    SystemClock.elapsedRealtime() - startTime,
                    ImageLoadInfo.Scene.Chat,
                )
                // Starts animated resources so they play once loaded.
                if (resource is Animatable) {
                    resource.start()
                }
                return false
            }
        }
    }

    /**
     * Builder from um.j_2.x(), passed through jm.l_2.p and e() before um.l_2.m takes it in
     * markwon.
     */
    private fun createImageConfigBuilder(): um.j_2.b_2 {
        val builder = um.j_2.x()
        jm.l_2.p(builder)
        builder.e()
        return builder
    }

    /**
     * Branches are tried in order, so a URL accepted by parser.a or parser.b never reaches the
     * scheme checks; a URL matching none does nothing.
     */
    internal fun handleLinkClick(view: View, url: String, text: String) {
        // Parsing or launch exceptions are printed and kept inside this method.
        try {
            val uri = Uri.parse(url)
            val parser = pi.a_2
            when {
                parser.a(url) -> {
                    // Each early return leaves the click unhandled: no id parameter, a view that
                    // is not a ChatAnswerTextView, or no AItemMdRV ancestor.
                    val baiKeId = uri.getQueryParameter("id") ?: return
                    val answerView = view as? ChatAnswerTextView ?: return
                    val md = findMarkdownRecyclerItem(answerView) ?: return
                    md.onBaikeLinkClick(answerView, baiKeId, text)
                }
                parser.b(url) -> {
                    val answerView = view as? ChatAnswerTextView ?: return
                    val md = findMarkdownRecyclerItem(answerView) ?: return
                    md.onMarkingClick(answerView, text)
                }
                // Prefix match, so anything after imgs still lands here.
                url.startsWith("wxb_inner_md://imgs") -> {
                    val answerView = view as? ChatAnswerTextView ?: return
                    val md = findMarkdownRecyclerItem(answerView) ?: return
                    md.onYsImgClick(view)
                }
                url.startsWith("wxb_inner_md://nonsupport") -> {
                    // A failure to open the external page is swallowed here, without reaching the
                    // outer print.
                    try {
                        view.context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/down"))
                        )
                    } catch (_: Exception) {
                        // ignore
                    }
                }
                // Opens a chat from the top activity only when botId is present; query and bookId
                // may be null and pass through as requestContent and blockId, with the BotItem's
                // other fields empty.
                uri.scheme == "wxb" && uri.host == "chat" -> {
                    val modelId = uri.getQueryParameter("botId")
                    val requestContent = uri.getQueryParameter("query")
                    val blockId = uri.getQueryParameter("bookId")
                    modelId?.let {
                        ChatActivity.start(
                            ActivityUtils.getTopActivity(),
                            ChatPageArguments(
                                bot = BotItem(it, "", "", ""),
                                page = Page.chat,
                                requestContent = requestContent,
                                blockId = blockId,
                            ),
                        )
                    }
                }
                // Web links open in WebActivity on the top activity.
                uri.scheme in listOf("http", "https") -> {
                    WebActivity.start(url, ActivityUtils.getTopActivity())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 从 view 向上找到 AItemMdRV */
    private fun findMarkdownRecyclerItem(view: View): AItemMdRV? {
        // Starts at the parent, so the view itself is never returned; the walk returns null once a
        // parent is not a View.
        var v: View? = view.parent as? View
        while (v != null) {
            if (v is AItemMdRV) return v
            v = v.parent as? View
        }
        return null
    }

    /** 根据横向位置与图片数量计算所在列下标（无图片时返回 -1） */
    fun computeLayoutType(finalWidth: Float, imageCount: Int): Int {
        // Zero or negative counts return -1 before any width is read.
        if (imageCount < 1) return -1
        return when (imageCount) {
            1 -> 0
            2 -> {
                // With the sample numbers the boundary is 40 + 485 = 525: finalWidth 500 gives 0,
                // 600 gives 1.
                if (finalWidth < horizontalMargin + halfWidth) 0 else 1
            }
            else -> {
                // Boundaries are 40 + 321 = 361 and 361 + 18 + 321 = 700: 500 gives 1, 800 gives
                // 2; more than three images still map into these three columns.
                val threshold1 = horizontalMargin + thirdWidth
                val threshold2 = threshold1 + gapLarge + thirdWidth
                when {
                    finalWidth < threshold1 -> 0
                    finalWidth < threshold2 -> 1
                    else -> 2
                }
            }
        }
    }

    /** 构造 Markwon 实例（单例） */
    val markwon: e_2 = run {
        // The full-width entry's second argument scales contentWidth by 202/358 and truncates
        // (1000 gives 564), the later one by 60/358 (167); the two- and three-tile entries reuse
        // halfWidth with gapSmall and thirdWidth with gapLarge, the values computeLayoutType uses,
        // so changing one changes both.
        val imageItemWH = ui.f_2.a_2.a_3()
            .c(ChatAnswerTextView.getTextColor(), 1.0f)
            .g(contentWidth)
            .f(
                ui.f_2.a_2.b_2(
                    contentWidth,
                    (202 * contentWidth / 358).toInt().toFloat(),
                    DpConverter.dpToPx(12),
                )
            )
            .b(ui.f_2.a_2.b_2(halfWidth, halfWidth, DpConverter.dpToPx(10), gapSmall))
            .d(ui.f_2.a_2.b_2(thirdWidth, thirdWidth, DpConverter.dpToPx(8), gapLarge))
            .e(
                ui.f_2.a_2.b_2(
                    contentWidth,
                    (60 * contentWidth / 358).toInt().toFloat(),
                    DpConverter.dpToPx(12),
                )
            )
            .a()
        // Built once from the application context, on first access to YMarkwon; all callers share
        // it.
        val markwon = e_2.a(App.getContext())
            .d(lm.e_2.o().m(ri.a_2()))
            .d(um.l_2.m(createImageConfigBuilder()))
            .d(
                jm.l_2.w(App.getContext().resources.getDimension(R.dimen.chat_answer_item_text)) {
                    configureTextView(it)
                }
            )
            .d(wm.b_2.m { configureBlock(it) })
            // Glide 异步图片加载
            .d(qi.a_2.n(GlideImageLoader(), ImageRequestUtils.createOptions(DpConverter.dpToPx(10))))
            .d(
                ui.c_2(
                    imageItemWH,
                    ContextCompat.getDrawable(
                        App.getContext(),
                        com.ixvatia.markdown.R.drawable.md_not_support,
                    ) as? NinePatchDrawable,
                    BotManager.getTagList(),
                )
            )
            .d(
                xm.i_2.l(
                    zm.h_2(CodeGrammarLocator()),
                    xm.f_2.k(0)
                )
            )
            // 自定义节点渲染
            .d(object : fm.a_2() {
                // Gives the builder a new LinkClickHandler, which forwards clicks to
                // handleLinkClick.
                override fun a(builder: fm.g_2.b_2) {
                    builder.l(LinkClickHandler())
                }

                override fun e(builder: fm.k_2.a_2) {
                    builder.c(mo.r_2::class.java) { config, props ->
                        val href = gm.b_2.e.g(props)
                        // 百科与标注链接使用深色样式
                        if (href.startsWith("wxb://baike") ||
                            href.startsWith("wxb://marking")
                        ) {
                            DarkLinkSpan(
                                config.h(),
                                href,
                                config.e(),
                            )
                        } else {
                            LinkSpan(
                                config.h(),
                                gm.b_2.e.g(props),
                                config.e(),
                            )
                        }
                    }
                    builder.c(mo.m_2::class.java) { config, props ->
                        si.g_2(
                            config.h(),
                            gm.b_2.d.g(
                                props,
                            ),
                        )
                    }
                    builder.c(mo.u_2::class.java) { config, props ->
                        si.f_2.a(config, props)
                    }
                    // Uses an empty string when props holds no gm.b_2.g value.
                    builder.c(mo.k_2::class.java) { config, props ->
                        si.d_2(
                            props.a(gm.b_2.g) ?: "",
                            config.h(),
                        )
                    }
                }

                override fun h(builder: fm.m_2.b_2) {
                    builder.c(
                        si.a_2(
                            DpConverter.dpToPx(5)
                        )
                    )
                }

                override fun k(builder: gm.c_2.a_2) {
                    // Runs before the chained setters, so their values win wherever super set the
                    // same ones.
                    super.k(builder)
                    builder.M(Color.parseColor("#66FCCA"))
                        .N(DpConverter.dpToPx(16))
                        .R(Color.parseColor("#004BBC"))
                        .Q(false)
                }
            })
            .d(vm.a_2.m(ti.a_2.g()))
            .build()
        markwon
    }

    // --- 内部配置 ---

    private fun configureTextView(it: jm.l_2.c_2) {
        // Uses contentWidth and the answer text color, the same values the image config uses.
        it.m()
            .C(contentWidth)
            .D(ChatAnswerTextView.getTextColor())
    }

    private fun configureBlock(it: km.g_2.a_2) {
        it.j(DpConverter.dpToPx(6))
            .i(1)
            .l(Color.parseColor("#DFDFDF"))
            .k(0)
            .m(0)
    }
}
