/* Stand-in for the Weibo SDK (not served by a registry); called members only. */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    @Override
    boolean checkArgs() {
        return multiMessage != null && multiMessage.checkArgs();
    }
}
