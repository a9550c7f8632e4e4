/*
 * Holds a priority queue of requests and a list of worker threads that enqueue creates on demand,
 * each worker given this dispatcher. The queue, the stopped flag and the HTTP client are
 * package-visible for those workers. The package-private helpers serve them: handleFromCache
 * answers cache-only requests, and Client with OkResponse sends a request over OkHttp.
 * storeResponse writes a cacheable body into a cache file and records it with CacheManager, and
 * copyRange writes one byte range into a file. Outcomes go up the parent chain, so a ranged
 * sub-request reports to the handler of the request it came from.
 */
package com.netease.common.http;

import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheManager;
import com.netease.common.log.FileLog;
import com.netease.common.request.RequestManager;
import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.stream.TrafficListener;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * A pool of RequestWorker threads that run queued Requests over HTTP (OkHttp), store cacheable
 * replies, split large downloads into ranges, and report each request's outcome once to its
 * ResponseHandler: notifyResult for success, finish for failure. A ranged sub-request reports
 * through the request it was split from.
 */
public class DownloadDispatcher {

    /**
     * Shared instance made by getInstance; constructing with new gives an independent pool and
     * client.
     */
    private static DownloadDispatcher instance;

    /**
     * Ordered by Request's own comparison, so the next request taken is the smallest by that
     * order, not the oldest.
     */
    final PriorityBlockingQueue<Request> queue = new PriorityBlockingQueue<Request>();

    /** The worker threads; their number is also how many ranges of one download run at once. */
    final List<RequestWorker> pending = new ArrayList<RequestWorker>();

    /**
     * Volatile so a change made on one thread is seen by the worker threads without locking.
     */
    volatile boolean stopped;

    /** Whether an expired cache entry with Last-Modified is revalidated (If-Modified-Since). */
    final boolean validateCache;

    private final int threadCount;

    private final Client client;

    public static synchronized DownloadDispatcher getInstance() {
        if (instance == null) {
            // Three workers, up to four idle connections, and cache revalidation on.
            instance = new DownloadDispatcher(3, 4);
        }
        return instance;
    }

    public DownloadDispatcher(int threadCount, int maxIdleConnections) {
        this(threadCount, maxIdleConnections, true);
    }

