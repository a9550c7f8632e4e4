/* Stand-in for the Weibo SDK (not served by a registry); called members only. */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;

    abstract boolean checkArgs();
}
