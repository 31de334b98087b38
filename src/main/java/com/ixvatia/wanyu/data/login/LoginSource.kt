/*
 * Login methods, each with a numeric type code and a fixed analytics name.
 */
package com.ixvatia.wanyu.data.login

enum class LoginSource(
    val type: Int
) {
    PhoneCode(0),
    PhoneNumAuth(1),
    WeiXin(2),
    Google(3),
    CyberIdentity(4),    // 网安身份
    Tourist(100);

    //转换登录类型为分析(埋点)类型
    fun mappingAnalyticsName() : String{
       // Exhaustive when: a new constant needs its own branch here to compile.
       return when(this){
            PhoneCode -> "manualPhoneNumber"
            PhoneNumAuth -> "phoneNumber"
           WeiXin -> "wechat"
           Google -> "google"
           CyberIdentity -> "networkIdentity"
            Tourist -> "tourist"
        }
    }
}
