/*
 * Collects a response's status code, body, exception and request through chained setters, then
 * copies them into a new HttpResponse on build.
 */
package com.netease.idate.http;

public final class ResponseBuilder {

    private int code;
    private byte[] data;
    private Exception exception;
    private HttpRequest request;

    /**
     * Every field starts unset: code 0 and null references.
     */
    public ResponseBuilder() {
    }

    public ResponseBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResponseBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public ResponseBuilder setException(Exception exception) {
        this.exception = exception;
        return this;
    }

    public ResponseBuilder setRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    public HttpResponse build() {
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.code = code;
        // The body array is shared by reference, so later changes to it show in every response
        // built from it.
        httpResponse.data = data;
        httpResponse.exception = exception;
        httpResponse.request = request;
        return httpResponse;
    }
}
