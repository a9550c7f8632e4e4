/* Stand-in for the Yixin SDK im.yixin.sdk (not served by a registry); called members only. */
package im.yixin.sdk.api;

public interface IYXAPI {
    boolean registerApp();

    void unRegisterApp();

    boolean isYXAppInstalled();

    boolean sendRequest(BaseReq req);
}
