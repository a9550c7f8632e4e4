/*
 * Holds one award's details: the award itself, its comments, a joined-users list, counts and a
 * tips text. Only awardInfo and joinList have setters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AwardDetails implements Protectable, Serializable {

    private AwardInfo awardInfo;
    private List<CommentInfo> commentList;
    private int count;
    /**
     * Typed as ArrayList<Object>, so readers must cast each element. setJoinList stores the given
     * list reference itself, so later changes by the caller show through here.
     */
    private ArrayList<Object> joinList;
    private String tips;
    private int totalCount;

    public AwardInfo getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(AwardInfo awardInfo) {
        this.awardInfo = awardInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * object.
     */
    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Object> getJoinList() {
        return joinList;
    }

    public void setJoinList(ArrayList<Object> joinList) {
        this.joinList = joinList;
    }

    public String getTips() {
        return tips;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
