/*
 * Caches the child views of one PictureAdapter cell. The adapter fills the fields once at
 * inflation and finds the holder again through the cell's view tag.
 */
package com.netease.idate.setting.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @用途: 视频图片控件持有者
 */
class VideoHolder {

    final PictureAdapter owner;

    ImageView photo;
    CheckBox checkBox;

    TextView unverifiedTip;

    RelativeLayout tipContainer;

    TextView unlockCount;

    TextView duration;

    LinearLayout unlockContainer;

    TextView addButton;

    ImageView playIcon;

    VideoHolder(PictureAdapter owner) {
        this.owner = owner;
    }

}
