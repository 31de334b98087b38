package com.ixvatia.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.store.RouterKey
import java.util.concurrent.ConcurrentHashMap

/**
 * Opens app pages by route ("wxb://router/..." or a "path" like "setting/setting") and web links.
 * Routes are registered with DRouter at run time ([register]); DRouter's build-time table is not
 * made in this build.
 */
class Router2 private constructor() {

    fun navigate(toPage: String?, context: Context? = null) = Companion.navigate(fullRoute = toPage, context = context)

    companion object {
        const val SCHEME_HOST = "wxb://router/"

        @JvmStatic
        val instance: Router2 by lazy { Router2() }

        // Keyed by the full route URI without its query; it keeps a second DRouter handler from
        // being added for one URI.
        private val registered = ConcurrentHashMap<String, Class<out Activity>>()

        /** Makes [route] open [activity]; the route's query parameters become string extras. */
        @JvmStatic
        fun register(route: String, activity: Class<out Activity>) {
            val uri = fullUri(route)
            // For a URI that is already known this returns here, so DRouter keeps the handler from
            // the first registration.
            if (registered.put(uri, activity) != null) return
            DRouter.register(RouterKey.build(uri), IRouterHandler { request, _ ->
                val ctx = request.context ?: ActivityUtils.getTopActivity() ?: return@IRouterHandler
                val intent = Intent(ctx, activity)
                request.extra?.let { intent.putExtras(it) }
                // DRouter's extras hold the query values still encoded: the decoded ones go last.
                val parsed = Uri.parse(request.uri.toString())
                // Each query value becomes a string extra and overwrites a request extra of the
                // same name, so ...?id=a%20b puts "a b" under id.
                parsed.queryParameterNames.forEach { intent.putExtra(it, parsed.getQueryParameter(it)) }
                // Starting an activity from a context that is not an activity needs a new task.
                if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            })
        }

        private fun fullUri(route: String): String =
            if (route.contains("://")) route.substringBefore('?') else SCHEME_HOST + route.trimStart('/').substringBefore('?')

        /** The pages marked with @Router in the sources (what DRouter's build plugin would list). */
        private val ROUTES = mapOf(
            "setting/modify_font_size" to "com.ixvatia.setting.ModifyFontSizeActivity",
            "wxb://router/ad/reward" to "com.ixvatia.wanyu.ui.ad.AdvertisementActivity",
            "setting/setting" to "com.ixvatia.wanyu.ui.setting.SettingActivity",
            "wxb://router/setting/feedback" to "com.ixvatia.wanyu.ui.setting.FeedbackActivity",
            "login/account" to "com.ixvatia.wanyu.ui.setting.AccountActivity",
            "login/login" to "com.ixvatia.wanyu.ui.agreement.AgreementActivity",
            "chat/chat" to "com.ixvatia.wanyu.ui.chat.ChatActivity",
            "mine/mine" to "com.ixvatia.wanyu.ui.mine.MineActivity",
            "main/main" to "com.ixvatia.wanyu.ui.WYMainActivity",
            "wxb://router/web_container" to "com.ixvatia.wanyu.web.WebContainerActivity",
            "wxb://router/webview" to "com.ixvatia.wanyu.web.WebActivity",
            "trace/trace_list" to "com.ixvatia.wy.trace.ui.TraceListActivity",
            "topic/topic_subscribed" to "com.ixvatia.wy.topics.ui.subscribed.TopicSubscribedActivity",
            "topic/topic_plaza" to "com.ixvatia.wy.topics.ui.plaza.TopicPlazaActivity",
            "wxb://router/rn/container" to "com.ixvatia.wy.coins.rn.RNContainerActivity",
            "chat/recent" to "com.ixvatia.chat.ui.recent.RecentSessionActivity",
            "wxb://router/chat/bot_list" to "com.ixvatia.chat.ui.bot.BotAllListActivity",
            "login/bind_phone" to "com.ixvatia.login.ui.BindPhoneActivity",
            "wxb://router/card/hashtag" to "com.ixvatia.feed.ui.hashtag.FeedHashtagActivity",
            "topic/topic_detail" to "com.ixvatia.feed.ui.topic.detail.TopicDetailActivity",
        )

        @Volatile
        private var routesRegistered = false

        /** Registers every page of [ROUTES] that is in this build. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun ensureRoutes() {
            if (routesRegistered) return
            // Set before the table is walked, so later calls return at once even when some classes
            // were missing.
            routesRegistered = true
            ROUTES.forEach { (route, className) ->
                try {
                    register(route, Class.forName(className) as Class<out Activity>)
                } catch (e: ClassNotFoundException) {
                    // that page is not in this build
                }
            }
        }

        /** Opens a route; http(s) links open in the in-app browser. */
        @JvmStatic
        fun navigate(fullRoute: String? = null, toPage: String? = null, context: Context? = null): Boolean {
            // fullRoute wins over toPage; null, empty or blank routes return false without
            // navigating.
            val route = (fullRoute ?: toPage)?.takeIf { it.isNotBlank() } ?: return false
            // With no context given, the top activity is used; with neither, the call returns
            // false.
            val ctx = context ?: ActivityUtils.getTopActivity() ?: return false
            // DRouter can resolve only registered routes, so every navigation makes sure the table
            // is in.
            ensureRoutes()
            if (route.startsWith("http://") || route.startsWith("https://")) {
                // The link itself travels as the "url" extra of the webview route.
                DRouter.build("wxb://router/webview").putExtra("url", route).start(ctx)
                return true
            }
            val target = if (route.contains("://")) route else SCHEME_HOST + route.trimStart('/')
            DRouter.build(target).start(ctx)
            // True means a start was requested, whether or not a handler matched the route.
            return true
        }

        // open and openUrl differ only in argument order; both pass the url as fullRoute.
        @JvmStatic
        fun open(url: String?, context: Context? = null): Boolean = navigate(fullRoute = url, context = context)

        @JvmStatic
        fun openUrl(context: Context?, url: String?): Boolean = navigate(fullRoute = url, context = context)
    }
}
