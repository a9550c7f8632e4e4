/*
 * Drives paged loading of advanced users. Each load shows loading on the view and requests the
 * current page, and UserPageCallback advances the page once a page is shown.
 */
package com.netease.idate.home.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.home.contract.AdvancedUserView;
import com.netease.idate.home.contract.HomeListView;

public class AdvancedUserPresenter implements HomeListView {
    /**
     * 1-based page to request next; UserPageCallback increments it and onStart resets it to 1.
     */
    int page = 1;

    AdvancedUserView view;

    public AdvancedUserPresenter(AdvancedUserView view) {
        this.view = view;

    }

    public void loadUsers() {
        view.onRequestStart();
            IdateApi.getInstance().loadAdvancedRecList(page, new UserPageCallback(this));
    }

    @Override
    public void onStart() {
        page = 1;
        loadUsers();
    }

    @Override
    public void onStop() {

    }
}
