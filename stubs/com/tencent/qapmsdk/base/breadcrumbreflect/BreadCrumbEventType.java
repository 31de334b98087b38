// Stand-in for Tencent QAPM (not served): kinds of breadcrumb events.
package com.tencent.qapmsdk.base.breadcrumbreflect;

public enum BreadCrumbEventType {
    EVENT_LAG, EVENT_HTTP_ERROR, EVENT_FOREGROUND, EVENT_BACKGROUND, EVENT_SLOW_REQUEST, EVENT_CRASH,
    EVENT_ANR, EVENT_LAUNCH_PERF, EVENT_PAGE_PERF, EVENT_CEILING, EVENT_LAG_SLA, APP_LAUNCH
}
