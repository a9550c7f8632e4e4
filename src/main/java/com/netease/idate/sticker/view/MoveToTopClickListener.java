/*
 * When the move-to-top button is tapped, sends the adapter's sorted list of selected ids to the
 * presenter's uploadFaces call.
 */
package com.netease.idate.sticker.view;

import android.view.View;

class MoveToTopClickListener implements View.OnClickListener {
    final MyStickersFragment fragment;

    MoveToTopClickListener(MyStickersFragment myStickersFragment) {
        fragment = myStickersFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.uploadFaces(fragment.adapter.getSortedSelectedIds());
    }
}
