/*
 * Holds one bound share-platform account: its tokens, expiry, bind time, user fields, state and
 * extra JSON. An account can be built from a database cursor, from an Android Parcel, or fresh for
 * a platform. The Parcel constructor and writeToParcel must keep the same field order. The cursor
 * constructor reads columns in the order of columnNames, starting at a caller-given offset.
 * Sorting compares only the platform's numeric value.
 */
package com.netease.common.share;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 让ShareAccount实现Comparable接口，可以实现有序。<br/>
 * 比较规则：从小到大。
 */
public class ShareAccount implements Parcelable, Comparable {

    /**
     * Column order of the account table; the cursor constructor relies on it, reading entry i at
     * startColumn + i.
     */
    protected static String[] columnNames = {
            "skey",
            "type",
            "access_t",
            "refresh_t",
            "expires",
            "bind_t",
            "name",
            "userid",
            "profile",
            "domain",
            "state",
            "json"
    };

    /**
     * Required by the Parcelable contract; ShareAccountCreator builds each instance through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ShareAccount> CREATOR
            = new ShareAccountCreator();

    @Override
    public int compareTo(Object another) {
        return comparePlatform((ShareAccount) another);
    }

    /**
     * startColumn lets the account be read from a wider query. Offset 0 (skey) is not read, so
     * reading starts at startColumn + 1 with the type column.
     */
    public ShareAccount(Cursor cursor, int startColumn) {
        // 列序号与columnNames对应
        this.platform = SharePlatform.fromValue(cursor.getInt(startColumn + 1));
        this.accessToken = cursor.getString(startColumn + 2);
        this.refreshToken = cursor.getString(startColumn + 3);
        this.expires = cursor.getLong(startColumn + 4);
        this.bindTime = cursor.getLong(startColumn + 5);
        this.name = cursor.getString(startColumn + 6);
        this.userId = cursor.getString(startColumn + 7);
        this.profile = cursor.getString(startColumn + 8);
        this.domain = cursor.getString(startColumn + 9);
        this.state = cursor.getInt(startColumn + 10);
        this.json = cursor.getString(startColumn + 11);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other corrupts every field read after the change.
     */
    public ShareAccount(Parcel in) {
        this.platform = SharePlatform.fromValue(in.readInt());
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.expires = in.readLong();
        this.bindTime = in.readLong();
        this.name = in.readString();
        this.userId = in.readString();
        this.profile = in.readString();
        this.domain = in.readString();
        this.state = in.readInt();
        this.json = in.readString();
    }

    /**
     * Used for a new binding: bindTime is set to the current time in milliseconds. Every other
     * field keeps its default (null strings, zero numbers, state 0), so isInvalid returns false.
     */
    public ShareAccount(SharePlatform platform) {
        bindTime = System.currentTimeMillis();
        this.platform = platform;
    }

    public static String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Orders by platform value only, so two accounts of the same platform compare as 0; for
     * example, values 3 and 5 give -1. A null platform on either side throws NullPointerException.
     */
    public int comparePlatform(ShareAccount another) {
        int myId = this.platform.getValue();
        int otherId = another.platform.getValue();
        int relate = 0;

        if (myId > otherId) {
            relate = 1;
        } else if (myId < otherId) {
            relate = -1;
        }

        return relate;
    }

    /**
     * 账号的有效性
     */
    public boolean isInvalid() {
        // Only a negative state marks the account invalid; 0, the default for a newly created
        // account, counts as valid.
        return state < 0;
    }

    /**
     * 获取认证码
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Return the platform type.
     */
    public SharePlatform getPlatform() {
        return platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The platform is written as its int value and restored with SharePlatform.fromValue, so
        // the value must map back to a platform.
        dest.writeInt(platform.getValue());
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeLong(expires);
        dest.writeLong(bindTime);
        dest.writeString(name);
        dest.writeString(userId);
        dest.writeString(profile);
        dest.writeString(domain);
        dest.writeInt(state);
        dest.writeString(json);
    }

    private String accessToken;
    private String refreshToken;
    private String name;
    private String userId;
    private String profile;

    private int state;

    /**
     * token过期时间
     */
    private long expires;

    /**
     * 绑定时的时间
     */
    private long bindTime;

    /**
     * 服务域名
     */
    private String domain;

    /**
     * 扩展信息
     */
    private String json;

    private boolean enabled = true;
    private SharePlatform platform;
}
