/*
 * Carries one task's data in public fields and lets Android pass it between components through a
 * Parcel, besides marking it Serializable. writeToParcel and the Parcel constructor must handle
 * the same thirteen fields in the same order, because a Parcel holds values without names. The
 * only declared constructor takes a Parcel, so other code builds instances through CREATOR.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class UserTaskInfo implements Parcelable, Protectable, Serializable {
    public int taskId;
    public String name;
    public String detail;
    public String rewardName;
    public String reward;
    public String progressTitle;
    public int targetCount;
    public int progress;
    public int status;
    public String linkName;
    public String linkPage;
    public String tips;
    public String icon;

    /**
     * Reads in the exact order writeToParcel writes: taskId, five strings, three ints, then four
     * strings. A new field must go at the same position in both methods, or every later value
     * shifts.
     */
    protected UserTaskInfo(Parcel in) {
        this.taskId = in.readInt();
        this.name = in.readString();
        this.detail = in.readString();
        this.rewardName = in.readString();
        this.reward = in.readString();
        this.progressTitle = in.readString();
        this.targetCount = in.readInt();
        this.progress = in.readInt();
        this.status = in.readInt();
        this.linkName = in.readString();
        this.linkPage = in.readString();
        this.tips = in.readString();
        this.icon = in.readString();
    }

    /**
     * Returns 0 because the flattened form holds only ints and strings and no special objects such
     * as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskId);
        dest.writeString(this.name);
        dest.writeString(this.detail);
        dest.writeString(this.rewardName);
        dest.writeString(this.reward);
        dest.writeString(this.progressTitle);
        dest.writeInt(this.targetCount);
        dest.writeInt(this.progress);
        dest.writeInt(this.status);
        dest.writeString(this.linkName);
        dest.writeString(this.linkPage);
        dest.writeString(this.tips);
        dest.writeString(this.icon);
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel defers to
     * the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<UserTaskInfo> CREATOR = new Creator<UserTaskInfo>() {
        @Override
        public UserTaskInfo createFromParcel(Parcel source) {
            return new UserTaskInfo(source);
        }

        @Override
        public UserTaskInfo[] newArray(int size) {
            return new UserTaskInfo[size];
        }
    };
}
