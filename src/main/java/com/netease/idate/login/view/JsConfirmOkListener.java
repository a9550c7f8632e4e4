/*
 * Positive-button handler for a JavaScript confirm dialog; clicking it confirms the JsResult, so
 * the page's confirm call returns true.
 */
package com.netease.idate.login.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements android.content.DialogInterface.OnClickListener {
	final LoginWebChromeClient client;
	final JsResult result;

	JsConfirmOkListener(LoginWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

}
