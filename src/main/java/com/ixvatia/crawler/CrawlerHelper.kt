package com.ixvatia.crawler

import com.ixvatia.wanyu.manager.FeatureManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the pages behind the links of a question, so their text can be uploaded as files and
 * sent with it.
 */
object CrawlerHelper {
    private val client by lazy {
        OkHttpClient.Builder().callTimeout(FeatureManager.chatUrlInfoTimeout(), TimeUnit.MILLISECONDS).build()
    }

    /**
     * Each url's page text, cut to [limit] characters, in the order of [urls]; a url that could
     * not be fetched is left out.
     */
    suspend fun fetchUrlData(urls: List<String>, limit: Int): Map<String?, String> = coroutineScope {
        urls.map { url ->
            async(Dispatchers.IO) {
                val text = runCatching {
                    client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                        if (resp.isSuccessful) resp.body?.string() else null
                    }
                }.getOrNull()
                text?.take(limit)?.let { url to it }
            }
        }.awaitAll().filterNotNull().toMap(LinkedHashMap())
    }
}
