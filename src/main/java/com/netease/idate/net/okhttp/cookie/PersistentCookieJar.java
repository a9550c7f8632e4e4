/*
 * Lets OkHttp save and load cookies through a CookieStore. CookieConverter translates each cookie
 * in both directions: cookies are saved on every response and loaded on every request, keyed by
 * the URL's URI.
 */
package com.netease.idate.net.okhttp.cookie;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import com.netease.idate.http.cookie.Cookie;
import com.netease.idate.http.cookie.CookieStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the cookie jar to a CookieStore. The store is required and is keyed by url.uri().
 */
public class PersistentCookieJar implements CookieJar {

    private CookieStore store;

    private CookieConverter converter;

    public PersistentCookieJar(CookieStore store) {
        this.store = store;
        converter = new CookieConverter();
        // A null store fails here, at construction, rather than at the first request.
        if (this.store == null) {
            throw new RuntimeException("CookieStore can not be NULL!");
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<okhttp3.Cookie> cookies) {
        if (cookies != null) {
            // Cookies are handed to the store in reverse order; loadForRequest also walks
            // backwards, so a store that keeps insertion order gives them back in their original
            // order.
            for (int i = cookies.size() - 1; i >= 0; i--) {
                okhttp3.Cookie okCookie = cookies.get(i);
                Cookie cookie = converter.toStoreCookie(okCookie);
                store.add(url.uri(), cookie);
            }
        }
    }

    @Override
    public List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
        List<okhttp3.Cookie> okCookies = new ArrayList<>();
        List<Cookie> cookies = store.getCookies(url.uri());
        // A null list from the store yields an empty list, so callers never receive null.
        if (cookies != null) {
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie cookie = cookies.get(i);
                okCookies.add(converter.toOkHttpCookie(cookie));
            }
        }
        return okCookies;
    }
}
