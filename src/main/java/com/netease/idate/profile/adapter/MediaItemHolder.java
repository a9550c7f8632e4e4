/*
 * Holds the views of one lock page built by MediaPagerAdapter.createImageItem, which fills every
 * field and tags the page with this holder. The regular and VIP groups look up the same child ids
 * inside two different unlock views. createImageItem makes exactly one of the two unlock views
 * visible.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.idate.common.widget.UnLockView;

import uk.co.senab.photoview.PhotoView;

class MediaItemHolder {
    final MediaPagerAdapter owner;
    PhotoView photoView;

    TextView certPhotoTips;

    View videoTipContainer;

    TextView videoDuration;

    View videoPlayCover;

    LinearLayout praiseLayout;

    TextView praiseIcon;

    TextView praiseNum;

    LinearLayout unlikeLayout;

    TextView unlikeIcon;

    TextView unlikeNum;

    public ProgressBar progressBar;

    View iconPlay;

    UnLockView lockView;

    LinearLayout giftSendLayout;
    LinearLayout coinLayout;
    ImageView giftIcon;

    UnLockView vipLockView;
    LinearLayout vipGiftSendLayout;
    LinearLayout vipCoinLayout;
    ImageView vipGiftIcon;

    MediaItemHolder(MediaPagerAdapter owner) {
        this.owner = owner;
    }
}
