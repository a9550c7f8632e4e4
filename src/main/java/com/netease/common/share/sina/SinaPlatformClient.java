package com.netease.common.share.sina;

import com.netease.common.share.SharePlatform;
import com.netease.common.share.sohu.SohuPlatformClient;

/**
 * Shares to Sina: a status text with an optional picture, posted as SohuPlatformClient posts it.
 */
public class SinaPlatformClient extends SohuPlatformClient {
    public SinaPlatformClient() {
        super(SharePlatform.Sina, "https://api.weibo.com/2/statuses/update.json", "https://api.weibo.com/2/statuses/upload.json");
    }
}
