package com.netease.idate.setting.view;

/**
 * Two callbacks reload from the start through onFirstVisible, and the third asks the presenter for
 * the next page.
 */
class ReceiveRefreshListener implements com.handmark.pulltorefresh.library.f {
    
    final ReceiveGiftFragment owner;

    ReceiveRefreshListener(ReceiveGiftFragment tHIS) {
        owner = tHIS;
    }

    @Override
    public void a() {
        this.owner.onFirstVisible();
    }

    @Override
    public void G_() {
        this.owner.onFirstVisible();
    }

    @Override
    public void c() {
        this.owner.dataLoader.loadMore();
    }
}
