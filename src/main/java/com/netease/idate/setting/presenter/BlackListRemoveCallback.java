/*
 * Finishes a black list removal, running the TypedBidCallback handling first. On success it drops
 * the row locally, redraws with the updated list, ends progress and shows a toast. On error it
 * only ends progress.
 */
package com.netease.idate.setting.presenter;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.TypedBidCallback;
import com.netease.idate.common.EngagementApp;

/**
 * @用途: 移除黑名单回调
 */
class BlackListRemoveCallback extends TypedBidCallback {

    final BlackListPresenter presenter;

    /**
     * type and beBlack go to the superclass constructor. BlackListPresenter passes 1 and the uid.
     */
    BlackListRemoveCallback(BlackListPresenter presenter, int type, long beBlack) {
        super(type, beBlack);
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        super.onData(code, message, data);

        // Drops the row for the uid this request removed, then redraws with the updated list.
        presenter.removeLocal(bid);

        presenter.view.showBlackList(presenter.blackList.getUserList(), presenter.hasMore());
        presenter.view.onFinish();

        ToastUtil.showToastRes(EngagementApp.getInstance(), R.string.black_list_remove_success);

    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);

        presenter.view.onFinish();
    }
}
