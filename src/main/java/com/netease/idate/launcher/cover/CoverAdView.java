/*
 * Contract the presenter drives: showCover gets a present, unexpired cover, and skipCover is
 * called when no cover can be used.
 */
package com.netease.idate.launcher.cover;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.CoverAdPic;

public interface CoverAdView extends BaseCallback {

    public void showCover(CoverAdPic cover);

    public void skipCover();
}
