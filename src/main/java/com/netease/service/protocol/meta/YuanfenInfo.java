/*
 * Holds a checked flag, a send type, text, a voice URL and its duration. An instance can be filled
 * from a Gson JsonObject, copied field by field from another instance with set, or passed through
 * a Parcel.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class YuanfenInfo implements Parcelable {

    /**
     * 是否勾选了
     */
    public boolean isOpen = false;

    /**
     * 发送的类型
     */
    public int type;

    /**
     * 缘分圈文字
     */
    public String text;

    /**
     * 音频Url
     */
    public String voiceUrl;

    /**
     * 音频的长度
     */
    public int duration;

    /**
     * Copies all five fields from info, sharing its string references; info must not be null.
     */
    public void set(YuanfenInfo info) {
        isOpen = info.isOpen;
        type = info.type;
        text = info.text;
        voiceUrl = info.voiceUrl;
        duration = info.duration;
    }

    /**
     * Returns null for a null object, otherwise maps it with a new Gson on each call.
     */
    public static YuanfenInfo fromJson(JsonObject jo) {
        return jo == null ? null : new Gson().fromJson(jo, YuanfenInfo.class);
    }

    /**
     * isOpen is written boxed with writeValue, so it is read back with readValue and unboxed by
     * the cast. The field order must match writeToParcel.
     */
    YuanfenInfo(Parcel in) {
        isOpen = (boolean) in.readValue(boolean.class.getClassLoader());
        type = in.readInt();
        text = in.readString();
        voiceUrl = in.readString();
        duration = in.readInt();
    }

    /**
     * Leaves isOpen false and the other fields at their defaults.
     */
    public YuanfenInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isOpen);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeString(voiceUrl);
        dest.writeInt(duration);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<YuanfenInfo> CREATOR = new Parcelable.Creator<YuanfenInfo>() {
        @Override
        public YuanfenInfo createFromParcel(Parcel in) {
            return new YuanfenInfo(in);
        }

        @Override
        public YuanfenInfo[] newArray(int size) {
            return new YuanfenInfo[size];
        }
    };
}
