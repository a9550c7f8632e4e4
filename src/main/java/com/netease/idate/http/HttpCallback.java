/*
 * Declares how an HttpRequest is run with cookies and how progress and results are reported.
 */
package com.netease.idate.http;

import com.netease.idate.http.cookie.CookieStore;

public interface HttpCallback {

    Object execute(final HttpRequest httpRequest, HttpListener listener);

    void setCookieStore(CookieStore cookieStore);

    void onProgress(long progress);

    void onResult(Object object);
}
