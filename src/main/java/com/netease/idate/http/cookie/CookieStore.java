/*
 * Declares storing a cookie for a URI and looking up the cookies that apply to a URI.
 */
package com.netease.idate.http.cookie;

import java.net.URI;
import java.util.List;

public interface CookieStore {

    public List<Cookie> getCookies(URI uri);

    public void add(URI uri, Cookie cookie);
}
