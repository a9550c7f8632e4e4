package com.netease.service.protocol.meta;

public class LoopBack {
    /**
     * -1 means no type has been set yet.
     */
    private int mType = -1; // 事件类型
    /**
     * Untyped payload, so readers must cast it to the type their event expects.
     */
    private Object mData = null; // 类型不定

    /**
     * 获取type
     *
     * @return 返回 type。
     */
    public int getType() {
        return mType;
    }

    /**
     * 设置type
     *
     * @param type 要设置的 type。
     */
    public void setType(int type) {
        mType = type;

    }

    /**
     * 获取data
     *
     * @return 返回 data。
     */
    public Object getData() {
        return mData;
    }

    /**
     * 设置data
     *
     * @param data 要设置的 data。
     */
    public void setData(Object data) {
        mData = data;
    }

}
