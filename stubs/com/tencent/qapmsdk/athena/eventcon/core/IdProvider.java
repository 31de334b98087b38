// Stand-in for Tencent QAPM (not served): gives the user id events are tagged with.
package com.tencent.qapmsdk.athena.eventcon.core;

public interface IdProvider {
    String getId();
}
