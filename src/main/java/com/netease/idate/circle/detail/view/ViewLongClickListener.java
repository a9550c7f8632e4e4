/*
 * Long-click callback with the shape of View.OnLongClickListener, returning a boolean result.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

public interface ViewLongClickListener {

    boolean onLongClick(View view);
}
