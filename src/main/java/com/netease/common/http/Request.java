/*
 * Describes one HTTP call: its method, URL pieces, form parameters, headers, body, a bitmask of
 * flags and a priority. A request made by splitRange is a sub-request that carries a byte range
 * and points at its root request. For the cancel state, cache and range flags, cache entry, resume
 * record, progress listener and claim, a sub-request reads the root's values instead of its own,
 * so the worker can fan one download out over many queue entries. Call buildFullUrl before
 * buildUrl or getRequestUrl, or the query parameters are left off.
 */
package com.netease.common.http;

import com.netease.common.httpcache.CacheEntry;
import com.netease.common.log.FileLog;
import com.netease.common.storage.file.ResumeRecord;
import com.netease.common.stream.TrafficListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Requests are ordered by priority alone; two requests are equal only when they are the same request,
 * so two requests with equal priority stay apart in a collection.
 */
public class Request implements Comparable{
    /**
     * Shared by every request and only changed inside the synchronized nextSerial.
     */
    private static int serialCounter;

    /**
     * Each flag is a distinct bit, so several can be held in flags at once.
     */
    private static final int FLAG_CANCELED = 1;
    private static final int FLAG_CACHEABLE = 2;
    private static final int FLAG_RANGE_ENABLED = 4;
    private static final int FLAG_CACHE_ONLY = 8;

    HttpMethod method;

    String url;
    String fullUrl;
    String urlSuffix;
    String urlPrefix;

    /*
     * 优先级
     */
    int priority;

    /**
     * Starts true, and the first successful claim() sets it to false; compareAndSet lets exactly
     * one thread win.
     */
    AtomicBoolean unclaimed = new AtomicBoolean(true);

    /**
     * Non-null only for sub-requests made by splitRange, and then it is always the root request,
     * so parent chains are one level deep.
     */
    Request parent;
    long rangeStart;
    long rangeEnd;

    HttpEntity body;

    List<KeyValuePair> formParams;

    List<KeyValuePair> headers;

    int flags;

    int serial;

    TrafficListener progressListener;

    ResponseHandler responseHandler;

    CacheEntry cacheEntry;

    ResumeRecord resumeRecord;

    public Request(String url){
        this(url, HttpMethod.GET);
    }

    /**
     * Builds a sub-request with a fresh serial; it copies only method, url and fullUrl, and the
     * state read through the parent comes from the root.
     */
    public Request(Request parent){
        serial = nextSerial();

        this.method = parent.method;
        this.url = parent.url;
        this.fullUrl = parent.fullUrl;

        this.parent = parent;
    }

    /**
     * Rejects a null or empty url; fullUrl equals url until buildFullUrl appends the parameters.
     */
    public Request(String url, HttpMethod method){
        if(url == null || url.length() == 0) {
            throw new IllegalArgumentException("url");
        }

        this.method = method;
        this.url = url;
        this.fullUrl = url;
        serial = nextSerial();
    }


    public void setResumeRecord(ResumeRecord record){
        resumeRecord = record;
    }

    public void setCacheEntry(CacheEntry entry){
        cacheEntry = entry;
    }

    public CacheEntry getCacheEntry(){
        return parent != null ? parent.getCacheEntry() : cacheEntry;
    }

    public Request getParent(){
        return parent;
    }

    /**
     * Moves the start of this request's range forward by count bytes.
     */
    public void advance(int count){
        rangeStart += count;
    }

    /**
     * Returns true for only the first call across a root and all its sub-requests, which lets the
     * worker complete and report a split download once.
     */
    public boolean claim(){
        return parent != null ? parent.claim() : unclaimed.compareAndSet(true, false);
    }

    public ResumeRecord getResumeRecord(){
        return parent != null ? parent.getResumeRecord() : resumeRecord;
    }


    /**
     * Always reserves from the root's resume record; returns null when there is no record or
     * reserveRange gives no range, which the worker reads as nothing left to fetch.
     */
    public Request splitRange(int chunkSize){
        if (parent != null){
            return parent.splitRange(chunkSize);
        }

        Request request = null;

        if (resumeRecord != null){
            long[] range = resumeRecord.reserveRange(chunkSize);
            if (range != null){
                request = new Request(this);
                request.rangeStart = range[0];
                request.rangeEnd = range[1];
            }
        }
        return request;
    }

    public boolean isSubRequest(){
        return parent != null;
    }

    public long getRangeStart(){
        return rangeStart;
    }

    public long getRangeEnd(){
        return rangeEnd;
    }

    /**
     * Sets or clears the given bits and leaves the other bits unchanged.
     */
    private void setFlag(int flag, boolean value){
        if(value){
            flags |= flag;
        }else{
            flags &= ~flag;
        }
    }

    private boolean hasFlag(int flag){
        return (flags & flag) != 0;
    }

    public int getSerial() {
        return serial;
    }

    /**
     * Ignores a pair with a null name or value without any error; the list is created on first
     * use.
     */
    public void addParam(String name, String value){
        if(name == null || value == null){
            return;
        }

        if(null == formParams){
            formParams = new LinkedList<KeyValuePair>();
        }
        formParams.add(new KeyValuePair(name, value));
    }

