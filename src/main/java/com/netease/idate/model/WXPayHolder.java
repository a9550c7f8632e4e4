/*
 * Holds a WXPay that starts null, because only setWxPay assigns it.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.WXPay;

public class WXPayHolder {
    private WXPay wxPay;

    public WXPay getWxPay() {
        return wxPay;
    }

    public void setWxPay(WXPay wxPay) {
        this.wxPay = wxPay;
    }
}
