/*
 * Wraps a single open flag, false by default, which isOpen reads.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class FateswitchResult implements Protectable, Serializable {

    private boolean open;

    public boolean isOpen() {
        return open;
    }
}
