/*
 * Reports a row click to the data source as the selection of the holder's bound position; before
 * the first bind, the click does nothing.
 */
package com.netease.idate.circle.create.topic;

import android.view.View;

class TopicItemClickListener implements View.OnClickListener {

    final TopicItemHolder holder;

    TopicItemClickListener(TopicItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.provider != null) {
            holder.provider.selectTopic(holder.position);
        }
    }

}
