package traceevents

/** Names of the traced steps of a flow (key, description). */
object TraceEvents {
    object Login {
        enum class LoginEvent(val key: String, val desc: String) {
            INIT_PAGE("init_page", "login page opened"),
            SELECT_LOGIN_METHOD("select_login_method", "login method chosen"),
            LOGIN_CREATE_SESSION_REQUEST("login_create_session_request", "login request sent"),
            LOGIN_CREATE_SESSION_RESPONSE("login_create_session_response", "login answer received"),
            LOGIN_COMPLETE("login_complete", "login complete"),
            LOGIN_CANCEL("login_cancel", "login cancelled");

            fun code(): String = key
            fun label(): String = desc
        }

        /** Login methods as the traces name them. */
        object Method {
            const val phone = "phone"
        }
    }
}
