/*
 * In multi-delete mode, flips the chosen flag of the picture on the visible page, then refreshes
 * the action bar checkbox and the chosen count.
 */
package com.netease.idate.album.viewer.view;

import android.view.View;

class ChooseClickListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    ChooseClickListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        int index = fragment.pager.getCurrentItem();
        fragment.pictureInfos.get(index).choosed=!fragment.pictureInfos.get(index).choosed;
        fragment.updateTitle(index);
        fragment.updateSelectCount(fragment.countChosen());
    }
}
