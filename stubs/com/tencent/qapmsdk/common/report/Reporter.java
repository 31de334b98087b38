// Stand-in for Tencent QAPM (not served): result callback of a report.
package com.tencent.qapmsdk.common.report;

public interface Reporter {
    interface Callback {
        void onSuccess(int successCode, int dbId);

        void onFailure(int errorCode, String errorMsg, int dbId);
    }
}
