/*
 * Lists share channels; constant names are lowercase, so name() returns them unchanged.
 */
package com.ixvatia.wanyu.analytics.data

/**
 * 分享渠道（含 image / system_share）。
 */
enum class ShareActionName {
    wechat,
    friend_circle,
    save_image,
    copy_link,
    system_share,
    image,
}
