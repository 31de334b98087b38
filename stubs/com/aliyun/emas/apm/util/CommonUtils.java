// Stand-in for Aliyun EMAS APM (not served): small helpers (debuggable flag, stream to text, quiet close).
package com.aliyun.emas.apm.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isDebuggable(Application application) {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String streamToString(InputStream input) throws IOException {
        if (input == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
