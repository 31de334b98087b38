package rich;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.concurrent.BlockingQueue;

/**
 * Worker that takes requests from a shared queue, performs them, optionally caches the parsed
 * result, and posts responses or errors through the delivery. It runs until interrupted with quit
 * set.
 */
public class NetworkDispatchThread extends Thread {
    /**
     * The queue of requests to service.
     */
    public final BlockingQueue<NetworkRequest> queue;
    /**
     * The network interface for processing requests.
     */
    public final Network network;
    /**
     * The cache to write to.
     */
    public final Cache cache;
    /**
     * For posting responses and errors.
     */
    public final ResponseDelivery delivery;
    /**
     * Used for telling us to die.
     */
    public volatile boolean quit = false;

    /**
     * Creates a new network dispatcher thread.  You must call {@link #start()}
     * in order to begin processing.
     *
     * @param queue    Queue of incoming requests for triage
     * @param network  Network interface to use for performing requests
     * @param cache    Cache interface to use for writing responses to cache
     * @param delivery Delivery interface to use for posting responses
     */
    public NetworkDispatchThread(BlockingQueue<NetworkRequest> queue, Network network, Cache cache,
                                 ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }


    @Override
    public void run() {
        // Background priority keeps this loop from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            long startTimeMs = SystemClock.elapsedRealtime();
            NetworkRequest request;
            try {
                // Take a request from the queue.
                request = queue.take();
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (quit) {
                    return;
                }
                continue;
            }

            try {
                request.addMarker("network-queue-take");

                // If the request was cancelled already, do not perform the
                // network request.
                if (request.canceled) {
                    if (request.responseHandler != null) {
                        request.responseHandler.handle(request);
                    }
                    request.finish();
                    continue;
                }

                // Tag the request
                TrafficStats.setThreadStatsTag(request.trafficStatsTag);

                // Perform the network request.
                RawNetworkResponse networkResponse = network.performRequest(request);
                // If the server returned 304 AND we delivered a response already,
                // we're done -- don't deliver a second identical response.
                if (networkResponse.notModified && request.responseDelivered) {
                    if (request.responseHandler != null) {
                        request.responseHandler.handle(request);
                    }
                    request.finish();
                    continue;
                }

                // Parse the response here on the worker thread.
                ParsedResponse response = request.parseNetworkResponse(networkResponse);
                // Write to cache if applicable.
                if (request.shouldCache && response.cacheEntry != null) {
                    cache.put(request.getCacheKey(), response.cacheEntry);
                }

                // Post the response back.
                request.responseDelivered = true;
                delivery.postResponse(request, response);

            } catch (NetworkError networkError) {
                networkError = request.parseNetworkError(networkError);
                delivery.postError(request, networkError);
            } catch (Exception e) {
                NetworkError error = new NetworkError(e);
                delivery.postError(request, error);
            }
        }
    }
}
