/*
 * Steps the fragment's web view back one history entry when it can, otherwise closes the page.
 */
package com.netease.idate.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    BackClickListener(WebViewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.webView.canGoBack())
            fragment.webView.goBack();
        else
            fragment.closePage();
    }
}
