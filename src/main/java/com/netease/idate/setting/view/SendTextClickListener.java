/*
 * Text save button handler: trims the typed text and uploads it as type 1, or shows a warning when
 * only spaces were typed.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class SendTextClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    SendTextClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = owner.textEdit.getText().toString();
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastRes(owner.getActivity(), R.string.can_not_send_empty_message);
            // Clearing the box drops whitespace-only input; the watcher then resets the counter to
            // 400.
            owner.textEdit.setText("");
        } else {
            owner.uploadContent(1, text, 0);
        }
    }

}
