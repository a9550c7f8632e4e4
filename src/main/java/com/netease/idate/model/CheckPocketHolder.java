/*
 * Wraps a CheckPocket passed to the constructor; the reference cannot be replaced afterwards
 * because the class has no setter.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.CheckPocket;

public class CheckPocketHolder {
    private CheckPocket checkPocket;

    public CheckPocketHolder(CheckPocket checkPocket) {
        this.checkPocket = checkPocket;
    }

    public CheckPocket getCheckPocket() {
        return checkPocket;
    }
}
