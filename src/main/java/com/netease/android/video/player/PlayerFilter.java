/*
 * Predicate that decides whether a given BasePlayer is accepted.
 */
package com.netease.android.video.player;

public interface PlayerFilter {
	boolean accept(BasePlayer player);
}
