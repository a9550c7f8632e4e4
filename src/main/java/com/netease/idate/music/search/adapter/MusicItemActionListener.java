/*
 * Callbacks a result row makes for a tapped cover or a tapped row body.
 */
package com.netease.idate.music.search.adapter;

import com.netease.service.protocol.meta.MusicItem;

public interface MusicItemActionListener {
	void onPlay(MusicItem item);
	void onChoose(MusicItem item);
}
