/*
 * Single callback for a click on a dynamic comment.
 */
package com.netease.idate.award;

import com.netease.service.protocol.meta.DynamicCommentInfo;

public interface DynamicCommentListener {
    public void onDynamicCommentClick(DynamicCommentInfo commentInfo);
}
