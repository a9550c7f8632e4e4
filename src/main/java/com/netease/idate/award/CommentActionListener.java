/*
 * Receives clicks on a comment, and the row positions that CommentAdapter reports while binding.
 */
package com.netease.idate.award;

import com.netease.service.protocol.meta.CommentInfo;

public interface CommentActionListener {
	public void onCommentClick(CommentInfo comment);
	public void onCommentPositionClick(int position);
}
