/*
 * Receives the item whose description a music row reports as chosen.
 */
package com.netease.idate.music.view;

import com.netease.service.protocol.meta.MusicItem;

public interface MusicSelectListener {
    void onMusicSelected(MusicItem item);
}
