/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by a registry: the served opensdk has other packages); called members only. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** What the app's WXEntryActivity implements: WeChat's requests to the app and its answers. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
