/*
 * Wraps one AlipayBean set at construction and hands back that same reference through
 * getAlipayBean.
 */
package com.netease.idate.model;

import com.netease.service.protocol.meta.AlipayBean;

public class AlipayHolder {
    private AlipayBean alipayBean;
    public AlipayHolder(AlipayBean alipayBean) {
        this.alipayBean = alipayBean;
    }

    public AlipayBean getAlipayBean() {
        return alipayBean;
    }
}
