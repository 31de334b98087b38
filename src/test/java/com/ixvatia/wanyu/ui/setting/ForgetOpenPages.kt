package com.ixvatia.wanyu.ui.setting

import androidx.appcompat.app.AppCompatDelegate

/** Forgets the pages AppCompat keeps open, which a night-mode change would recreate (that crashes under Robolectric). */
fun forgetOpenPages() {
    val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
    synchronized(AppCompatDelegate::class.java) { (delegates.get(null) as MutableCollection<*>).clear() }
}
