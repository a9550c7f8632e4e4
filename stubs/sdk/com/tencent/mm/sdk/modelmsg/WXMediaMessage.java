/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by a registry: the served opensdk has other packages); called members only. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
        boolean checkArgs();
    }
}
