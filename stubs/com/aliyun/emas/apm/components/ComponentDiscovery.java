// Stand-in for Aliyun EMAS APM (not served): finds registrars named in a service's manifest meta-data (keys "com.aliyun.emas.apm.components:<class>").
package com.aliyun.emas.apm.components;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.aliyun.emas.apm.inject.Provider;

import java.util.ArrayList;
import java.util.List;

public final class ComponentDiscovery {
    private static final String PREFIX = "com.aliyun.emas.apm.components:";
    private final Context context;
    private final Class<?> service;

    private ComponentDiscovery(Context context, Class<?> service) {
        this.context = context;
        this.service = service;
    }

    public static ComponentDiscovery forContext(Context context, Class<?> service) {
        return new ComponentDiscovery(context, service);
    }

    public List<Provider<ComponentRegistrar>> discoverLazy() {
        List<Provider<ComponentRegistrar>> result = new ArrayList<>();
        Bundle metaData = null;
        try {
            ServiceInfo info = context.getPackageManager()
                    .getServiceInfo(new ComponentName(context, service), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (Exception ignored) {
        }
        if (metaData == null) return result;
        for (String key : metaData.keySet()) {
            if (!key.startsWith(PREFIX)) continue;
            final String className = key.substring(PREFIX.length());
            result.add(new Provider<ComponentRegistrar>() {
                @Override
                public ComponentRegistrar get() {
                    try {
                        return (ComponentRegistrar) Class.forName(className).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
        }
        return result;
    }
}
