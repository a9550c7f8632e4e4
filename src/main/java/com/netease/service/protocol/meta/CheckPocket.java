/*
 * Holds the result of a balance check: a code, a sex value, whether the balance is enough, two tip
 * strings, a payFree amount and a MessageInfo with payment content. The fields are independent;
 * nothing here links enough to balanceTips, or code to errorTips.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class CheckPocket implements Protectable {

    /**
     * code is a plain int, and this class defines none of its values.
     */
    private int code;
    private int sex;
    private boolean enough; // 余额是否足够
    private String balanceTips; // 余额不足提示
    private String errorTips; // 错误提示语
    private int payFree; // 付费金额
    /**
     * The payment content reuses MessageInfo and is null until setPayContent is called.
     */
    private MessageInfo payContent; // 付费相关信息

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
    }

    public String getBalanceTips() {
        return balanceTips;
    }

    public void setBalanceTips(String balanceTips) {
        this.balanceTips = balanceTips;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public int getPayFree() {
        return payFree;
    }

    public void setPayFree(int payFree) {
        this.payFree = payFree;
    }

    public MessageInfo getPayContent() {
        return payContent;
    }

    public void setPayContent(MessageInfo payContent) {
        this.payContent = payContent;
    }
}
