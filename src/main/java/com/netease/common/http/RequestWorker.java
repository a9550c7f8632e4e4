/*
 * A worker thread that takes requests from its dispatcher's queue and runs each to a result.
 * dispatch checks for cancellation, answers from the cache when it can, checks the network, then
 * runs the request with retries and branches on the status code. A large 200 response from a
 * server that accepts byte ranges is turned into a resumable download. It is split into 2 MiB
 * chunks that are written at their offsets into a cache file tracked by a ResumeRecord. Each chunk
 * runs as a sub-request that goes back onto the same queue. The chunk that finds the record
 * complete and wins claim() stores the cache entry and reports the result for the root request.
 */
package com.netease.common.http;

import com.netease.common.request.RequestManager;
import com.netease.common.httpcache.CacheEntry;
import com.netease.common.httpcache.CacheManager;
import com.netease.common.log.FileLog;
import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheException;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.storage.file.ResumeRecord;
import com.netease.common.stream.TrafficListener;
import com.netease.util.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

class RequestWorker extends Thread{

        /**
         * The dispatcher supplies the queue, the stopped flag, the pending collection, the HTTP
         * client, and the finish and notify calls.
         */
        final com.netease.common.http.DownloadDispatcher owner;

        RequestWorker(DownloadDispatcher dispatcher) {
            owner = dispatcher;
        }

        @Override
        public void run() {
            // stopped is checked only between requests; take() blocks, and an interrupt is logged
            // and the loop goes on.
            while(!owner.stopped) {
                Request request;
                try {
                    request = owner.queue.take();
                    dispatch(request);
                } catch (InterruptedException e) {
                    FileLog.logException(e);
                }
            }
        }

