package com.netease.idate.chat.model.meta;

/**
 * A chat background change carried in a loop-back: type 0 clears it (default colour), 1 and 2
 * show the picture at url. An empty one tells that the download failed.
 */
public class BackgroundMsg {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
