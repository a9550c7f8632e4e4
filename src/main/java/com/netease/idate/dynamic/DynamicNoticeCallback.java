/*
 * Names a list callback specialised to DynamicNoticeInfo items; it adds no methods.
 */
package com.netease.idate.dynamic;

import com.netease.idate.common.callback.ListCallback;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

public interface DynamicNoticeCallback extends ListCallback<DynamicNoticeInfo> {
}
