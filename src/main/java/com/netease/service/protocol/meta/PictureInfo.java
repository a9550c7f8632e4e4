/*
 * Describes one picture or video entry with public fields for URLs, counts, needCoins, status and
 * view flags, and can travel through an Android Parcel. Parceling writes the whole object as one
 * Gson JSON string, and CREATOR parses that string back, so every non-transient field makes the
 * round trip. The nested PictureInfoWrapper holds a single PictureInfo.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PictureInfo implements Protectable, Serializable, android.os.Parcelable {

    public boolean choosed;
    public String coverUrl;
    public int giftId;
    public long id;
    public boolean isViewed;
    public int needCoins;
    public String oldPrivateUrl;
    public String picUrl;
    public long praiseCount;
    public boolean praised;
    public String smallPicUrl;
    public boolean stateChanged;
    public int status;
    public long stepCount;
    public int type;
    public boolean unliked;
    public int unlockCount;
    public long videoDuration;
    public String videoUrl;

    /** The parcel carries the object as its JSON form. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Writes exactly one string, and createFromParcel reads exactly one. Anything else written
        // here must be read back in the same order there.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final android.os.Parcelable.Creator<PictureInfo> CREATOR = new android.os.Parcelable.Creator<PictureInfo>() {
        @Override
        public PictureInfo createFromParcel(android.os.Parcel source) {
            // A fresh Gson rebuilds the object from the string, so fields added later to the class
            // are carried without changing this code.
            return new com.google.gson.Gson().fromJson(source.readString(), PictureInfo.class);
        }

        @Override
        public PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    };

    public static class PictureInfoWrapper implements Protectable, Serializable {

        private PictureInfo pictureInfo;

        public PictureInfo getPictureInfo() {
            return pictureInfo;
        }
    }
}
