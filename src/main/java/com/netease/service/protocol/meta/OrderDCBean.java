/*
 * Carries one purchase order as five mutable fields: type, pay platform, goods id, currency and
 * the yuan price. They are set together through the constructor or one at a time through setters,
 * and clone builds a new bean from the same five values.
 */
package com.netease.service.protocol.meta;

public class OrderDCBean
{
    /** 购买金币订单 */
    public static final String TYPE_BUY_COIN_ORDER = String.valueOf(0);
    /** 购买VIP订单 */
    public static final String TYPE_BUY_VIP_ORDER = String.valueOf(1);

    /** 支付平台 */
    private String mPayPlatform;
    /** 商品ID */
    private String mGoodId;
    /** 货币单位 */
    private String mCurrency;
    /** 0-购买金币 1-购买VIP */
    private String mType;
    /** rmb价格 */
    private double mRmb;

    /**
     * Type comes first here, unlike the field declarations. It is meant to be one of the two
     * constants, "0" for a coin order or "1" for a VIP order, but any string is stored as given.
     */
    public OrderDCBean(String type, String payPlatform, String goodId, String currency, double rmb)
    {
        mType = type;
        mPayPlatform = payPlatform;
        mGoodId = goodId;
        mCurrency = currency;
        mRmb = rmb;
    }

    public String getPayPlatform()
    {
        return mPayPlatform;
    }

    public void setPayPlatform(String payPlatform)
    {
        this.mPayPlatform = payPlatform;
    }

    public String getGoodId()
    {
        return mGoodId;
    }

    public void setGoodId(String goodId)
    {
        this.mGoodId = goodId;
    }

    public String getCurrency()
    {
        return mCurrency;
    }

    public void setCurrency(String currency)
    {
        this.mCurrency = currency;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        this.mType = type;
    }

    public double getRmb()
    {
        return mRmb;
    }

    public void setRmb(double rmb)
    {
        this.mRmb = rmb;
    }

    /**
     * Overrides Object.clone without calling super.clone, so it needs no Cloneable and throws
     * nothing. The copy shares the same String references, which cannot change because strings are
     * immutable.
     */
    @Override
    public OrderDCBean clone()
    {
        return new OrderDCBean(mType, mPayPlatform, mGoodId, mCurrency, mRmb);
    }
}
