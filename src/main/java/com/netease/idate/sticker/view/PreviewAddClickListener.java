/*
 * Uploads the previewed image by passing the fragment's imageUrl, which is the local path the
 * fragment was created with, to the presenter's uploadSticker.
 */
package com.netease.idate.sticker.view;

import android.view.View;

class PreviewAddClickListener implements View.OnClickListener {
    final StickerPreviewFragment fragment;

    PreviewAddClickListener(StickerPreviewFragment stickerPreviewFragment) {
        fragment = stickerPreviewFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.uploadSticker(fragment.imageUrl);
    }
}
