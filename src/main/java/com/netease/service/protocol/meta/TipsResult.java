/*
 * Carries one tips text, readable through its getter; no code in the class assigns it.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class TipsResult implements Protectable, Serializable {

    private String tips;

    public String getTips() {
        return tips;
    }
}
