/*
 * Describes a picked file by URI, name, size and type, plus an untyped resource and optional
 * ability and media tags.
 */
package com.ixvatia.chat.data.chat

import android.net.Uri
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.sse.data.SseMediaType

data class FileInfo(val fileUri: Uri, val fileName: String, val fileSize: Long?,
                    val fileType: String, val fileRes: Any, val abilityId: String?,
                    val abilityType: AbilityType?, val type: SseMediaType?) {
    /**
     * Any's class-name-and-hash string is used, not field values; size uses integer division, so
     * 2560 bytes prints 2 and a null size prints null.
     */
    override fun toString(): String {
        return "${super.toString()} - fileSizeKB:${fileSize?.div(1024)}"
    }
}
