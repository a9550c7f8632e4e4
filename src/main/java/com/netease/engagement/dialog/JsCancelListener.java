/*
 * Dialog button listener that cancels a pending JavaScript dialog result, whichever button index
 * was pressed.
 */
package com.netease.engagement.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements DialogInterface.OnClickListener {
    final JsResult result;

    JsCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
