/*
 * Package click callback with the same shape as View.OnClickListener; MediaStopClickListener
 * implements it.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

public interface ViewClickListener {

    void onClick(View view);
}
