/*
 * Receives the combined black list rows and whether more pages remain. Progress callbacks come
 * from BaseCallback.
 */
package com.netease.idate.setting.presenter;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.BlackListBean;

import java.util.List;

/**
 * @用途: 黑名单view接口
 */
public interface BlackListView extends BaseCallback {

    void showBlackList(List<BlackListBean.BlackListUserInfo> users, boolean hasMore);

}
