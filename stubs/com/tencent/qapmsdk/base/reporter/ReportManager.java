// Stand-in for Tencent QAPM (not served): report sink; there is no QAPM server here, so reports are logged and answered as failed (not sent).
package com.tencent.qapmsdk.base.reporter;

import android.util.Log;

import com.tencent.qapmsdk.base.reporter.data.model.ReportData;
import com.tencent.qapmsdk.common.report.Reporter;

public final class ReportManager {
    private ReportManager() {
    }

    public static void report(ReportData data, Reporter.Callback callback, boolean immediately) {
        Log.i("QAPM_ReportManager", "report " + data.name + ": " + data.params);
        if (callback != null) callback.onFailure(-1, "no report server", (int) data.dbId);
    }
}
