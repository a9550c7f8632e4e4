/*
 * Starts circle creation from the search page's empty-view action, using the tapped view's
 * context. CircleSearchFragment finishes its activity when creation succeeds.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.idate.circle.create.CircleCreateSender;

class EmptyViewActionListener implements View.OnClickListener {

    final CircleSearchFragment owner;

    EmptyViewActionListener(CircleSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new CircleCreateSender(v.getContext()).send();
    }
}
