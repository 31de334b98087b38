// Stand-in for Tencent QAPM (not served): buffer of tracked view events; flush writes them to the event log.
package com.tencent.qapmsdk.athena.trackrecord.core;

import com.tencent.qapmsdk.athena.eventcon.storage.EventLogStore;

import java.util.ArrayList;
import java.util.List;

public final class TrackRecorder {
    private static final TrackRecorder INSTANCE = new TrackRecorder();
    private final List<String> pending = new ArrayList<>();

    public static TrackRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String eventJson) {
        pending.add(eventJson);
    }

    public synchronized void flush() {
        for (String e : pending) EventLogStore.getInstance().write(e);
        pending.clear();
    }
}
