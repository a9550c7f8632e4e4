/* Stand-in for the Yixin SDK im.yixin.sdk (not served by a registry); called members only. */
package im.yixin.sdk.api;

public class YXMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public interface YXMessageData {
        boolean verifyData();
    }
}
