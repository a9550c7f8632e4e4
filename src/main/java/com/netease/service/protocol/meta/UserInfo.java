/*
 * Profile of one user held in public fields, which callers may read or assign directly; a few
 * getters wrap the most used ones. The Parcelable form is the JSON text: writeToParcel writes
 * toJsonString's output as one string, and CREATOR parses that string back into a new UserInfo
 * with Gson. hasVideo is derived from videoIntroduce, and generateUserInfo fills a handful of
 * fields with random values.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Protectable, Serializable, android.os.Parcelable {

    public String nick;
    public String portraitUrl192;
    public long uid;
    public String account;
    public int accountPoint;
    public int age;
    public List<UserTaskInfo> badgeList;
    public long birthday;
    public int bust;
    public int certStatus;
    public int city;
    public String cityName;
    public long coinBalance;
    public int constellation;
    public String countryName;
    public int crownId;
    public int cup;
    public int district;
    public int duration;
    public int[] favorDate;
    public boolean hasPortrait;
    public boolean hasVideoAuth;
    public int height;
    public int hip;
    public int[] hobby;
    public int income;
    public String introduce;
    public int introduceType;
    public boolean isAbroad;
    public boolean isNew;
    public boolean isVip;
    public int level;
    public String levelName;
    public boolean modifyBirthday;
    public int nextLevel;
    public long nextUsercp;
    public int photoCount;
    public String portraitUrl;
    public int privatePhotoCount;
    public int privateVideoCount;
    public int province;
    public int satisfiedPart;
    public int sex;
    public String shareOutUrl;
    public int[] skill;
    public long usercp;
    public String videoCover;
    public String videoIntroduce;
    public long vipEndTime;
    public int vipLevel;
    public String voiceIntroduce;
    public int waist;
    public int weight;
    public int giftCount;
    public int portraitStatus;
    public String portraitTips;

    public String getNick() {
        return nick;
    }

    public String getPortraitUrl192() {
        return portraitUrl192;
    }

    public long getUid() {
        return uid;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    /**
     * TextUtils.isEmpty counts null as empty, so the result is false when videoIntroduce is null
     * or has no characters.
     */
    public boolean hasVideo() {
        return !android.text.TextUtils.isEmpty(videoIntroduce);
    }

    /**
     * A fresh Gson serializes every non-transient field, nested badgeList and int arrays included;
     * a null argument gives the text null instead of an exception.
     */
    public static String toJsonString(UserInfo userInfo) {
        return new com.google.gson.Gson().toJson(userInfo);
    }

    /** A user with random values, for the debug test data. */
    public static UserInfo generateUserInfo() {
        java.util.Random r = new java.util.Random();
        UserInfo user = new UserInfo();
        // Bounds of the random values: uid 0 to 99999999, sex 0 or 1, age 18 plus 0..19 so 18 to
        // 37, level 0 to 3; every other field keeps its Java default.
        user.uid = r.nextInt(100000000);
        user.nick = DebugData.getText();
        user.sex = r.nextInt(2);
        user.age = 18 + r.nextInt(20);
        user.level = r.nextInt(4);
        user.portraitUrl = DebugData.getUserImage();
        user.portraitUrl192 = DebugData.getUserImage();
        return user;
    }

    /** The parcel carries the user as its JSON form. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The whole object travels as a single string, so createFromParcel must read exactly one
        // string back or the parcel would be misread.
        dest.writeString(toJsonString(this));
    }

    public static final android.os.Parcelable.Creator<UserInfo> CREATOR = new android.os.Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(android.os.Parcel source) {
            // The result is built from the JSON, so it is a separate object from the one that was
            // written.
            return new com.google.gson.Gson().fromJson(source.readString(), UserInfo.class);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
