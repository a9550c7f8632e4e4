/*
 * Models one cookie as a mutable, serializable bean and decides from its own fields whether it is
 * still usable and whether it applies to a URL path. The store code relies on these two checks to
 * select cookies for a URI and to evict stale ones.
 */
package com.netease.idate.http.cookie;

import java.io.Serializable;

public class Cookie implements Serializable {

    /**
     * There is no explicit serialVersionUID, so adding or renaming fields changes the default one;
     * cookies encoded before such a change then fail to decode and come back null.
     */
    private String name;
    private String value;
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis in isValid; the default
     * of 0 makes a cookie invalid.
     */
    private long expiresAt;
    private String domain;
    private String path;
    private boolean secure;
    private boolean persistent;
    private boolean httpOnly;
    private boolean hostOnly;

    public Cookie() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public boolean isHostOnly() {
        return hostOnly;
    }

    public void setHostOnly(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    /**
     * cookie有效性 : 过期时间/尺寸大小
     */
    public boolean isValid() {
        long now = System.currentTimeMillis();

        // Expired cookies and cookies with a null or empty value are invalid; e.g. expiresAt equal
        // to now already fails.
        return now < expiresAt && value!= null && value.length() > 0;
    }

    public boolean matchesPath(String urlPath) {
        // A null or empty cookie path matches every URL path, including a null one.
        if (path == null || path.length() == 0) {
            return true;
        }

        if (urlPath == null) {
            return false;
        }

        // This is a plain prefix test, so path /a also matches /ab.
        return urlPath.startsWith(path);
    }
}
