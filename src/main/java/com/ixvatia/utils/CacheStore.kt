/*
 * Keeps one string per key as a file under the app's cache directory. get returns null when the
 * file is absent. put writes a temporary sibling and renames it over the target, and writes the
 * target directly when the rename fails.
 */
package com.ixvatia.utils

import com.ixvatia.base.mvvm.BaseApp
import java.io.File
import java.security.MessageDigest

/** Larger cached texts (e.g. chat history), one file per key under the app's cache folder. */
class CacheStore private constructor(private val dir: File) {

    private fun file(key: String): File {
        // Hex of the 32-byte digest gives a 64-character name, valid for any key.
        val name = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(dir, name)
    }

    fun get(key: String): String? = file(key).takeIf { it.exists() }?.readText()

    @Synchronized
    fun put(key: String, value: String) {
        dir.mkdirs()
        val target = file(key)
        val tmp = File(dir, target.name + ".tmp")
        tmp.writeText(value)
        if (!tmp.renameTo(target)) {
            target.writeText(value)
            tmp.delete()
        }
    }

    fun remove(key: String) {
        file(key).delete()
    }

    companion object {
        val instance: CacheStore by lazy { CacheStore(File(BaseApp.getContext().cacheDir, "cache_store")) }
    }
}
