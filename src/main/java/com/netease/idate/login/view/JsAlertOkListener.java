/*
 * Positive-button handler for a web page's JavaScript alert dialog; clicking it confirms the
 * pending JsResult, which lets the page continue.
 */
package com.netease.idate.login.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements android.content.DialogInterface.OnClickListener {
	final LoginWebChromeClient client;
	final JsResult result;

	JsAlertOkListener(LoginWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

}
