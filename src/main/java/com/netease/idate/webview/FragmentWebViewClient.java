/*
 * Handles navigation, title and loading indicator for a WebViewFragment. Unlike
 * EntranceWebViewClient, it passes the fragment's activity to WebUrlHandler, and for unhandled
 * URLs it defers to the default WebViewClient behaviour. It also does not call super in its page
 * start and finish callbacks.
 */
package com.netease.idate.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.engagement.dialog.WebUrlHandler;

class FragmentWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Case 0 consumes the URL, case 1 consumes it and closes the page, and any other result
        // falls through to the WebViewClient default.
        switch (WebUrlHandler.handleUrl(fragment.getActivity(), url, fragment)){
            case 0:
                return true;
            case 1:
                fragment.closePage();
                return true;
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        fragment.loadingView.hide();
        // Uses the document title reported by the web view once loading completes.
        fragment.titleBar.setTitle(view.getTitle());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Clears any buttons the previous page configured before the new page loads.
        fragment.titleBar.resetLeftButton();
        fragment.titleBar.resetRightButton();
        fragment.loadingView.show();
    }
}
