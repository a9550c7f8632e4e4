/*
 * Lookup contract for a stored share account, by key and platform.
 */
package com.netease.common.share.bind;

import com.netease.common.share.ShareAccount;
import com.netease.common.share.SharePlatform;

public interface ShareBindingStore {
    ShareAccount find(final String key, final SharePlatform platform);
}