    public DownloadDispatcher(int threadCount, int maxIdleConnections, boolean validateCache) {
        this.threadCount = threadCount;
        this.validateCache = validateCache;
        // At most maxIdleConnections idle connections are pooled, each for up to five minutes.
        this.client = new Client(new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(maxIdleConnections, 5, TimeUnit.MINUTES))
                .build());
    }

    public void enqueue(Request request) {
        // A null request is ignored silently.
        if (request == null) {
            return;
        }
        // Workers are created under the lock on pending, so two enqueue calls at once cannot start
        // more than threadCount; the loop tops the list back up whenever it holds fewer.
        synchronized (pending) {
            while (pending.size() < threadCount) {
                RequestWorker worker = new RequestWorker(this);
                // Daemon threads do not keep the process alive on exit.
                worker.setDaemon(true);
                pending.add(worker);
                worker.start();
            }
        }
        // Added after the workers exist and outside the lock; PriorityBlockingQueue is itself
        // thread-safe.
        queue.add(request);
    }

    Client getHttpClient() {
        return client;
    }

    /** Drops pooled connections after an I/O failure, so that the retry opens a fresh one. */
    void releaseSlot() {
        client.okHttp.connectionPool().evictAll();
    }

    int mapStatus(int statusCode) {
        // Status codes pass through unchanged.
        return statusCode;
    }

    /** A cache-only request is answered from the cache alone: true when it was handled here. */
    boolean handleFromCache(Request request) {
        if (!request.isCacheOnly()) {
            return false;
        }
        CacheEntry entry = CacheManager.lookup(request);
        // The entry counts only if its file is still on disk; otherwise the request fails with
        // code -61411.
        if (entry != null && entry.cacheFile != null && entry.cacheFile.exists()) {
            notifyResult(request, 0, entry);
        } else {
            finish(request, -61411, null);
        }
        return true;
    }

    void notifyResult(Request request, int code, Object data) {
        // The handler is looked up on the root, but it receives this request itself, whereas
        // finish hands it the root.
        ResponseHandler handler = rootOf(request).getResponseHandler();
        if (handler != null) {
            handler.onComplete(request, true, code, data);
        }
    }

    /** A failed ranged sub-request fails the whole download, reported once. */
    void finish(Request request, int code, Object data) {
        // A sub-request reports only if its claim succeeds; any other request always reports, to
        // the root's handler, with the root as the request.
        if (request.isSubRequest() && !request.claim()) {
            return;
        }
        Request root = rootOf(request);
        ResponseHandler handler = root.getResponseHandler();
        if (handler != null) {
            handler.onComplete(root, false, code, data);
        }
    }

    private static Request rootOf(Request request) {
        // Follows getParent to the top; a request without a parent is its own root.
        while (request.getParent() != null) {
            request = request.getParent();
        }
        return request;
    }

    /**
     * Keeps a reply that no handler turned into a result: a cacheable request's body is written to
     * its cache file and the stored entry returned; otherwise the given entry comes back.
     */
    CacheEntry storeResponse(Request request, Response response, CacheEntry cacheEntry, Object result)
            throws IOException {
        // A result from the handler, or a request that may not be cached, leaves the reply unread
        // here.
        if (result != null || !request.isCacheable()) {
            return cacheEntry;
        }
        String url = request.buildUrl();
        // Reuses the file of the entry being revalidated, else a new cache file for the url.
        CacheFile file = cacheEntry != null && cacheEntry.cacheFile != null ? cacheEntry.cacheFile
                : CacheStorage.getCacheFile(url);
        InputStream in = response.getInputStream();
        OutputStream out = file.openOutputStream();
        byte[] buffer = RequestManager.obtainBytes(8192);
        try {
            TrafficListener listener = request.getProgressListener();
            // Reads until the stream ends (-1); each chunk is checked for cancellation before it
            // is written, and the progress listener is given each chunk's size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (request.isCancelled()) {
                    // RequestCancelledException is an IOException, so it leaves through the throws
                    // clause with the file partly written.
                    throw new RequestCancelledException();
                }
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.onTrafficIn(TrafficListener.STREAM, n);
                }
            }
        } finally {
            // The pooled buffer is returned and the file closed even on failure; the response
            // stream is not closed here.
            RequestManager.releaseBytes(buffer);
            out.close();
        }
        // The entry is built and stored only after the whole body was written.
        CacheEntry entry = newCacheEntry(url, response, file);
        CacheManager.store(request, entry);
        return entry;
    }

    /** Copies length bytes of the reply into the file at its current position. */
    void copyRange(Request request, RandomAccessFile out, InputStream in, int length) throws IOException {
        byte[] buffer = RequestManager.obtainBytes(8192);
        try {
            TrafficListener listener = request.getProgressListener();
            int left = length;
            while (left > 0) {
                // Never asks for more than is left, so bytes beyond the range are not consumed.
                int n = in.read(buffer, 0, Math.min(buffer.length, left));
                if (n < 0) {
                    // An early end is an error: with length 1000 and 600 bytes copied, the message
                    // reads range ended after 600 of 1000 bytes.
                    throw new IOException("range ended after " + (length - left) + " of " + length + " bytes");
                }
                if (request.isCancelled()) {
                    throw new RequestCancelledException();
                }
                out.write(buffer, 0, n);
                // The request is told each chunk's size as it is written.
                request.advance(n);
                left -= n;
                if (listener != null) {
                    listener.onTrafficIn(TrafficListener.STREAM, n);
                }
            }
        } finally {
            // The RandomAccessFile is not closed here; it stays with the caller.
            RequestManager.releaseBytes(buffer);
        }
    }

    public static CacheEntry newCacheEntry(String url, Response response, CacheFile file) {
        CacheEntry entry = new CacheEntry(url, file);
        // Headers the server left out are stored as null; contentLength may be -1 when unknown.
        entry.etag = response.getHeader("ETag");
        entry.lastModified = response.getHeader("Last-Modified");
        entry.contentLength = response.getContentLength();
        entry.mime = response.getContentType();
        return entry;
    }

    /** Sends a Request over OkHttp: its url, method, headers, body and byte range. */
    static class Client {

        final OkHttpClient okHttp;

        Client(OkHttpClient okHttp) {
            this.okHttp = okHttp;
        }

        Response execute(Request request) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.buildUrl());
            List<KeyValuePair> headers = request.getHeaders();
            if (headers != null) {
                for (KeyValuePair header : headers) {
                    // addHeader keeps repeated names as separate headers.
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            // The range end is exclusive and HTTP's is inclusive: start 0 and end 1000 ask for
            // bytes=0-999. header() replaces any Range the caller added, and with rangeEnd 0 or
            // less no range is sent.
            if (request.getRangeEnd() > 0) {
                builder.header("Range", "bytes=" + request.getRangeStart() + "-" + (request.getRangeEnd() - 1));
            }
            RequestBody body = null;
            HttpEntity entity = request.getBody();
            if (entity != null) {
                // The entity is buffered whole in memory before sending.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                entity.writeTo(bytes);
                String type = entity.getContentType() == null ? null : entity.getContentType().getValue();
                body = RequestBody.create(type == null ? null : MediaType.parse(type), bytes.toByteArray());
            } else if (request.getMethod() == HttpMethod.POST || request.getMethod() == HttpMethod.PUT) {
                // OkHttp refuses POST and PUT without a body, so an empty one is sent.
                body = RequestBody.create(null, new byte[0]);
            }
            builder.method(request.getMethod().name(), body);
            FileLog.verbose("NetLog", request.getMethod() + " " + request.buildUrl());
            // Blocks until the response headers arrive; the OkResponse must be closed to give the
            // connection back to the pool.
            return new OkResponse(okHttp.newCall(builder.build()).execute());
        }
    }

    static class OkResponse implements Response {

        private final okhttp3.Response response;

        OkResponse(okhttp3.Response response) {
            this.response = response;
        }

        @Override
        public int getStatusCode() {
            return response.code();
        }

        @Override
        public String getHeader(String name) {
            return response.header(name);
        }

        @Override
        public long getContentLength() {
            // -1 when there is no body; OkHttp also reports -1 when the length is unknown.
            return response.body() == null ? -1 : response.body().contentLength();
        }

        @Override
        public String getContentType() {
            return response.header("Content-Type");
        }

        @Override
        public InputStream getInputStream() {
            return response.body() == null ? null : response.body().byteStream();
        }

        @Override
        public void close() {
            response.close();
        }
    }
}
