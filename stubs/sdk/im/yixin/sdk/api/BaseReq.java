/* Stand-in for the Yixin SDK im.yixin.sdk (not served by a registry); called members only. */
package im.yixin.sdk.api;

public abstract class BaseReq {
    public String transaction;

    public abstract boolean checkArgs();
}
