/*
 * This handler is bound to the looper given at construction and runs on it. It ignores the message
 * content and pushes the view's current lyric list into the adapter.
 */
package com.netease.idate.chat.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LyricHandler extends Handler {
    final LyricView lyricView;

    LyricHandler(LyricView lyricView, Looper myLooper) {
        super(myLooper);
        this.lyricView = lyricView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 歌词解析好了
        lyricView.lyricAdapter.setLyrics(lyricView.lyrics);
    }
}
