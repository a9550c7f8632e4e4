package com.netease.service.protocol.meta;

/**
 * A comment on a dynamic: the same comment as CommentInfo, with the placeholder flag set by its
 * caller.
 */
public class DynamicCommentInfo extends CommentInfo {

    public void setIsNoConment(boolean isNoConment) {
        this.noConment = isNoConment;
    }
}