        /**
         * Writes the response body into the cache file from offset start up to end. It then marks
         * that span as written and either queues the next reserved chunk or, when nothing is left,
         * completes the file.
         */
        private void downloadRange(Request request, Response response, long start, long end) throws IOException{
            InputStream in = null;
            RandomAccessFile outFile = null;

            try {
                // A cancel is checked before the file is opened; dispatch reports the exception as
                // -57345.
                if (request.isCancelled()) {
                    throw new RequestCancelledException();
                }
                ResumeRecord record = request.getResumeRecord();
                CacheFile file = record.getCacheFile();
                try {
                    outFile = file.open();
                    // Seeking to start lets chunks land in the file in any order.
                    outFile.seek(start);
                    in = response.getInputStream();
                    // The span is cast to int; the chunks reserved here are at most 4 MiB.
                    owner.copyRange(request, outFile, in,(int)(end - start));

                    // Marked only after the copy returns, so a failed copy never counts as
                    // written.
                    record.markWritten(start, end);
                    //还有未下载的数据时，创建新的分段请求继续下载
                    Request nextRequest = request.splitRange(2097152);
                    if (nextRequest == null){
                        // Several workers can finish the last chunks at the same time; claim()
                        // lets only one of them complete the file, store the entry and notify.
                        if (record.isComplete() && request.claim()){
                            //标记此存储
                            file.complete(record);

                            CacheEntry cacheEntry = request.getCacheEntry();
                            // Results are stored and reported against the root request, not
                            // against the sub-request copy.
                            if (request.isSubRequest()) {
                                CacheManager.store(request.getParent(), cacheEntry);
                                owner.notifyResult(request.getParent(), 0, cacheEntry);
                            } else {
                                CacheManager.store(request, cacheEntry);
                                owner.notifyResult(request, 0, cacheEntry);
                            }
                        }
                    }else{
                        owner.enqueue(nextRequest);
                    }
                } catch (IOException e){
                    // Returns the span from the request's rangeStart to end to the record so it
                    // can be reserved again, then rethrows so dispatch applies its retry rules.
                    record.resetRange(request.getRangeStart(), end);
                    throw e;
                }
            } finally {
                // Both streams are closed on every path; a failure to close is only logged.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (outFile != null) {
                        outFile.close();
                    }
                } catch (Exception e) {
                    FileLog.logException(e);
                }
            }

        }

        /**
         * Returns false, leaving the response to normal handling, unless the request is cacheable
         * or range-enabled, is a root request, its body is over 512 KiB (524288 bytes) and the
         * server sends "Accept-Ranges: bytes".
         */
        private boolean tryRangeDownload(Request request, Response response, CacheEntry cacheEntry)
                throws IOException {
            final long contentLength = response.getContentLength();
            //获取分段下载信息
            if ((request.isCacheable() || request.isRangeEnabled()) && !request.isSubRequest()
                    && contentLength > 524288L && "bytes".equals(response.getHeader("Accept-Ranges"))){
                //分段下载了
                String lastModified = response.getHeader("Last-Modified");
                String etag = response.getHeader("ETag");
                ResumeRecord record = null;
                // Resumes into an existing cache file only while length, ETag and Last-Modified
                // all match the stored record, with null read as "". For example, a stored ETag
                // "x" against a new "y" clears the record, deletes the file and starts again.
                if ( cacheEntry != null && cacheEntry.cacheFile != null){
                    if (lastModified == null){
                        lastModified = "";
                    }
                    if(etag == null){
                        etag = "";
                    }
                    record = new ResumeRecord(cacheEntry.cacheFile);

                    File saveFile = cacheEntry.cacheFile.getFile();
                    if (saveFile.exists()){
                        record.load();
                        String oldLMDate = record.getLastModified();
                        String oldEtag = record.getEtag();
                        if (oldLMDate == null){
                            oldLMDate = "";
                        }
                        if (oldEtag == null){
                            oldEtag = "";
                        }

                        if (contentLength != record.getContentLength() || !etag.equals(oldEtag)
                                || !lastModified.equals(oldLMDate)){
                            record.clear();
                            saveFile.delete();
                            record.init(etag, lastModified, contentLength);
                        }
                    }else{
                        record.init(etag, lastModified, contentLength);
                    }
                }else{
                    // With no usable cache entry, a new cache file is keyed by buildUrl; etag and
                    // lastModified may still be null here.
                    record = new ResumeRecord(CacheStorage.getCacheFile(request.buildUrl()));
                    record.init(etag, lastModified, contentLength);
                }

                // A range-enabled request gets an entry built from the response headers; a request
                // that is only cacheable gets a plain entry for the same file.
                if (request.isRangeEnabled()) {
                    cacheEntry = DownloadDispatcher.newCacheEntry(request.buildUrl(), response, record.getCacheFile());
                } else if (request.isCacheable()) {
                    //使用缓存
                    cacheEntry = new CacheEntry(request.buildUrl(), record.getCacheFile());
                }

                // Stored on the root so that every sub-request reaches them through its parent.
                request.setResumeRecord(record);
                request.setCacheEntry(cacheEntry);

                TrafficListener listener = request.getProgressListener();
                if(listener != null){
                    // Reports the full length out, and the bytes downloaded but not yet stored in.
                    listener.onTrafficOut(TrafficListener.STREAM, contentLength);
                    listener.onTrafficIn(TrafficListener.STREAM, record.getDownloaded() - record.getStored());
                }

                //startDownload
                if (contentLength > 4194304L) {
                    int count = owner.pending.size();
                    long[] range = null;
                    if (record.getDownloaded() <= 0){
                        range = record.reserveRange(2097152L);
                        count--;
                    }
                    //添加count个子任务
                    for(int i = 0; i < count; ++i){
                        owner.enqueue(request.splitRange(2097152));
                    }

                    if (range != null){
                        downloadRange(request, response, range[0], range[1]);
                    }
                }else{
                    // At 4 MiB or less, a fresh download reads the whole body from this response
                    // in one reservation; a resumed one queues a sub-request for the rest and
                    // leaves this response unread.
                    if(record.getDownloaded() <= 0){
                        long[] range = record.reserveRange(4194304L);
                        downloadRange(request, response, range[0], range[1]);
                    }else{
                        owner.enqueue(request.splitRange(4194304));
                    }
                }
                // true tells dispatch that the response was handled here and it must return.
                return true;
            }
            return false;
        }

        /**
         * Runs one request to completion; each path ends in finish or notifyResult, or hands the
         * work to sub-requests.
         */
        public void dispatch(Request request) {

            Response response;
            CacheEntry cacheEntry = null;

            if (request == null) {
                return;
            }
            // Cancelled before any network work, with the same code used for a cancel found during
            // download.
            if (request.isCancelled()) {
                // 已取消
                owner.finish(request, -57345, null);
                return;
            }

            // Run first so the cache lookup and the request use the URL with its query.
            request.buildFullUrl();

            // Sub-requests skip the cache and network checks, because their root has already made
            // them.
            if (!request.isSubRequest()) {
                if (owner.handleFromCache(request)) {
                    return;
                }

                cacheEntry = CacheManager.lookup(request);
                // With no network, a partially downloaded cache file is still delivered through
                // notifyResult with -61408; otherwise the request finishes with that code.
                if (!DeviceInfo.isNetworkAvailable(RequestManager.getAppContext())) {
                    // 无网络
                    if (cacheEntry != null && cacheEntry.cacheFile != null
                            && cacheEntry.cacheFile.isPartial()) {
                        owner.notifyResult(request, -61408, cacheEntry);
                    } else {
                        owner.finish(request, -61408, null);
                    }
                    return;
                } else {
                    if (cacheEntry != null) {
                        // Status 1 is answered straight from the entry. Status 3 goes to the
                        // network, with If-Modified-Since added only when validateCache is set.
                        // Any other status is fetched normally.
                        switch (cacheEntry.getStatus()) {
                            case 1:
                                owner.notifyResult(request, 0, cacheEntry);
                                return;
                            case 3:
                                if (owner.validateCache) {
                                    String lastModified = cacheEntry.lastModified;
                                    request.addHeader("If-Modified-Since", lastModified);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            long startTime = System.currentTimeMillis();
            // With a maximum of 2, failures leave retries at 2, 1, 0 and then -1, so a fourth
            // exception ends the request; 25 s since the first attempt also ends it.
            int retries = request.getMaxRetries();
            response = null;
            while (true) {
                try {
                    response = owner.getHttpClient().execute(request);
                    if (response != null) {
                        // 304 reuses the cached entry. 206 is a sub-request's chunk, which
                        // downloadRange writes at that request's own range.
                        int statusCode = response.getStatusCode();
                        if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            owner.notifyResult(request, statusCode, cacheEntry);
                            return;
                        } else if (statusCode == HttpURLConnection.HTTP_PARTIAL) {
                            // range
                            downloadRange(request, response, request.getRangeStart(), request.getRangeEnd());
                            return;
                        } else if (statusCode == HttpURLConnection.HTTP_OK) {
                            // A 200 goes to the range path first; if that path takes it, it also
                            // handles notifying.
                            if (tryRangeDownload(request, response, cacheEntry)) {
                                return;
                            }
                            // A sub-request that gets a full 200 instead of its range finishes
                            // with 200 and a null result.
                            if (request.isSubRequest()) {
                                owner.finish(request, HttpURLConnection.HTTP_OK, null);
                                return;
                            }
                            ResponseHandler responseHandler = request.getResponseHandler();
                            if (responseHandler != null) {
                                Object result = responseHandler.handle(request, statusCode, response);
                                // A non-null handler result is reported first and then stored;
                                // with a null result, the stored response's cache entry becomes
                                // the result.
                                if (result != null) {
                                    owner.notifyResult(request, statusCode, result);
                                    owner.storeResponse(request, response, cacheEntry, result);
                                } else {
                                    cacheEntry = owner.storeResponse(request, response, cacheEntry, result);
                                    owner.notifyResult(request, statusCode, cacheEntry);
                                }
                            } else {
                                cacheEntry = owner.storeResponse(request, response, cacheEntry, null);
                                owner.notifyResult(request, statusCode, cacheEntry);
                            }
                            return;
                        } else if (statusCode == 401) {

                            // With an auth header the request is sent again at once; this path
                            // skips onRetry and the time check, and the finally block closes the
                            // old response. With no header, the 401 falls through to the generic
                            // error finish.
                            KeyValuePair pair = request.buildAuthHeader(response);
                            if (pair != null) {
                                // 带上认证头重新请求
                                request.addHeader(pair.getKey(), pair.getValue());
                                retries--;
                                continue;
                            }
                        }

                        // Any other status is passed through mapStatus both for the handler and
                        // for finish.
                        ResponseHandler responseHandler = request.getResponseHandler();
                        Object result = null;
                        if (responseHandler != null) {
                            result = responseHandler.handle(request, owner.mapStatus(statusCode), response);
                        }

                        owner.finish(request, owner.mapStatus(statusCode), result);
                        return;
                    } else {
                        // A null response from the client is finished with -61410.
                        owner.finish(request, -61410, null);
                        return;
                    }
                } catch (CacheException e) {
                    // Cache errors are not retried.
                    owner.finish(request, -61411, e.getMessage());
                    return;
                } catch (RequestCancelledException e) {
                    owner.finish(request, -57345, null);
                    FileLog.logException(e);
                    return;
                } catch (IOException e) {
                    // releaseSlot runs on every I/O failure before the retry check; once retries
                    // is below 0 the request finishes with -61409.
                    owner.releaseSlot();
                    if (retries < 0) {
                        owner.finish(request, -61409, e.getMessage());
                        return;
                    }
                } catch (Exception e) {
                    // Other exceptions follow the same retry rule but finish with -61410 and do
                    // not call releaseSlot.
                    if (retries < 0) {
                        owner.finish(request, -61410, e.getMessage());
                        return;
                    }
                } finally {
                    // The response is closed on every path, including the returns above and after
                    // downloadRange has read its stream.
                    if (response != null) {
                        response.close();
                    }
                }
                request.onRetry();
                // Once more than 25000 ms have passed since the first attempt, the request
                // finishes with -61410 even if retries remain.
                long endTime = System.currentTimeMillis();
                //超过时间，放弃
                if (endTime - startTime > 25000L) {
                    owner.finish(request, -61410, null);
                    return;
                }
                retries--;
            }
        }
    }
