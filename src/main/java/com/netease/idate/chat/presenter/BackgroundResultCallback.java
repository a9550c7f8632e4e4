/*
 * Result callback for the background-list request. A result counts as valid only when it and its
 * list are non-null. Valid data ends loading and shows the list, and an error only ends loading.
 * getErrorMessage supplies the fallback text from the string table.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.chat.model.meta.ChatBackgroundInfoListResult;
import com.netease.text.StringTable;

class BackgroundResultCallback extends CheckedCallback<ChatBackgroundInfoListResult> {

    final BackgroundPresenter presenter;

    BackgroundResultCallback(BackgroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isValid(ChatBackgroundInfoListResult data) {
        return isValidResult(data);
    }

    @Override
    protected void onValidData(int tag, String msg, ChatBackgroundInfoListResult data) {
        handleResult(tag, msg, data);
    }

    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    protected boolean isValidResult(ChatBackgroundInfoListResult data) {
        return data != null && data.getChatBackgroundVOs() != null;
    }

    protected void handleResult(int tag, String text, ChatBackgroundInfoListResult data) {
        presenter.view.onFinish();
        // onFinish runs before this check, so loading ends even when no list is shown.
        if (data != null && data.getChatBackgroundVOs() != null) {
            presenter.view.showBackgrounds(data.getChatBackgroundVOs());
        }

    }

    @Override
    protected void onError(int code, String text) {
        // Errors end loading without showing a message here. Error text reaches the view through
        // the presenter's CodeTextD event instead.
        presenter.view.onFinish();
    }

}
