/*
 * Wraps a single result string, readable only through its getter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class FaceBookTokenInfo implements Protectable, Serializable {

    private String result;

    public String getResult() {
        return result;
    }
}
