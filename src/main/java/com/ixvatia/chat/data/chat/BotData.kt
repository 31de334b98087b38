/*
 * Extension helpers that fill an SSEReq before it is sent. checkRefer derives the retry, input-way
 * and breaking-strategy fields from the question's refer type and returns the same request for
 * chaining. The other helpers count finished uploads, build attachment data from a url-to-fileId
 * map, and set card fields.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.sse.data.SSEAttachmentData
import com.ixvatia.sse.data.SSEAttachmentUrl
import com.ixvatia.sse.data.SSEAttachmentUrlData
import com.ixvatia.sse.data.SSEReq

fun SSEReq.checkRefer(qRefer: ChatQuestionRefer): SSEReq {
    if (qRefer is ChatQuestionRefer.Retry) {
        // Only a Retry refer touches turnId, retry and skipThinking; other refers keep whatever
        // the request already holds.
        turnId = if (qRefer.turnId.isBlank()) {
            //turn_id 重传的情况下未传 默认穿全0
            "00000000-0000-0000-0000-000000000000"
        } else {
            qRefer.turnId
        }
        // skipThinking is set only when skipThink is non-null, converted with toInt().
        this.retry = true
        //发起跳过参数
        qRefer.skipThink?.let { number ->
            this.skipThinking = number.toInt()
        }
    }
    //定义Qrefer
    this.inputWay = InputWay.getByQRefer(qRefer).name
    //定义破冰
    this.breakingStrategy = if (qRefer is ChatQuestionRefer.IceBreaking) {
        BreakingStrategy.iceBreaking.value
    } else {
        BreakingStrategy.unknow.value
    }

    return this
}

//SSE attachmentInfo 已上传完成的文件数量
fun SSEReq.hasValidUrlInfoSize(): Int {
    // Counts only entries with both a non-blank url and a non-blank fileId; a null attachmentInfo,
    // url or infoList gives 0.
    return this.attachmentInfo?.url?.infoList?.count {
        it.url.isNotBlank() && it.fileId.isNotBlank()
    } ?: 0
}

fun obtainSSEAttachmentData(
    data: SSEAttachmentData? = null,
    urlMap: Map<String, String>? = null
): SSEAttachmentData {
    val attachmentData = data ?: SSEAttachmentData()
    urlMap?.let {
        // A non-null urlMap replaces any existing url list; each key becomes a url and each value
        // a fileId, so a two-entry map gives two entries. A null urlMap returns data, or a new
        // empty SSEAttachmentData, unchanged.
        attachmentData.url = SSEAttachmentUrl(infoList = mutableListOf<SSEAttachmentUrlData>().also {
            it.addAll(urlMap.entries.map { SSEAttachmentUrlData(url = it.key, fileId = it.value) })
        })
    }
    return attachmentData
}

fun SSEReq.setCardInfo(
    cardId: String?,
    cardType: Int?,
) {
    this.cardId = cardId
    this.cardType = cardType
}
