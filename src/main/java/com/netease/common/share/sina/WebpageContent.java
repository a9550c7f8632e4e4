/*
 * Text-plus-webpage share payload that always reports TYPE_PIC_TEXT, so WeiboShareApi sends it as
 * a multi-message with a text object and a webpage card built from its title, description, link
 * and thumbnail.
 */
package com.netease.common.share.sina;

import java.io.Serializable;

public class WebpageContent extends ShareContent implements Serializable{
    /** 分享的标题 */
    private String title;

    /** 分享的描述 */
    private String description;

    /**
     * Returned by getText and sent as the post's text object, kept apart from description.
     */
    private String text;

    /** 点击进行跳转的网页 */
    private String actionUrl;

    private int imageResId;

    /**
     * Package-private; createWebpageObject reads it directly as the card's thumbnail bytes.
     */
    byte[] thumbData;

    public WebpageContent(String title, String description, String actionUrl, byte[] thumbData, String text) {
        super();
        this.title = title;
        this.description = description;
        this.actionUrl = actionUrl;
        this.thumbData = thumbData;
        this.text = text;
    }

    @Override
    protected String getDescription() {
        return description;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getActionUrl() {
        return actionUrl;
    }

    @Override
    protected int getImageResId() {
        return imageResId;
    }

    @Override
    protected int getType() {
        return ShareContent.TYPE_PIC_TEXT;
    }

    public String getText() {
        return text;
    }
}
