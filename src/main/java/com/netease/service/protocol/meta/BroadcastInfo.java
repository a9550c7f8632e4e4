/*
 * Protectable wrapper for an op type that encodes the broadcast-to-all choice.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class BroadcastInfo implements Protectable {
    private int opType;

    /**
     * true stores 0 and false stores 1; isBroadcastAllStatus is true only for 0.
     */
    public void updateBroadcastAll(boolean isAllBroadcast) {
        setOpType(isAllBroadcast ? 0 : 1);
    }

    public boolean isBroadcastAllStatus() {
        return getOpType() == 0;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }
}
