/*
 * Holds a request's URL, int method code, parameters and headers, set through package-private
 * fields as RequestBuilder does.
 */
package com.netease.idate.http;

public class HttpRequest {

    String url;
    /**
     * RequestBuilder leaves this at 0 unless setMethod is called.
     */
    int method;
    RequestParams params;
    Headers headers;

    HttpRequest() {
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    public RequestParams getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "mUrl='" + url + '\'' +
                ", mMethod=" + method +
                ", mParams=" + params +
                ", mHeaders=" + headers +
                '}';
    }
}
