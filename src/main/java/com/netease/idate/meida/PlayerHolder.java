/*
 * Wraps one VideoHost, given at construction and never replaced.
 */
package com.netease.idate.meida;

/**
 * 把列表和播放它的视频的PlayerCenter放在一起
 */
public class PlayerHolder {
    private final VideoHost host;

    public PlayerHolder(VideoHost host) {
        this.host = host;
    }
}
