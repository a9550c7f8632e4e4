package com.netease.common.share.kaixin;

import com.netease.common.share.SharePlatform;
import com.netease.common.share.sohu.SohuPlatformClient;

/**
 * Shares to Kaixin: a status text with an optional picture, posted as SohuPlatformClient posts it.
 */
public class KaixinPlatformClient extends SohuPlatformClient {
    public KaixinPlatformClient() {
        super(SharePlatform.Kaixin, "https://api.kaixin001.com/records/add.json", "https://api.kaixin001.com/records/add.json");
    }
}
