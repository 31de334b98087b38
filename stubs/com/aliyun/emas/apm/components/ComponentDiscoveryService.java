// Stand-in for Aliyun EMAS APM (not served): manifest service whose meta-data names component registrars.
package com.aliyun.emas.apm.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
