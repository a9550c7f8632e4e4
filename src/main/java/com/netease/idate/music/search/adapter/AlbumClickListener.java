/*
 * Tapping the album cover asks the row's listener to play the bound track; rows with no listener
 * or no item yet are skipped.
 */
package com.netease.idate.music.search.adapter;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
	final MusicItemViewHolder holder;
	final MusicSearchAdapter adapter;

	AlbumClickListener(MusicItemViewHolder holder, MusicSearchAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null && holder.item != null) {
			holder.listener.onPlay(holder.item);
		}
	}
}
