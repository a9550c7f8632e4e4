/*
 * Presenter contract for the friends' dynamics screen; it adds nothing to BasePresenter.
 */
package com.netease.idate.circle.friendsdynamic.contract;

import com.netease.idate.common.presenter.BasePresenter;

public interface FriendsDynamicPresenter extends BasePresenter {

}
