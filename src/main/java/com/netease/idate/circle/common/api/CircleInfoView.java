package com.netease.idate.circle.common.api;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.callback.BaseCallback;

/**
 * Receives the circle info once it was saved.
 */
public interface CircleInfoView extends BaseCallback {

    void onSaveSuccess(CircleInfo info);
}
