/*
 * Assembles an HttpRequest from a URL, an int method, parameters and headers, and leaves the
 * collecting of parameters and headers to ParamsBuilder and HeadersBuilder. Parameters and headers
 * can also be copied from existing RequestParams and Headers, so one request can be rebuilt from
 * another. Each build call makes new params and headers arrays.
 */
package com.netease.idate.http;

public final class RequestBuilder {

    private String url;
    private ParamsBuilder paramsBuilder;
    private HeadersBuilder headersBuilder;
    private int method;

    public RequestBuilder() {
        paramsBuilder = new ParamsBuilder();
        headersBuilder = new HeadersBuilder();
        // Zero is the method used when setMethod is never called.
        method = 0;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParam(String name, Object value) {
        paramsBuilder.add(name, value);
        return this;
    }

    public RequestBuilder addParams(RequestParams params) {
        // Null params add nothing; values pass through addParam, so File or InputStream values set
        // the file flag again.
        int size = params == null ? 0 : params.size();
        for (int i = 0; i < size; i++) {
            addParam(params.getName(i), params.getValue(i));
        }

        // The force flag is copied separately because the values alone don't imply it.
        if (params != null && params.isForceMultipart()) {
            paramsBuilder.setForceMultipart();
        }
        return this;
    }

    public RequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder addHeaders(Headers headers) {
        // Null headers add nothing; copied pairs are appended after any headers already added, and
        // duplicates are kept.
        int size = headers == null ? 0 : headers.size();
        for (int i = 0; i < size; i++) {
            addHeader(headers.name(i), headers.value(i));
        }
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headersBuilder.add(name, value);
        return this;
    }

    public HttpRequest build() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.method = method;
        httpRequest.url = url;
        httpRequest.params = paramsBuilder.build();
        httpRequest.headers = headersBuilder.build();
        return httpRequest;
    }
}
