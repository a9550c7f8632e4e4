/*
 * Single-method callback that receives a position together with its view.
 */
package com.netease.engagement.view;

import android.view.View;

/**
 * 
 * 子View被选中的时候回调
 *
 */
public interface OnChildViewSelectedListener {
    void onChildViewSelected(int position, View view);
}
