/*
 * Handles a choice in the portrait source dialog by the clicked item's Integer tag. Tag 0 opens
 * the album with request code 4096, and tag 1 asks the portrait presenter for system portraits.
 * Any tag then dismisses and clears the dialog.
 */
package com.netease.idate.circle.create.fill;

import android.view.View;

import com.netease.idate.album.explorer.AlbumExplorer;

class PortraitSourceClickListener implements View.OnClickListener {

    final CircleCreateFillFragment fragment;

    PortraitSourceClickListener(CircleCreateFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 0:
                AlbumExplorer.start(fragment, 4096);
                break;
            case 1:
                fragment.portraitPresenter.loadPortraits(2);
                break;
        }
        // 关闭对话框
        fragment.portraitDialog.dismiss();
        fragment.portraitDialog = null;
    }
}
