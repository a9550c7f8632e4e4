/*
 * Inflates one topic row, sets its height from the screen width, and fills it from a
 * TopicDataSource on each bind. The holder keeps the last provider and position, and its click
 * listener reads them to report a selection.
 */
package com.netease.idate.circle.create.topic;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.loadimage.ImageLoader;

public class TopicItemHolder {

    public TopicItemHolder(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_create_topic_item, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        Rect screenRect = PhoneUtils.getDisplayRect();
        int width = screenRect.width();
        // The height is 11/30 of the screen width, multiplying first so less is lost to integer
        // division; a width of 1080 gives 1080*11/30 = 396.
        params.height = width * 11 / 30;
        itemView.setLayoutParams(params);

        bottomLine = itemView.findViewById(R.id.topic_bottom_line);
        nameView = (TextView) itemView.findViewById(R.id.mTextViewTopicName);
        labelView = (TextView) itemView.findViewById(R.id.mTextViewLabel);
        iconView = (ImageView) itemView.findViewById(R.id.mLoadingImageViewTopic);

        // Each holder has one listener, which reads position at click time, so rebinding needs no
        // new listener.
        itemView.setOnClickListener(new TopicItemClickListener(this));
    }

    private View itemView;
    private ImageView iconView;
    private TextView nameView;
    private TextView labelView;
    private View bottomLine;

    public View getItemView() {
        return itemView;
    }

    TopicDataSource provider;
    int position;

    public void bind(TopicDataSource provider, int position) {
        this.provider = provider;
        this.position = position;
        nameView.setText(this.provider.getTitle(position));
        StringBuilder sb = new StringBuilder("");
        // Each keyword is followed by two spaces, so keywords a and b become "a  b  "; an empty
        // array leaves the label empty.
        for (String name : this.provider.getKeywords(position)) {
            sb.append(name + "  ");
        }
        labelView.setText(sb.toString());
        ImageLoader.load(iconView, this.provider.getPicUrl(position));
        // The divider is hidden only on the last row, for example position 4 when the count is 5.
        bottomLine.setVisibility(position == this.provider.getCount()-1 ? View.INVISIBLE : View.VISIBLE);
    }

}
