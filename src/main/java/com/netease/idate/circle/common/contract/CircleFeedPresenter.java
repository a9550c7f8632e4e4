package com.netease.idate.circle.common.contract;

import com.netease.idate.common.presenter.BasePresenter;

/**
 * 圈子动态列表的presenter
 */
public interface CircleFeedPresenter extends BasePresenter {
}
