/*
 * Carries one playback request: the view that renders video, the callback that receives progress,
 * the URL to play and two position numbers, all settable after construction. VideoTextureListener
 * reads the URL and the long position from PlayerCenter's current meta to build a play request.
 */
package com.netease.idate.meida.model;

import com.netease.idate.common.widget.Protectable;
import com.netease.idate.meida.PlaybackCallback;
import com.netease.idate.meida.player.IVideoTexture;

import java.io.Serializable;

/**
 * VideoMeta, 一个带有播放信息的载体
 */
public class VideoMeta implements Protectable, Serializable {
    private IVideoTexture mIVideoTexture;
    private PlaybackCallback mIPlayerViewController;
    private String mPlayUrl;
    /**
     * VideoTextureListener copies this value into DynamicInfo.id when it rebuilds a play request.
     */
    private long position;
    private int mPlayPosition;


    public VideoMeta(IVideoTexture videoTexture, PlaybackCallback controller, String playUrl, long position, int playPosition) {
        mIVideoTexture = videoTexture;
        mIPlayerViewController = controller;
        mPlayUrl = playUrl;
        this.position = position;
        mPlayPosition = playPosition;
    }

    /**
     * Leaves mPlayPosition at its default of 0.
     */
    public VideoMeta(IVideoTexture videoTexture, PlaybackCallback controller, String playUrl, long position) {
        mIVideoTexture = videoTexture;
        mIPlayerViewController = controller;
        mPlayUrl = playUrl;
        this.position = position;
    }

    public PlaybackCallback getIPlayerViewController() {
        return mIPlayerViewController;
    }

    public void setIPlayerViewController(PlaybackCallback mIPlayerViewController) {
        this.mIPlayerViewController = mIPlayerViewController;
    }

    public IVideoTexture getIVideoTexture() {
        return mIVideoTexture;
    }

    public void setIVideoTexture(IVideoTexture mIVideoTexture) {
        this.mIVideoTexture = mIVideoTexture;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Takes an int, so only int-range values can be set here, while the constructors accept any
     * long.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int mPlayPosition) {
        this.mPlayPosition = mPlayPosition;
    }
}
