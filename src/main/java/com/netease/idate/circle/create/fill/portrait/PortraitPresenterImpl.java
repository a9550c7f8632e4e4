/*
 * Loads system portraits through IdateApi and caches them in the package-visible portraits field,
 * which both callback classes overwrite when a response arrives. A request is made only while the
 * cache is empty, and later calls reuse the cache.
 */
package com.netease.idate.circle.create.fill.portrait;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.SysPortraitInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PortraitPresenterImpl implements PortraitPresenter {

    PortraitView view;
    List<SysPortraitInfo> portraits = new ArrayList<>();

    public PortraitPresenterImpl(PortraitView view) {
        this.view = view;
    }

    @Override
    public void loadPortraits(int count) {
        // An empty cache starts a fetch whose callback shows the result; otherwise the cached list
        // is shown at once.
        if (portraits.isEmpty()) {
            fetchPortraits(count);
        } else {
            view.showPortraits(portraits);
        }
    }

    @Override
    public void loadRandomPortrait(int count) {
        if (portraits.isEmpty()) {
            IdateApi.getInstance().getSysPortraitList(count, new RandomPortraitCallback(this));
        } else {
            // The list is non-empty here, so nextInt(size) returns an index from 0 to size-1, for
            // example 0 to 4 for five portraits.
            int index = Math.abs(new Random().nextInt(portraits.size()));
            view.showRandomPortrait(portraits.get(index));
        }
    }

    private void fetchPortraits(int count) {
        IdateApi.getInstance().getSysPortraitList(count, new PortraitFetchCallback(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
