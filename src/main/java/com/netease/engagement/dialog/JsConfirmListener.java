/*
 * Dialog button listener that confirms a pending JavaScript dialog result, ignoring which button
 * index triggered it.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
    final JsResult result;

    JsConfirmListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
