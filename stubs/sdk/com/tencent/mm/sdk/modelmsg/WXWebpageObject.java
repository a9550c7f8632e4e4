/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by a registry: the served opensdk has other packages); called members only. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && webpageUrl.length() > 0;
    }
}
