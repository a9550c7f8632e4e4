/*
 * Result of one circle-name validation request. Success stores the checked name in the commit info
 * and shows it as available. An error clears the name and shows it as unavailable. Both outcomes
 * refresh the submit button, which needs a stored name.
 */
package com.netease.idate.circle.create.fill;

import com.netease.idate.api.request.RequestCallback;

class NameCheckCallback extends RequestCallback<Object> {
    final CircleCreatePresenterImpl presenter;
    final String name;

    NameCheckCallback(CircleCreatePresenterImpl presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    protected void onData(int code, String message, Object obj) {
        presenter.commitInfo.setName(name);
        presenter.view.showNameAvailable(true);
        presenter.updateSubmitState();
    }

    @Override
    protected void onError(int code, String message) {
        presenter.commitInfo.setName(null);
        presenter.view.showNameAvailable(false);
        presenter.updateSubmitState();
    }
}
