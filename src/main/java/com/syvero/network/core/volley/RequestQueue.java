/*
 * Accepts requests, numbers them and puts them on a priority queue that four background daemon
 * threads drain. Each dispatcher answers a cacheable GET from the cache when a stored entry is
 * still valid. Otherwise it prepares the request, runs it over the network, parses the reply and
 * may store the result in the cache. Success or failure is first reported to the optional log on
 * the dispatcher thread, then posted to the main looper, where the request is finished and, unless
 * cancelled by then, delivered. The set of current requests is shared by add, finish and cancelAll
 * and is only touched under its own lock.
 */
package com.syvero.network.core.volley;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request dispatch queue with a thread pool of dispatchers. Responses and errors are delivered
 * on the main thread.
 */
public class RequestQueue {

    /**
     * Fixed count of dispatcher threads that start() creates; requests wait in mNetworkQueue until
     * one of them is free.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    /** A simple predicate or filter interface for Requests, for use by {@link #cancelAll}. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /**
     * Feeds setSequence in add: the first request added gets 1, the next 2, and so on, even when
     * requests are added from several threads at once.
     */
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /** Every request being processed by this queue: waiting, in flight or waiting for delivery. */
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
    /**
     * Every dispatcher thread takes from this queue; take() parks an idle thread until add puts a
     * request in.
     */
    private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();
    private final Cache mCache;
    private final Network mNetwork;
    private final VolleyNetworkLog mNetworkLog;
    /**
     * Bound to the main looper, so delivery callbacks run on the main thread whichever dispatcher
     * produced them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until start() runs, and used as the sign that the dispatchers already exist.
     */
    private Thread[] mDispatchers;

    public RequestQueue(Cache cache, Network network, VolleyNetworkLog networkLog) {
        mCache = cache;
        mNetwork = network;
        mNetworkLog = networkLog;
    }

    /** Starts the dispatchers in this queue. */
    public void start() {
        // A second call to start() does nothing, so the thread pool is never doubled.
        if (mDispatchers != null) {
            return;
        }
        // The cache is initialized on the calling thread before any dispatcher exists, so no
        // dispatch can read a cache that is still loading.
        mCache.initialize();
        mDispatchers = new Thread[DEFAULT_NETWORK_THREAD_POOL_SIZE];
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    while (true) {
                        try {
                            // Blocks until a request is available; an interrupt during the wait is
                            // the only way the loop ends.
                            dispatch(mNetworkQueue.take());
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "Volley-" + i);
            mDispatchers[i].setDaemon(true);
            mDispatchers[i].start();
        }
    }

    /** Cancels all requests in this queue for which the given filter applies. */
    public void cancelAll(RequestFilter filter) {
        // The lock is held for the whole walk, so add and finish on other threads wait instead of
        // changing the set mid-iteration; the filter runs under this lock too.
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /** Cancels all requests in this queue with the given tag, compared by identity. */
    public void cancelAll(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        cancelAll(new RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Compared by identity, not equals: two distinct but equal String tags do not
                // match.
                return request.getTag() == tag;
            }
        });
    }

    /** Adds a Request to the dispatch queue. */
    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        // The request joins the current set before it is queued, so no dispatcher can handle it,
        // and no finish can remove it, before it is tracked.
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        request.setSequence(mSequenceGenerator.incrementAndGet());
        mNetworkQueue.add(request);
        return request;
    }

    void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    /**
     * Runs on a dispatcher thread. A request cancelled while queued is finished with no cache or
     * network work and no delivery.
     */
    private void dispatch(Request<?> request) {
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        // Taken at the start of the whole dispatch, so the time set on an error also covers the
        // cache lookup and every retry inside the network call.
        long startTimeMs = SystemClock.elapsedRealtime();
        try {
            String cacheKey = request.getCacheKey();
            // Only cacheable GET requests are answered from the cache; a missing or expired entry
            // falls through to the network.
            if (request.shouldCache() && request.getMethod() == Request.Method.GET) {
                Cache.Entry entry = mCache.get(cacheKey);
                if (entry != null && !entry.isExpired()) {
                    postResponse(request, request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders)));
                    return;
                }
            }
            request.prepare();
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            Response<?> response = request.parseNetworkResponse(networkResponse);
            // A failed parse is reported as an error and nothing is cached.
            if (!response.isSuccess()) {
                postError(request, response.error, startTimeMs);
                return;
            }
            // A null entry, as parseCacheHeaders returns for no-cache or no-store, and an already
            // expired entry are both left out of the cache.
            if (request.shouldCache() && response.cacheEntry != null && !response.cacheEntry.isExpired()) {
                mCache.put(cacheKey, response.cacheEntry);
            }
            postResponse(request, response);
        } catch (VolleyError volleyError) {
            postError(request, request.parseNetworkError(volleyError), startTimeMs);
        } catch (Exception e) {
            postError(request, new VolleyError(e), startTimeMs);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void postResponse(final Request request, final Response<?> response) {
        // Logging happens here on the dispatcher thread, before the main thread is asked to
        // deliver.
        if (mNetworkLog != null) {
            mNetworkLog.LogSucceed(request, response);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Finished before delivery, so a request that re-adds itself stays cancellable.
                request.finish();
                // A cancel that arrives after the network work but before this runnable runs
                // suppresses delivery.
                if (!request.isCanceled()) {
                    request.deliverResponse(response.result);
                }
            }
        });
    }

    private void postError(final Request<?> request, VolleyError error, long startTimeMs) {
        // A null error is replaced by an empty VolleyError, so the time can be set and delivery
        // always has an object.
        final VolleyError volleyError = error == null ? new VolleyError() : error;
        // Example: a dispatch that started at 10000 ms and fails at 10350 ms reports 350.
        volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
        if (mNetworkLog != null) {
            mNetworkLog.LogError(request, volleyError);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.finish();
                if (!request.isCanceled()) {
                    request.deliverError(volleyError);
                }
            }
        });
    }
}
