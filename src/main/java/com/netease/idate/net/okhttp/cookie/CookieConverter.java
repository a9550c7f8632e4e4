package com.netease.idate.net.okhttp.cookie;

import c.v;
import c.x;

import com.netease.idate.http.cookie.Cookie;

/**
 * Converts cookies between the OkHttp form and the stored {@link Cookie} form.
 */
public class CookieConverter {

    public Cookie toStoreCookie(v okCookie) {
        Cookie cookie = new Cookie();
        cookie.setName(okCookie.a());
        cookie.setValue(okCookie.b());
        cookie.setDomain(okCookie.f());
        cookie.setPath(okCookie.g());
        cookie.setExpiresAt(okCookie.d());
        cookie.setSecure(okCookie.h());
        cookie.setHostOnly(okCookie.e());
        cookie.setHttpOnly(okCookie.c());
        return cookie;
    }

    /**
     * secure, persistent and host-only are applied only when true. Otherwise the builder keeps its
     * default.
     */
    public v toOkHttpCookie(Cookie cookie) {
        x builder = new x();
        builder.c(cookie.getDomain());
        builder.e(cookie.getPath());
        builder.a(cookie.getName());
        builder.b(cookie.getValue());
        builder.a(cookie.getExpiresAt());

        if (cookie.isHostOnly()) {
            // For host-only cookies the domain is passed a second time, through d.
            builder.d(cookie.getDomain());
        }
        if (cookie.isPersistent()) {
            builder.b();
        }
        if (cookie.isSecure()) {
            builder.a();
        }
        return builder.c();
    }
}
