/*
 * Holds five token fields, all strings, each set through its own setter; only access_token has a
 * getter, so the other four can be written but not read back through this class.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class WXinTokenInfo implements Protectable, Serializable {

    private String access_token;
    /**
     * Kept as text, so a caller needing a number must parse it.
     */
    private String expires_in;
    private String openid;
    private String refresh_token;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
