/*
 * Click handler that opens the pia choice screen with the party title and the fragment title. It
 * passes a new PiaChangeListener, so edits made there update the fragment's photo pia list.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.idate.dynamic.view.ActivityChoiceDynamicPia;

class PiaPickClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    PiaPickClickListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View clickedView) {
        ActivityChoiceDynamicPia.start(this.fragment.context,
                new PiaChangeListener(this),
                this.fragment.presenter.listInfo.getPiatyInfo().getTitle(),
                this.fragment.title);
    }
}
