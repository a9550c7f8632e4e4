package com.netease.common.share.renren;

import com.netease.common.share.SharePlatform;
import com.netease.common.share.sohu.SohuPlatformClient;

/**
 * Shares to Renren: a status text with an optional picture, posted as SohuPlatformClient posts it.
 */
public class RenrenPlatformClient extends SohuPlatformClient {
    public RenrenPlatformClient() {
        super(SharePlatform.Renren, "https://api.renren.com/v2/status/put", "https://api.renren.com/v2/photo/upload");
    }
}
