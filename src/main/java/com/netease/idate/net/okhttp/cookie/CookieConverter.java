package com.netease.idate.net.okhttp.cookie;

import okhttp3.Cookie.Builder;

import com.netease.idate.http.cookie.Cookie;

/**
 * Converts cookies between the OkHttp form and the stored {@link Cookie} form.
 */
public class CookieConverter {

    public Cookie toStoreCookie(okhttp3.Cookie okCookie) {
        Cookie cookie = new Cookie();
        cookie.setName(okCookie.name());
        cookie.setValue(okCookie.value());
        cookie.setDomain(okCookie.domain());
        cookie.setPath(okCookie.path());
        cookie.setExpiresAt(okCookie.expiresAt());
        cookie.setSecure(okCookie.secure());
        cookie.setHostOnly(okCookie.hostOnly());
        cookie.setHttpOnly(okCookie.httpOnly());
        return cookie;
    }

    /**
     * secure, http-only and host-only are applied only when true. Otherwise the builder keeps its
     * default.
     */
    public okhttp3.Cookie toOkHttpCookie(Cookie cookie) {
        Builder builder = new Builder();
        builder.domain(cookie.getDomain());
        builder.path(cookie.getPath());
        builder.name(cookie.getName());
        builder.value(cookie.getValue());
        builder.expiresAt(cookie.getExpiresAt());

        if (cookie.isHostOnly()) {
            // For host-only cookies the domain is passed a second time, through hostOnlyDomain.
            builder.hostOnlyDomain(cookie.getDomain());
        }
        if (cookie.isHttpOnly()) {
            builder.httpOnly();
        }
        if (cookie.isSecure()) {
            builder.secure();
        }
        return builder.build();
    }
}