    public String rewriteUrl(String url, Request request){
        return url;
    }

    protected String getUrlSuffix(){
        return urlSuffix == null ? "" : urlSuffix;
    }

    public void setUrlSuffix(String urlSuffix){
        this.urlSuffix = urlSuffix;
    }

    public void setPriority(int priority){
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setResponseHandler(ResponseHandler handler){
        responseHandler = handler;
    }

    public ResponseHandler getResponseHandler(){
        return responseHandler;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setUrlPrefix(String urlPrefix){
        this.urlPrefix = urlPrefix;
    }

    /**
     * A prefix, when set, takes the place of fullUrl; the suffix counts as "" when null, so prefix
     * "a" with no suffix gives "a".
     */
    public String buildUrl(){
        String url = urlPrefix != null ? urlPrefix + getUrlSuffix() :
                getFullUrl() + getUrlSuffix();
        return url;
    }
    public String getRequestUrl(){
        String url = getFullUrl();
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /**
     * For a POST with no explicit body and at least one form parameter, this builds a new
     * url-encoded entity on each call; if encoding fails it logs the error and returns the null
     * body.
     */
    public HttpEntity getBody(){
        if (body == null && method == HttpMethod.POST && formParams != null && formParams.size() > 0){
            try {
                return new UrlEncodedFormEntity(formParams, "utf-8");
            }catch (Exception e){
                FileLog.logException(e);
            }
        }
        return body;
    }

    public void setBody(HttpEntity body){
        this.body = body;
    }

    /**
     * Drops a header with a null or empty name or a null value, and removes CR and LF from the
     * value so that it cannot start a new header line.
     */
    public void addHeader(String name, String value){
        if(null == name || name.length() == 0 || value == null){
            return;
        }
        value = stripNewlines(value);

        if (null == headers){
            headers = new LinkedList<KeyValuePair>();
        }

        headers.add(new KeyValuePair(name, value));
    }

    public List<KeyValuePair> getHeaders(){
        return headers;
    }

    /**
     * Sets the flag on this request only; isCancelled on a sub-request reads only its parent's
     * flag.
     */
    public void cancel(){
        setFlag(FLAG_CANCELED, true);
    }

    public boolean isCancelled(){
        return parent ==   null ? hasFlag(FLAG_CANCELED) : parent.isCancelled();
    }

    public void enableCache(){
        setFlag(FLAG_CACHEABLE, true);
    }

    public boolean isCacheable(){
        return parent != null ? parent.isCacheable() : hasFlag(FLAG_CACHEABLE);
    }

    /**
     * Needs both bits and reads this request's own flags, not the parent's.
     */
    public boolean isCacheOnly(){
        return hasFlag(FLAG_CACHEABLE) && hasFlag(FLAG_CACHE_ONLY);
    }

    public void enableRange(){
        setFlag(FLAG_RANGE_ENABLED, true);
    }

    public boolean isRangeEnabled(){
        return parent != null ? parent.isRangeEnabled() : hasFlag(FLAG_RANGE_ENABLED);
    }

    public void buildFullUrl(){
        if (formParams == null || url == null){
            return;
        }

        if (formParams.size() <= 0 || method == HttpMethod.POST && body == null){
            fullUrl = url;
        }else{
            StringBuilder builder = new StringBuilder(url);

            int index = url.indexOf('?');

            if(index < 0){
                builder.append('?');
            }else{
                builder.append('&');
            }
            builder.append(URLEncodedUtils.format(formParams, "utf-8"));

            fullUrl = builder.toString();
        }

    }

    public void setProgressListener(TrafficListener listener){
        progressListener = listener;
    }

    public TrafficListener getProgressListener(){
        return parent != null ? parent.getProgressListener() : progressListener;
    }

    /**
     * The worker starts its retry countdown from this value.
     */
    public int getMaxRetries(){
        return 2;
    }

    public void onRetry(){

    }

    /**
     * A null result means a 401 reply is finished like any other error instead of being retried.
     */
    public KeyValuePair buildAuthHeader(Response response){
        return null;
    }

    /**
     * When the counter reaches 32767 it goes back to 0 before the increment, so serials run from 1
     * to 32767 and then start again at 1.
     */
    public synchronized static int nextSerial(){
        if(serialCounter >= 32767){
            serialCounter = 0;
        }
        return ++serialCounter;
    }

    /**
     * Returns -1, 0 or 1 so that a lower priority value sorts first.
     */
    public int comparePriority(Request another){
        int ret = 0;
        if (priority < another.priority){
            ret = -1;
        }else if (priority > another.priority){
            ret = 1;
        }

        return ret;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if the argument is not a Request.
        return comparePriority((Request)another);
    }


    /**
     * Removes every CR and LF; null is returned unchanged.
     */
    protected static String stripNewlines(String str){
    	if(str != null){
    		str = str.replaceAll("[\\r\\n]", "");
    	}
        return str;
    }
}
