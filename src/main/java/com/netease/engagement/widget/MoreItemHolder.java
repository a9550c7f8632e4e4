/*
 * Holds the views of one item shown by a ChatMoreView, together with a reference back to that
 * ChatMoreView.
 */
package com.netease.engagement.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoreItemHolder {
    public RelativeLayout container;
    public TextView itemText;
    public ImageView itemImage, markImage;

    final ChatMoreView chatMoreView;

    public MoreItemHolder(ChatMoreView view) {
        chatMoreView = view;
    }

}
