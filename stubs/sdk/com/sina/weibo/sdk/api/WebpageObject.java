/* Stand-in for the Weibo SDK (not served by a registry); called members only. */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;

    @Override
    public boolean checkArgs() {
        return actionUrl != null && actionUrl.length() > 0;
    }
}
