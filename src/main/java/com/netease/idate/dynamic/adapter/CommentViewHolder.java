/*
 * Caches the child views of one comment row, created by CommentAdapter.bindView and stored in the
 * row's tag; adapter links the holder back to its owner.
 */
package com.netease.idate.dynamic.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.engagement.view.HeadView;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;

public class CommentViewHolder {
    public LinearLayout noCommentLayout;

    public RelativeLayout commentLayout;
    public HyperTextView contentView;
    public HyperTextView userView;
    public TextView timeView;
    public HeadView portraitView;
    final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
