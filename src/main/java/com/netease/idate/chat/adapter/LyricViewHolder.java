/*
 * Holds a lyric row's text view in the row's tag so rebinding skips findViewById().
 */
package com.netease.idate.chat.adapter;

import android.widget.TextView;

public class LyricViewHolder {
    final LyricListAdapter adapter;
    public TextView lyricText;

    public LyricViewHolder(LyricListAdapter adapter) {
        this.adapter = adapter;
    }
}
