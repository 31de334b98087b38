/*
 * Kinds of looper report, each carrying the lag_type string sent in reports.
 */
package com.tencent.qapmsdk.looper.custom

enum class LooperEnum(val value:String) {
    Default("lag_df"), HighCpu("lag_cpu"), WatchDog("lag_watchdog"), DeadLock("lag_deadlock")
}
