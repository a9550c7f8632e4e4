/*
 * Wraps a single int code, zero by default, which getCode reads.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class GainPocket implements Protectable, Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
