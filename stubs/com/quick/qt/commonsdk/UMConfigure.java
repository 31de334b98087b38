// Stand-in for QuickTracking common SDK: records whether the analytics SDK was initialised.
package com.quick.qt.commonsdk;

public class UMConfigure {
    public static boolean isInit = false;
}
