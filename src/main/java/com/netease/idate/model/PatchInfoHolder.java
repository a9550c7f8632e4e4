/*
 * Wraps one PatchInfoList from the constructor and returns it unchanged through getPatchInfo.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.PatchInfoList;

public class PatchInfoHolder {
    private PatchInfoList patchInfo;

    public PatchInfoHolder(PatchInfoList patchInfo) {
        this.patchInfo = patchInfo;
    }

    public PatchInfoList getPatchInfo() {
        return patchInfo;
    }
}
