package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * Result of a red-packet claim. The error code sits beside the user and status data, and none of
 * these fields are cross-checked.
 */
public class JoinAward implements Protectable {

    /**
     * 获得红包的用户
     */
    private SmallPortraitInfo joinUser;
    /**
     * 红包用户列表主键
     */
    private long id;
    /**
     * 领取红包订单号
     */
    private long awarder;
    /**
     * 错误码
     */
    private int code;
    /**
     * 用户抢到红包的状态
     */
    private AwardJoinInfo joinInfo;

    /**
     * 获取code
     *
     * @return 返回 code。
     */
    public int getCode() {
        return code;
    }

    /**
     * 设置code
     *
     * @param code 要设置的 code。
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取joinUser
     *
     * @return 返回 joinUser。
     */
    public SmallPortraitInfo getJoinUser() {
        return joinUser;
    }

    /**
     * 设置joinUser
     *
     * @param joinUser 要设置的 joinUser。
     */
    public void setJoinUser(SmallPortraitInfo joinUser) {
        this.joinUser = joinUser;
    }

    /**
     * 获取id
     *
     * @return 返回 id。
     */
    public long getId() {
        return id;
    }

    /**
     * 设置id
     *
     * @param id 要设置的 id。
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 获取awarder
     *
     * @return 返回 awarder。
     */
    public long getAwarder() {
        // The order number for the claim, kept as a long. It stays 0 until set.
        return awarder;
    }

    /**
     * 设置awarder
     *
     * @param awarder 要设置的 awarder。
     */
    public void setAwarder(long awarder) {
        this.awarder = awarder;
    }

    /**
     * 获取joinInfo
     *
     * @return 返回 joinInfo。
     */
    public AwardJoinInfo getJoinInfo() {
        return joinInfo;
    }

    /**
     * 设置joinInfo
     *
     * @param joinInfo 要设置的 joinInfo。
     */
    public void setJoinInfo(AwardJoinInfo joinInfo) {
        this.joinInfo = joinInfo;
    }

}
