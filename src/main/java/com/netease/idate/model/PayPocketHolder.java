/*
 * Holds a PayPocket passed to the constructor and exposes the same reference through its getter.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.PayPocket;

public class PayPocketHolder {
    private PayPocket payPocket;

    public PayPocketHolder(PayPocket payPocket) {
        this.payPocket = payPocket;
    }

    public PayPocket getPayPocket() {
        return payPocket;
    }
}
