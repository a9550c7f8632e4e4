/* Stand-in for the Yixin SDK im.yixin.sdk (not served by a registry); called members only. */
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;

    @Override
    public boolean verifyData() {
        return webPageUrl != null && webPageUrl.length() > 0;
    }
}
