package com.ixvatia.wanyu.data.router

 //路由跳转方式 分享、推送
enum class FromWay{
    push,share
}
