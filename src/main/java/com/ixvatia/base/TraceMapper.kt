package com.ixvatia.base

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON form of trace data. */
object TraceMapper {
    private val gson = Gson()
    private val mapType = object : TypeToken<Map<String, Any>>() {}.type

    fun toJson(data: Any): String = gson.toJson(data)

    /** The fields of a JSON object; null when [json] is not one. */
    fun toMap(json: String): Map<String, Any>? =
        runCatching { gson.fromJson<Map<String, Any>>(json, mapType) }.getOrNull()
}
