/*
 * Chrome client for the login web view that replaces the page's JavaScript alert and confirm with
 * native AlertDialogs built on the login page's activity. An alert confirms its JsResult on OK and
 * cancels it on back. A confirm confirms on OK and cancels on the negative button or on back.
 * Progress and title updates are ignored.
 */
package com.netease.idate.login.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class LoginWebChromeClient extends WebChromeClient {
	final LoginPage loginPage;

	LoginWebChromeClient(LoginPage loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message,
			final JsResult result) {
		// The title and button texts come from app string resources, read through the application
		// instance rather than the activity.
		AlertDialog.Builder b = new AlertDialog.Builder(loginPage.getActivity());
		b.setTitle(EngagementApp.getInstance().getResources()
				.getString(R.string.string_35976092));
		b.setMessage(message);
		b.setPositiveButton(EngagementApp.getInstance().getResources()
				.getString(R.string.string_31748746), new JsAlertOkListener(
				LoginWebChromeClient.this, result));
		// Without this listener, closing the dialog with back would leave the JsResult pending,
		// and the page would wait on its alert.
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		// The dialog is cancelable, so the back key is a real third way to close it, handled by
		// the cancel listener above.
		b.setCancelable(true);
		b.create();
		b.show();
		// Returning true tells WebView that this method shows the dialog, so WebView shows none of
		// its own and waits for the JsResult.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView webView, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(loginPage.getActivity());
		b.setTitle(EngagementApp.getInstance().getResources()
				.getString(R.string.string_31748746));
		b.setMessage(message);
		b.setPositiveButton(EngagementApp.getInstance().getResources()
				.getString(R.string.string_31748746), new JsConfirmOkListener(
				LoginWebChromeClient.this, result));
		// The negative button cancels the result, so the page's confirm returns false.
		b.setNegativeButton(EngagementApp.getInstance().getResources()
				.getString(R.string.string_22507150),
				new JsConfirmCancelListener(LoginWebChromeClient.this, result));
		// Back goes through the same cancel path as the negative button, so the page gets false
		// either way.
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		b.setCancelable(true);
		b.create();
		b.show();
		return true;
	}
}
