/*
 * Carries one ticket string, readable through its getter; no code in the class assigns it.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class TicketInfo implements Protectable, Serializable {

    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
