/*
 * Watches system locale-change broadcasts and calls the supplied callback only when language,
 * country or variant really differ from the last locale seen. The baseline is taken at
 * construction. registerReceiver installs one receiver and does nothing on repeat calls.
 * unregisterReceiver removes it and clears the reference so it can be registered again.
 */
package com.ixvatia.wanyu.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import logging.AppLogger
import java.util.Locale

class LocaleChangeWatcher(
    private val context: Context,
    private val onLocaleChanged: (Locale) -> Unit
) {
    private var localeReceiver: BroadcastReceiver? = null
    /**
     * Baseline compared with each broadcast and replaced only when it differs, so repeated
     * broadcasts for the same locale fire the callback once.
     */
    private var currentLocale: Locale

    init {
        currentLocale = Locale.getDefault()
    }

    // 工具方法：比较语言、国家和变体
    private fun isSameLocale(a: Locale, b: Locale): Boolean {
        // Script and extensions are ignored, so zh-Hans-CN and zh-Hant-CN count as equal and raise
        // no callback.
        return a.language == b.language
                && a.country == b.country
                && a.variant == b.variant
    }

    /**
     * 注册系统语言变化监听
     */
    fun registerReceiver() {
        if (localeReceiver != null) return

        localeReceiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
                    val newLocale = Locale.getDefault()
                    if (!isSameLocale(currentLocale, newLocale)) {
                        AppLogger.log("检测到语言变化: ${currentLocale.language} -> ${newLocale.language}", "LocaleChangeWatcher")
                        currentLocale = newLocale
                        // 通知外部语言已变化
                        onLocaleChanged(newLocale)
                    }
                }
            }
        }

        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        context.registerReceiver(localeReceiver, filter)
        AppLogger.log("LocaleChangeWatcher 已注册广播", "LocaleChangeWatcher")
    }

    /**
     * 注销语言变化监听
     */
    fun unregisterReceiver() {
        localeReceiver?.let {
            try {
                context.unregisterReceiver(it)
                AppLogger.log("LocaleChangeWatcher 已注销广播", "LocaleChangeWatcher")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared even when unregistering throws, so the next registerReceiver builds a fresh
        // receiver instead of returning early.
        localeReceiver = null
    }
}
