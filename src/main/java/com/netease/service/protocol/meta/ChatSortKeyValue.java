/*
 * Pairs a uid with a long sorVvalue and orders instances by that value, largest first.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class ChatSortKeyValue implements Protectable, Comparable<ChatSortKeyValue> {

    private long sorVvalue;

    private long uid;

    /**
     * Returns -1 when this value is larger, so 5 sorts before 3. Equal values give 0 whatever the
     * uids are. Comparing with > and < instead of subtracting keeps extreme long values from
     * overflowing.
     */
    @Override
    public int compareTo(ChatSortKeyValue another) {
        int result = 0;
        if (this.getSorVvalue() > another.getSorVvalue()) {
            result = -1;
        } else if (this.getSorVvalue() < another.getSorVvalue()) {
            result = 1;
        }
        return result;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSorVvalue() {
        return sorVvalue;
    }

    public void setSorVvalue(long sorVvalue) {
        this.sorVvalue = sorVvalue;
    }

}
