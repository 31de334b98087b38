package com.ixvatia.chat.data.chat

//有两种状态流程，主动的或者被动接收的,根据AI回答状态来确定is_finished,status
enum class AnswerFinishStatus() {
    //关闭SSE
    CLOSE,

    //链接失败
    ERROR,

    //违规数量超限
    BANNED,

    //SSE返回错误信息
    FAILURE,

    //主动停止回答
    CANCEL_ACTIVE,

    //被动停止回答
    CANCEL_PASSIVE
}
