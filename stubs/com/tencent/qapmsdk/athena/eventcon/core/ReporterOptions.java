// Stand-in for Tencent QAPM (not served): options of the event reporter.
package com.tencent.qapmsdk.athena.eventcon.core;

public interface ReporterOptions {
    boolean canEncrypt();

    int getLevel();

    boolean isDebug();

    boolean useNewProtocol();

    String getServerUrl();

    boolean isTestEnv();
}
