/*
 * Callbacks a MsgTipTextView fires: onClick when it is tapped, and onHidden after a slide-out
 * finishes.
 */
package com.netease.idate.chat.view.widget;

import android.view.View;

public interface MsgTipListener {
    void onHidden(View v);

    void onClick(View v);
}
