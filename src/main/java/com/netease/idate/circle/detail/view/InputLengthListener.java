/*
 * Enables the host's send button only while the input allows at least one character and the draft
 * text is not empty.
 */
package com.netease.idate.circle.detail.view;

import com.netease.idate.common.widget.hyper.edittext.OnCountChangedListener;

/**
 * Feature 监听输入内容变化
 */
class InputLengthListener implements OnCountChangedListener {
    final CircleDynamicListFragment host;

    InputLengthListener(CircleDynamicListFragment host) {
        this.host = host;
    }


    @Override
    public void onLimitChanged(int maxLength) {
        // Example: maxLength 0 or an empty draft disables the button, while maxLength 10 with the
        // draft "hi" enables it.
        if (maxLength < 1 || host.getDraftText().length() < 1) {
            host.sendButton.setEnabled(false);

        } else {
            host.sendButton.setEnabled(true);
        }
    }
}
