// Stand-in for QuickTracking common SDK: builds the help link for a log message code.
package com.quick.qt.commonsdk.debug;

public class UMLogUtils {
    public static String makeUrl(String code) {
        return "https://help.aliyun.com/document_detail/" + code + ".html";
    }
}
