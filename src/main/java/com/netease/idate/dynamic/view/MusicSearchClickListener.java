/*
 * Opens the music search screen when tapped, passing the sending activity and the fixed code 4126.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.idate.music.search.MusicSearchActivity;

class MusicSearchClickListener implements View.OnClickListener {
    final ActivitySendDynamic activity;

    MusicSearchClickListener(ActivitySendDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MusicSearchActivity.start(activity, 4126); // 搜索音乐
    }
}
