package com.ixvatia.chat.data.chat

/**
 * 文件上传分析数据
 */
data class FileUploadAnalytics(
    // 文件名
    val file_name: String,
) {
    // 结果码
    var result_code: FileUploadCode? = FileUploadCode.suc
    // 请求预签名的状态码
    var pre_sign_code: Int? = 0
    // 解析的状态码
    var parse_code: Int? = 0
    // 文件id
    var file_id: String? = ""

    // 是否重新上传
    var is_retry: Boolean? = false

    // 请求预签名时间戳
    var pre_sign_timestamp: Long? = 0

    // 上传的开始时间戳
    var upload_timestamp: Long? = 0

    // 解析时间戳
    var parse_timestamp: Long? = 0

    // 结束时间戳
    var end_timestamp: Long? = 0
}
