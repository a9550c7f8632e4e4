package com.netease.idate.award.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the publish screen's counter and send button in step with the typed content.
 */
class PublishTextWatcher implements TextWatcher {
    final ActivityAwardPublish owner;

    PublishTextWatcher(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.refreshContent(owner.contentEdit);
    }
}
