package com.netease.service.db.account;

/**
 * One row of the account table, as AccountManager reads and writes it.
 */
public class AccountRecord {
    public String userId;
    public String mailAccount;
    public String account;
    public String pwd;
    public String token;
    public String nickname;
    public String avatar;
    public boolean hasAvatar;
    public int sex;
    public int type;
    public boolean isVip;
    public int vipLevel;
    public int provinceId;
    public int cityId;
    public int districtId;
    public int publicPicCount;
    public int privatePicCount;
    public boolean lastLogin;
}
