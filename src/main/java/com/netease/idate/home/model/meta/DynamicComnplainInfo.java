/*
 * Mutable holder for one complaint: a type code, the post id, a target type and free text.
 * ComplainPresenter reads every field to build the complaint request. It is Serializable, so
 * instances can be written out through Java serialization.
 */
package com.netease.idate.home.model.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class DynamicComnplainInfo implements Protectable, Serializable {
    private int mType;
    private long mPostId;
    private int mTargetType;
    private String mContent;

    /**
     * Stores the values as given and checks none of them, so content may be null.
     */
    public DynamicComnplainInfo(int type, long postid, int targetType, String content){
        this.mType = type;
        this.mPostId = postid;
        this.mTargetType = targetType;
        this.mContent = content;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public long getPostId() {
        return mPostId;
    }

    public void setPostId(long mPostId) {
        this.mPostId = mPostId;
    }

    public int getTargetType() {
        return mTargetType;
    }

    public void setTargetType(int mTargetType) {
        this.mTargetType = mTargetType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }
}
