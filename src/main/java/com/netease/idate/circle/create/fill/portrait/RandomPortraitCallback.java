/*
 * Handles the answer to the request that loadRandomPortrait makes when nothing is cached. It
 * stores the returned list on the presenter and shows one portrait picked from it.
 */
package com.netease.idate.circle.create.fill.portrait;

import com.netease.idate.net.request.RequestCallback;
import com.netease.service.protocol.meta.SysPortraitInfo;
import com.netease.service.protocol.meta.SysPortraitListResult;

import java.util.Arrays;
import java.util.Random;

class RandomPortraitCallback extends RequestCallback<SysPortraitListResult> {

    final PortraitPresenterImpl presenter;

    RandomPortraitCallback(PortraitPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String s, SysPortraitListResult data) {
        if (data != null && data.getSysPortraitList() != null) {
            presenter.portraits = Arrays.asList(data.getSysPortraitList());
        }
        // If the list is still empty, nothing is shown; otherwise the index runs from 0 to size-1,
        // for example 0 to 2 for three portraits.
        if (!presenter.portraits.isEmpty()) {
            int index = Math.abs(new Random().nextInt(presenter.portraits.size()));
            presenter.view.showRandomPortrait(presenter.portraits.get(index));
        }
    }

    /**
     * An error leaves the view and the cached list unchanged.
     */
    @Override
    protected void onError(int i, String s) {

    }

}
