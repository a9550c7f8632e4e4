/*
 * Holds the status code, body bytes, any exception and the originating request, set through
 * package-private fields as ResponseBuilder does.
 */
package com.netease.idate.http;

public class HttpResponse {

    int code;
    byte[] data;
    Exception exception;
    HttpRequest request;

    HttpResponse() {
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public HttpRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        // If decoding fails, the text shows an empty body; e.g. null data makes the String
        // constructor throw, and that is caught and printed.
        String content = "";
        try {
            content = new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "HttpResponse{" +
                "mCode=" + code +
                ", mData=" + content +
                ", mException=" + exception +
                ", mHttpRequest=" + request +
                '}';
    }
}
