// Stand-in for Tencent QAPM (not served): sends a report; there is no QAPM server here, so every upload answers failure (callers keep or back up the data).
package com.tencent.qapmsdk.base.reporter.proxy;

import com.tencent.qapmsdk.base.reporter.data.model.ReportData;
import com.tencent.qapmsdk.common.upload.Uploader;

public class ReporterProxy {
    public void report(ReportData data, Uploader.ReportCallback callback) {
        if (callback != null) callback.onFailure(0, "no report server", -1);
    }
}
