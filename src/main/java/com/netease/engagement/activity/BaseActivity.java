package com.netease.engagement.activity;

import com.netease.idate.common.ActivityEngagementBase;

/**
 * Base of the engagement screens; it is the app's ActivityEngagementBase under the names these
 * screens call.
 */
public abstract class BaseActivity extends ActivityEngagementBase {

    protected void setupActionBar() {
        initActionBar();
    }

    public void showProgress(String message) {
        showLoadingWithMessage(message);
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }
}
