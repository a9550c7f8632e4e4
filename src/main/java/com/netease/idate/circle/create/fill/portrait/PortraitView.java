/*
 * Declares the view side of the portrait presenter, which receives either the full portrait list
 * or one picked portrait.
 */
package com.netease.idate.circle.create.fill.portrait;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.SysPortraitInfo;

import java.util.List;

public interface PortraitView extends BaseCallback {

    void showPortraits(List<SysPortraitInfo> portraitInfos);

    void showRandomPortrait(SysPortraitInfo portraitInfo);

}
