// Stand-in for Tencent QAPM (not served): day-stamp helpers (yyyyMMdd) for log file ages.
package com.tencent.qapmsdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    public static String offsetDays(int days) {
        return format(System.currentTimeMillis() + days * 24L * 3600 * 1000);
    }

    public static String offsetHours(int hours) {
        return format(System.currentTimeMillis() + hours * 3600L * 1000);
    }

    /** Whether day stamp a is before day stamp b. */
    public static boolean isEarlier(String a, String b) {
        return a != null && b != null && a.compareTo(b) < 0;
    }
}
