/*
 * Compact form of a post (ids, type, text, time and allowPia) passed between components as a
 * Parcel. The constructor reads the fields in the same order writeToParcel writes them, id before
 * uid, so any new field must be added at the same place in both.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态内容
 *
 */
public class DynamicShortInfo implements Parcelable {
    // 发表用户id
    public long uid;
    // 动态id
    public long id;
    // 动态类型
    public int type;
    // 动态内容
    public String text;
    // 动态上传时间戳
    public long time;
    // {1: 可以触发表白 , 其他: 不能触发表白 }
    public int allowPia;

    /**
     * CREATOR
     */
    public static final Creator<DynamicShortInfo> CREATOR = new Creator<DynamicShortInfo>() {
        @Override
        public DynamicShortInfo createFromParcel(Parcel source) {
            return new DynamicShortInfo(source);
        }

        @Override
        public DynamicShortInfo[] newArray(int size) {
            return new DynamicShortInfo[size];
        }
    };

    /**
     * The only constructor shown, package-private and used by CREATOR.
     */
    DynamicShortInfo(Parcel in) {
        id = in.readLong();
        uid = in.readLong();
        type = in.readInt();
        text = in.readString();
        time = in.readLong();
        allowPia = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(uid);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeLong(time);
        dest.writeInt(allowPia);
    }
}
