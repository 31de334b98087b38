// Stand-in for Tencent QAPM (not served): base of a monitor plugin.
package com.tencent.qapmsdk.base.monitorplugin;

import com.tencent.qapmsdk.base.listener.IBaseListener;

public abstract class QAPMMonitorPlugin {
    public abstract void start();

    public abstract void stop();

    public abstract void clearUp();

    public abstract void setListener(IBaseListener listener);
}
