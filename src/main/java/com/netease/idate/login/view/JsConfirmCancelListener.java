/*
 * Negative-button handler for a JavaScript confirm dialog; clicking it cancels the JsResult, so
 * the page's confirm call returns false.
 */
package com.netease.idate.login.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
	final LoginWebChromeClient client;
	final JsResult result;

	JsConfirmCancelListener(LoginWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }

}
