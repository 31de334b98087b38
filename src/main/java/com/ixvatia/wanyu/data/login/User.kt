/*
 * Holds a user's profile and account-binding state; every field has a default, so User() builds an
 * empty instance.
 */
package com.ixvatia.wanyu.data.login

/**
 * Only id is val; the other fields are var and can be changed in place after construction.
 */
data class User(
    val id: String = "",
    var userId: String = "",
    var username: String = "",
    var phone: String = "",
    var isTourist: Boolean? = false,
    var nickname: String = "",
    var avatar: String = "",
    var sex : Int = 0,
    var city: String? = "",        // 地区
    // 第三方登录
    var wechatName: String? = "",  // 微信名称
    var bindUentrance:Boolean? = false, //是否绑定网安
    var uentrancePid : String? = "", //网安绑定pid
    var bindGoogle : Boolean? = false, //是否绑定Google
    var bindApple : Boolean? = false, //是否绑定Apple
    // google
    var googleAccount:String? = "", //Google账号显示时使用
    // 兴趣
    var preferredTopics: List<Int>? = emptyList(), //兴趣类型
    var areaCode : String? = "", //手机号区号
)
