/*
 * Runnable that acts only when the grid holds no video texture yet. It takes the grid's first
 * child after the header rows and stores that child's VideoTexture and list position. It then
 * starts video if enough of the item is on screen.
 */
package com.netease.engagement.view;

import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.meida.view.VideoTexture;
import com.netease.share.sticker.util.DisplayInfo;

class VideoAutoPlayRunnable implements Runnable {
    final GridViewWithHeaderAndFooter footer;

    VideoAutoPlayRunnable(GridViewWithHeaderAndFooter grid) {
        this.footer = grid;
    }

    @Override
    public void run() {
        if (footer.videoTexture != null)
            return;
        footer.currentVideoChild = footer.getChildAt(footer.getHeaderViewCount());
        if (footer.currentVideoChild == null)
            return;
        footer.videoTexture = (VideoTexture) footer.getChildAt(footer.getHeaderViewCount()).findViewById(R.id.dynamic_media_video);
        if (footer.videoTexture == null)
            return;
        // First visible position 3 with one header gives 1; smaller values clamp to 0.
        footer.videoPosition = Math.max(0, footer.getFirstVisiblePosition() - 1 - footer.getHeaderViewCount());
        RelativeLayout senderLayout = (RelativeLayout) footer.currentVideoChild.findViewById(R.id.dynamic_sender_layout);
        int freeSpace = DisplayInfo.screenHeight - (footer.currentVideoChild.getTop() + (senderLayout == null ? 0 : senderLayout.getMeasuredHeight()));
        // Starts video if more than half the texture height fits. A screen of 1920, top of 1200
        // and sender of 120 leave 600, which is more than 800 / 2.
        if (freeSpace > footer.videoTexture.getMeasuredHeight() / 2)
            footer.startVideo();
    }
}
