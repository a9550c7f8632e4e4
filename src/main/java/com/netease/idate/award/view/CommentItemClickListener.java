/*
 * Resets the fragment's stability counter on any list item click, so a stability-triggered bar
 * needs eight fresh unchanged positions.
 */
package com.netease.idate.award.view;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final AwardDetailFragment fragment;

    CommentItemClickListener(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.scrollStableCount = 0;
    }
}
