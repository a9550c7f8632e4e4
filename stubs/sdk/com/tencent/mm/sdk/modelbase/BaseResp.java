/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by a registry: the served opensdk has other packages); called members only. */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: its outcome (0 when done) and the request's kind. */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
