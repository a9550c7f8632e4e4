/* Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by a registry: the served opensdk has other packages); called members only. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** A WeChat sign-in request (the scope asked for and a state echoed back) and its answer (a code). */
public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public boolean checkArgs() {
            return scope != null && scope.length() > 0;
        }
    }

    public static class Resp extends BaseResp {
        public static final int TYPE = 1;

        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
