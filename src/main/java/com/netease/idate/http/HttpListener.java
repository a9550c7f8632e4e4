/*
 * Provides empty request, response and failure hooks for subclasses to override selectively.
 */
package com.netease.idate.http;

public class HttpListener {

    public void onRequest(HttpRequest httpRequest){

    }

    public void onResponse(HttpResponse httpResponse) {

    }

    public void onFailure(HttpResponse httpResponse) {

    }


}
