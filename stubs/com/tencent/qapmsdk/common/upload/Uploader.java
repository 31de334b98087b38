// Stand-in for Tencent QAPM (not served): result callback of an upload.
package com.tencent.qapmsdk.common.upload;

public class Uploader {
    public interface ReportCallback {
        void onSuccess(int cmd, int errorId);

        void onFailure(int cmd, String reason, int errorCode);
    }
}
