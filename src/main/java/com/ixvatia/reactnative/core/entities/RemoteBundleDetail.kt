/*
 * Holds one remote bundle's metadata (version, md5, download url, minimum framework version, size
 * and download flag) as mutable fields. initWithDictionary builds an instance from a loosely typed
 * map, such as parsed JSON.
 */
package com.ixvatia.reactnative.core.entities

data class RemoteBundleDetail(
    var version: String,
    var md5: String,
    var url: String,
    var miniVersion: String,
    var size: String,
    var isDownloading: Boolean
){
    companion object{
        // 从字典构造对象，缺失或类型不符的字段取默认值
        fun initWithDictionary(dictionary: Map<String, Any?>): RemoteBundleDetail {
            val version: String = dictionary["version"] as? String ?: ""
            val md5: String = dictionary["md5"] as? String ?: ""
            val url: String = dictionary["url"] as? String ?: ""
            // Unlike the other keys, the minimum version uses the snake_case key mini_version, the
            // same key that install writes into version.json.
            val miniVersion: String = dictionary["mini_version"] as? String ?: ""
            val size: String = dictionary["size"] as? String ?: ""
            val isDownloading: Boolean = dictionary["isDownloading"] as? Boolean ?: false
            return RemoteBundleDetail(version, md5, url, miniVersion, size, isDownloading)
        }
    }
}
