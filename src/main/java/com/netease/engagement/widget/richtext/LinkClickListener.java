/*
 * Receives a tapped link with its view, text and type code.
 */
package com.netease.engagement.widget.richtext;

import android.view.View;

public interface LinkClickListener {

    boolean onLinkClick(View view, String link, int type);
}
