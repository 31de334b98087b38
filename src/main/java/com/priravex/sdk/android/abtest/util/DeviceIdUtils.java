/*
 * Resolves device identifiers for A/B test requests from the analytics library and the config
 * options.
 */
package com.priravex.sdk.android.abtest.util;

import android.content.Context;

import com.quick.qt.commonsdk.utils.UMUtils;
import com.priravex.sdk.android.abtest.QTABTestConfigOptions;

public class DeviceIdUtils {
    /**
     * Prefers the puid whenever it is non-null, even if it is empty, and otherwise falls back to
     * getUmId.
     */
    public static String getDeviceId(Context context, QTABTestConfigOptions configOptions)
    {
        if (UMUtils.getPuid(context) != null) {
            return UMUtils.getPuid(context);
        }
        else
        {
            return getUmId(context,configOptions);
        }
    }

    /**
     * A custom device id in the config options overrides the library's id. Null options are
     * allowed.
     */
    public static String getUmId(Context context,QTABTestConfigOptions configOptions)
    {
        if (configOptions != null && configOptions.getCustomDeviceId() != null) {
            return configOptions.getCustomDeviceId();
        }
        else {
            return UMUtils.getUMId(context);
        }
    }
    public static String getPuid(Context context) {
        return UMUtils.getPuid(context);
    }
}
