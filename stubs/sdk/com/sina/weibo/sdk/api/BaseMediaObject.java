/* Stand-in for the Weibo SDK (not served by a registry); called members only. A shared media object. */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;

    public abstract boolean checkArgs();
}
