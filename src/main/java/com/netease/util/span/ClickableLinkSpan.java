package com.netease.util.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text. LinkTouchMethod finds it under a short tap and hands it the click; the styles
 * built on it draw it and say where it leads.
 */
public class ClickableLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }
}
