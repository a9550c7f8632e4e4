package com.netease.common.share.tencent;

import com.netease.common.share.SharePlatform;
import com.netease.common.share.sohu.SohuPlatformClient;

/**
 * Shares to Tencent: a status text with an optional picture, posted as SohuPlatformClient posts it.
 */
public class TencentPlatformClient extends SohuPlatformClient {
    public TencentPlatformClient() {
        super(SharePlatform.Tencent, "https://graph.qq.com/t/add_t", "https://graph.qq.com/t/add_pic_t");
    }
}
