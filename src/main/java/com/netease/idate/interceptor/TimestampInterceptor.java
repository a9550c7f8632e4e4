/*
 * Carries a server-supplied timestamp from one reply to the next request for three paths.
 * onSuccess stores data.timestamp per URL, and onStart adds it as a timestamp parameter when the
 * request has none. The map belongs to the instance, so the same interceptor object must see both
 * calls, and it keeps only the latest value per URL.
 */
package com.netease.idate.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.common.log.FileLog;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;
import com.netease.idate.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class TimestampInterceptor implements Interceptor {
    // Last timestamp returned per url, replayed on the next request to that url.
    private Map<String, Long> timestamps = new HashMap<>();
    /**
     * Paths match as a substring anywhere in the URL, so a longer path that contains one of these
     * also matches.
     */
    private static final String[] paths = new String[3];
    static {
        paths[0] = "/award/getanswerlist";
        paths[1] = "/award/noticelist";
        paths[2] = "/dynamic/getnotices";
    }

    @Override
    public void onStart(HttpRequest request) {
        try {
            if (matches(request)) {
                boolean contains = false;
                RequestParams params = request.getParams();
                // A timestamp the caller already set is kept; the stored one is added only when
                // none is present.
                for (int i = 0, size = params.size(); i < size; ++i) {
                    if ("timestamp".equals(params.getName(i))) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    Long timestamp = timestamps.get(request.getUrl());
                    FileLog.verbose("DEBUG_ERROR_LOG","TimestampInterceptor.onStart------>url="+request.getUrl()+" timestamp="+timestamp);
                    // Before any reply for this URL there is no stored value, and the request goes
                    // out unchanged.
                    if (timestamp != null) {
                        params.addParam("timestamp", timestamp);
                    }
                }
            }
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    @Override
    public void onSuccess(int code, String message, Object data, HttpResponse response) {
        try {
            if (matches(response.getRequest())) {
                // Reads the raw body as UTF-8 JSON; a missing data object throws and is only
                // logged, and a missing timestamp leaves the stored value untouched.
                Long timestamp = JSON.parseObject(new String(response.getData(), "UTF-8")).getJSONObject("data").getLong("timestamp");
                if (timestamp != null) {
                    timestamps.put(response.getRequest().getUrl(), timestamp);
                }
                FileLog.verbose("DEBUG_ERROR_LOG","TimestampInterceptor.onSuccess------>url="+response.getRequest().getUrl()+" timestamp="+timestamp);
            }
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    @Override
    public void onError(HttpResponse response) {

    }

    private boolean matches(HttpRequest request) {
        // A null request or an empty URL never matches.
        String url =request == null ? null : request.getUrl();

        boolean matched;
        if (!TextUtils.isEmpty(url)) {
            matched = false;

            for (String path : paths) {
                if (url.contains(path)) {
                    matched = true;
                    break;
                }
            }
        } else {
            matched = false;
        }

        return matched;
    }
}
