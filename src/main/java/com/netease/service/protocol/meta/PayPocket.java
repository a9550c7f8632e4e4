/*
 * Holds the wallet page result: an int code that is zero by default, and a MessageInfo that stays
 * null until it is set through its setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * 钱包页面的信息，返回类
 */
public class PayPocket implements Protectable
{
    private int code;
    private MessageInfo messageInfo;

    public PayPocket()
    {
        super();
    }
    
    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public MessageInfo getMessageInfo()
    {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo)
    {
        this.messageInfo = messageInfo;
    }
    
}
