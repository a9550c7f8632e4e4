/*
 * Dialog button listener that confirms a pending JavaScript dialog result; it behaves the same as
 * JsConfirmListener.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmAltListener implements DialogInterface.OnClickListener {
    final JsResult result;

    JsConfirmAltListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
