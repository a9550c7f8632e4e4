/*
 * Holds a list of DynamicCommentInfo entries with a count and a totalCount. Both numbers are
 * stored separately from the list, so replacing the list with setCommentList leaves them
 * unchanged; only totalCount has a setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicCommentList implements Protectable, Serializable {

    private ArrayList<DynamicCommentInfo> commentList;
    private int count;
    private int totalCount;

    public ArrayList<DynamicCommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<DynamicCommentInfo> commentList) {
        this.commentList = commentList;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
