/*
 * A list callback typed to award notice items, adding no methods.
 */
package com.netease.idate.award;

import com.netease.idate.common.callback.ListCallback;
import com.netease.service.protocol.meta.AwardNoticeInfo;

public interface AwardNoticeView extends ListCallback<AwardNoticeInfo> {


}
