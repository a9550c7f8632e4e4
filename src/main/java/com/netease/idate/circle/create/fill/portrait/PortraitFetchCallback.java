/*
 * Handles the answer to the portrait-list request made by PortraitPresenterImpl, storing the list
 * on the presenter and then showing the presenter's list in its view.
 */
package com.netease.idate.circle.create.fill.portrait;

import com.netease.idate.net.request.RequestCallback;
import com.netease.service.protocol.meta.SysPortraitListResult;

import java.util.Arrays;

class PortraitFetchCallback extends RequestCallback<SysPortraitListResult> {

    final PortraitPresenterImpl presenter;

    PortraitFetchCallback(PortraitPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String s, SysPortraitListResult data) {
        // A null result or list keeps the earlier list, so the view still gets the cached
        // portraits.
        if (data != null && data.getSysPortraitList() != null) {
            presenter.portraits = Arrays.asList(data.getSysPortraitList());
        }
        presenter.view.showPortraits(presenter.portraits);
    }

    @Override
    protected void onError(int i, String s) {
        // Errors also show the cached list, which may be empty.
        presenter.view.showPortraits(presenter.portraits);
    }

}
