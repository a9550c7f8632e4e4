/*
 * Callback interface taking an int count, held by HyperEditView's countListener.
 */
package com.netease.idate.common.widget.hyper.edittext;

public interface OnCountChangedListener {
    void onLimitChanged(int count);
}
