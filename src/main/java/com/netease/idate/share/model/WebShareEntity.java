package com.netease.idate.share.model;

/**
 * A web page share waiting to be reported (kept as JSON in the settings): the page, the share type
 * and the channel it went to.
 */
public class WebShareEntity {

    private int type;

    private String url;

    private String channel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
