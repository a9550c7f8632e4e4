/*
 * Callback a gif view fires when its playback ends, passing its list index.
 */
package com.netease.idate.image.view;

public interface GifFinishListener {

    public void onGifFinished(int listIndex);
}
