/*
 * Callback fired once a lyric file has been parsed into its list.
 */
package com.netease.util;

public interface LyricLoadListener
{
    public void onLyricLoaded();
}
