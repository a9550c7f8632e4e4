/*
 * Called once after an animated menu hide ends, with the anchor view that was given to
 * hideWithCallback.
 */
package com.netease.idate.home.view.widget;

import android.view.View;

public interface MenuHideCallback {
    void onViewHidden(View view);
}
