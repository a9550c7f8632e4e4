/*
 * Holds one SetAliasInfo set at construction and hands back the same reference through
 * getAliasInfo.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.SetAliasInfo;

public class SetAliasHolder {
    private SetAliasInfo aliasInfo;

    public SetAliasHolder(SetAliasInfo aliasInfo) {
        this.aliasInfo = aliasInfo;
    }

    public SetAliasInfo getAliasInfo() {
        return aliasInfo;
    }
}
