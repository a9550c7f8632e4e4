/*
 * Click listener for one cell's checkbox in PictureAdapter. It flips that entry's choosed flag,
 * then reports host.countChosen() to host.updateSelectCount so the shown count matches the flags.
 */
package com.netease.idate.setting.adapter;

import android.view.View;

/**
 * @用途: 视频列表点击事件监听
 */
class VideoCheckListener implements View.OnClickListener {

    final PictureAdapter owner;

    final int position;

    VideoCheckListener(PictureAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.pictures.get(position).choosed = !owner.pictures.get(position).choosed;
        owner.host.updateSelectCount(owner.host.countChosen());
    }
}
