/*
 * Carries a result code, a text and a WXinTokenInfo, all given together at construction. Only the
 * token info has a getter, and it returns the reference as the caller passed it.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.WXinTokenInfo;

public class WXinTokenHolder {
    private int code;
    private String text;
    private WXinTokenInfo tokenInfo;

    public WXinTokenHolder(int code, String text, WXinTokenInfo tokenInfo) {
        this.code = code;
        this.text = text;
        this.tokenInfo = tokenInfo;
    }

    public WXinTokenInfo getTokenInfo() {
        return tokenInfo;
    }
}
