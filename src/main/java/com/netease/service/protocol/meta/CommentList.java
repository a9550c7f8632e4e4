/*
 * Holds a list of CommentInfo entries with a count and a total count, exposed through getters and
 * setters. The class is marked Protectable and Serializable.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentList implements Protectable, Serializable {

    /**
     * Null until setCommentList runs; the setter stores the caller's list reference, not a copy.
     */
    private ArrayList<CommentInfo> commentList;
    private int count;
    private int totalCount;

    public ArrayList<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    public int getCount() {
        return count;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
