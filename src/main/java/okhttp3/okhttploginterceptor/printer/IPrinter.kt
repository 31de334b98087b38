/*
 * Log output contract, where each implementation decides where tagged, prioritized messages go.
 */
package okhttp3.okhttploginterceptor.printer

import okhttp3.okhttploginterceptor.Priority

/**
 * Log打印接口，自定义打印日志需要实现
 */
interface IPrinter {
    fun print(priority: Priority, tag: String, msg: String);
}
