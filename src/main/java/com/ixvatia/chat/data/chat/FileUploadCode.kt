package com.ixvatia.chat.data.chat

/**
 * 文件上传的状态码
 */
enum class FileUploadCode(val code: String) {
    // 上传成功
    suc("0"),

    // 请求预签名异常
    pre_sign("-10001"),

    // 上传异常
    upload("-20001"),

    // 解析异常
    parse("-30001"),
}
