/*
 * Converts the app's HttpRequest into an OkHttp Request. Method code 0 builds a GET with the
 * parameters appended to the URL. Code 1 builds a POST whose body is URL-encoded form data or,
 * when the params report multipart, a multipart form. Both copy headers from a flat name/value
 * array, and one instance is shared through RequestFactoryHolder.
 */
package com.netease.idate.net.okhttp;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.netease.idate.http.Headers;
import com.netease.idate.http.HttpListener;
import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.RequestParams;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class RequestFactory {

    private static String charset = "UTF-8";

    static RequestFactory getInstance() {
        return RequestFactoryHolder.instance;
    }

    /**
     * Any method code other than 0 or 1 yields null.
     */
    Request buildRequest(HttpRequest httpRequest, HttpListener listener) {
        Request realRequest = null;
        // 0: GET, 1: POST
        switch (httpRequest.getMethod()) {
            case 0:
                realRequest = buildGetRequest(httpRequest, listener);
                break;
            case 1:
                realRequest = buildPostRequest(httpRequest, listener);
                break;
            default:
                break;
        }
        return realRequest;
    }

    private Request buildGetRequest(HttpRequest request, HttpListener listener) {
        String url = request.getUrl();
        Headers headers = request.getHeaders();
        url = appendQuery(url, request.getParams());
        okhttp3.Headers realHeaders = buildHeaders(headers);
        return new Request.Builder().url(url).method("GET", null).headers(realHeaders).build();
    }

    private String appendQuery(String url, RequestParams params) {
        String paramsString;
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            // If the URL already has a query, the new pairs are joined with "&" instead of a
            // second "?".
            builder.append(url.contains("?") ? "&" : "?");
            int len = params.size();
            for (int i = 0; i < len; i++) {
                String value = null;
                if (params.getValue(i) != null) {
                    try {
                        value = URLEncoder.encode(String.valueOf(params.getValue(i)), charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    builder.append(String.format("%s=%s&", params.getName(i), value));
                }
            }
            // drop the trailing '&', or the lone separator when nothing was appended
            paramsString = builder.substring(0, builder.length() - 1);
            // paramsString is never null here; the length check leaves the URL unchanged when the
            // params are empty or every value was null.
            if (paramsString != null && paramsString.length() != 0) {
                url = url + paramsString;
            }
        }
        return url;
    }

    private Request buildPostRequest(HttpRequest request, HttpListener listener) {
        RequestParams params = request.getParams();
        okhttp3.Headers realHeaders = null;
        Headers headers = request.getHeaders();
        RequestBody formBody = buildFormBody(params);
        realHeaders = buildHeaders(headers);
        return new Request.Builder().url(request.getUrl()).method("POST", formBody).headers(realHeaders).build();
    }

    private RequestBody buildFormBody(RequestParams params) {
        RequestBody formBody = null;
        // A null params gives len 0 and takes the plain-form branch, so the POST sends an empty
        // form body.
        int len = params == null ? 0 : params.size();
        boolean isMultipart = params != null && params.isMultipart();
        if (isMultipart) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            for (int i = 0; i < len; i++) {
                String key = params.getName(i);
                Object value = params.getValue(i);
                // Null values are left out of multipart forms, while the plain-form branch below
                // adds them as the text "null" via String.valueOf.
                if (value == null) {
                } else if (value instanceof File) {
                    addFilePart(multipartBuilder, key, (File) value);
                } else if (value instanceof InputStream) {
                    addStreamPart(multipartBuilder, key, (InputStream) value);
                } else {
                    multipartBuilder.addFormDataPart(key, String.valueOf(value));
                }
            }
            formBody = multipartBuilder.build();
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (int i = 0; i < len; i++) {
                formBuilder.add(params.getName(i), String.valueOf(params.getValue(i)));
            }
            formBody = formBuilder.build();
        }
        return formBody;
    }

    private void addFilePart(MultipartBody.Builder multipartBuilder, String key, File file) {
        // The file's absolute path is sent as the part's filename, and every file part is typed
        // multipart/form-data whatever its contents.
        multipartBuilder.addFormDataPart(key, file.getAbsolutePath(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    private void addStreamPart(MultipartBody.Builder multipartBuilder, String key, InputStream stream) {
        // The key doubles as the filename of a stream part; the stream is read only when OkHttp
        // writes the body.
        multipartBuilder.addFormDataPart(key, key, new InputStreamRequestBody(this, stream));
    }

    /**
     * A null Headers or an empty array yields an empty header set, which replaces whatever headers
     * the Request.Builder held.
     */
    private okhttp3.Headers buildHeaders(Headers headers) {
        okhttp3.Headers.Builder headersBuilder = new okhttp3.Headers.Builder();
        String[] nameValues = headers == null ? null : headers.getNameValues();
        if (nameValues != null && nameValues.length != 0) {
            // name/value pairs; an unpaired trailing name is ignored
            int len = nameValues.length;
            // Example: the five entries ["A","1","B","2","C"] give len 4, so A:1 and B:2 are
            // added.
            if (len % 2 != 0) {
                len -= 1;
            }
            for (int i = 0; i < len; i += 2) {
                headersBuilder.add(nameValues[i], nameValues[i + 1]);
            }
            return headersBuilder.build();
        }
        return headersBuilder.build();
    }
}
