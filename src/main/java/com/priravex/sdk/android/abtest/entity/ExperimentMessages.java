/*
 * Holds the warning text logged when the A/B testing code finds no Android context.
 */
package com.priravex.sdk.android.abtest.entity;

import com.quick.qt.commonsdk.debug.UMLogUtils;

public class ExperimentMessages {

    public static final String contextErrorMessage = "context参数为空|context参数不能为空，详见问题连接：" + UMLogUtils.makeUrl("67316");
}
