/*
 * Lists the phone-login steps as enum entries holding an event id and a Chinese description. code
 * and desc are read-only aliases of those two fields for callers that use the other names.
 */
package trackevent

/** Names of tracked login events. */
object TrackEvents {
    object Login {
        enum class LoginEvent(val eventId: String, val eventName: String) {
            LOGIN_PHONE_REQUEST("login_phone_request", "手机号登录请求"),
            LOGIN_PHONE_CODE_REQUEST("login_phone_code_request", "获取验证码请求"),
            LOGIN_PHONE_CODE_RESPONSE("login_phone_code_response", "获取验证码响应"),
            LOGIN_PHONE_INPUT_CODE("login_phone_input_code", "输入验证码"),
            LOGIN_CREATE_SESSION_REQUEST("login_create_session_request", "登录请求"),
            LOGIN_CREATE_SESSION_RESPONSE("login_create_session_response", "登录响应");

            val code: String get() = eventId
            val desc: String get() = eventName
        }
    }
}
