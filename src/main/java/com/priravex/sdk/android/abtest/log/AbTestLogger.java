/*
 * Routes A/B test log messages to MLog at error, info or warning level. The three level methods
 * pass their text through buildLogMessage without call-site decoration, and they log only when
 * isEnabled is true, which it always is. logCodeMessage formats its text with optional arguments
 * and logs at info level whatever isEnabled returns, falling back to logException if formatting
 * throws.
 */
package com.priravex.sdk.android.abtest.log;

import com.quick.qt.commonsdk.statistics.common.MLog;

public class AbTestLogger {
    public static void logError(String method, String error) {
        if (isEnabled()) {
            String emsg = buildLogMessage(error,false);
            MLog.e(emsg);
        }
    }

    public static void logInfo(String method, String info) {
        if (isEnabled()) {
            String imsg = buildLogMessage(info,false);
            MLog.i(imsg);
        }
    }

    public static void logWarning(String method, String warning) {
        if (isEnabled()) {
            String wmsg = buildLogMessage(warning,false);
            MLog.w(wmsg);
        }
    }

    public static void logCodeMessage(String method, String message, Object... args) {
        try {
            String format = message;
            if (args != null && args.length > 0) {
                format = String.format(message, args);
            }
            // Both the raw template and the formatted result appear. For example, "%d items" with
            // argument 3 logs "error code: %d items , message: 3 items".
            MLog.i("error code: "+ message +" , message: "+ format);
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void logException(Exception exception) {
        if (isEnabled()) {
            MLog.e(exception.toString());
        }
    }

    /**
     * With isObject true, frame 0 of a fresh stack trace is this method and frame 2 is the caller
     * of whoever called it. That frame's file, method and line are put before the text as
     * "<File.java:method:42> ". Any failure returns the text unchanged.
     */
    public static String buildLogMessage(String msg, boolean isObject){
        String message = msg;
        if (!isObject) {
            return message;
        }
        try {
            StackTraceElement[] elements = (new Throwable()).getStackTrace();
            if (elements.length >= 3) {
                String fileName = elements[2].getFileName();
                String methodName = elements[2].getMethodName();
                int lineNumber = elements[2].getLineNumber();

                StringBuffer buf = new StringBuffer();
                buf.append("<");
                buf.append(fileName);
                buf.append(":");
                buf.append(methodName);
                buf.append(":");
                buf.append(lineNumber);
                buf.append("> ");
                buf.append(message);

                message = buf.toString();
            }
            return message;
        } catch (Throwable t) {
            return message;
        }

    }


    public static boolean isEnabled() {
        return true;
    }
}
