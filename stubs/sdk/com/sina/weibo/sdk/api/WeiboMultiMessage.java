/* Stand-in for the Weibo SDK (not served by a registry); called members only. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    public boolean checkArgs() {
        return (textObject != null && textObject.checkArgs())
                || (imageObject != null && imageObject.checkArgs())
                || (mediaObject != null && mediaObject.checkArgs());
    }
}
