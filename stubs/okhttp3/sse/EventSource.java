// Replacement for okhttp-sse's EventSource in the form the app's fork has it (adds isWork / isCanceled).
package okhttp3.sse;

import okhttp3.Request;

public interface EventSource {
    Request request();

    void cancel();

    /** True while a connection is open and delivering events. */
    boolean isWork();

    boolean isCanceled();

    interface Factory {
        EventSource newEventSource(Request request, EventSourceListener listener);
    }
}
