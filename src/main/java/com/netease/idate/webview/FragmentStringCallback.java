/*
 * A string-typed TransactionWrapper that only keeps a reference to a WebViewFragment and adds no
 * behaviour.
 */
package com.netease.idate.webview;

import com.netease.idate.net.request.TransactionWrapper;

class FragmentStringCallback extends TransactionWrapper<String>{
    final WebViewFragment fragment;
    FragmentStringCallback(WebViewFragment fragment){
        this.fragment = fragment;
    }
}
