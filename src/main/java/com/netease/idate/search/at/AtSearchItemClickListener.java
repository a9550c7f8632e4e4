/*
 * Picks the row's contact on click by moving it to the front of the recents, which in turn returns
 * it as the screen's result.
 */
package com.netease.idate.search.at;

import android.view.View;

class AtSearchItemClickListener implements View.OnClickListener {

    final AtSearchViewHolder viewHolder;

    AtSearchItemClickListener(AtSearchViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Uses the position saved at bind time, since holders are recycled and rebound to other
        // rows.
        viewHolder.dataSource.addRecent(viewHolder.dataSource.getItem(viewHolder.position));
    }
}
