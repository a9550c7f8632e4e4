/*
 * Image span for one emoticon that keeps its bracketed code in tag, which EmoticonManager compares
 * to find existing spans, and shrinks its drawable to a maxSize square when the bitmap is wider.
 */
package com.netease.idate.common.widget.hyper.edittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonSpan extends ImageSpan {

    int maxSize;
    String tag;
    Context context;

    public EmoticonSpan(Context c, Bitmap b, int verticalAlignment, String tag, int maxSize) {
        super(c, b, verticalAlignment);
        this.tag = tag;
        this.maxSize = maxSize;
        this.context = c;
    }

    @Override
    public Drawable getDrawable() {
        Drawable d = super.getDrawable();
        if (d != null && maxSize != 0) {
            int bitmapWidth = d.getIntrinsicWidth();
            // With maxSize 0 or a bitmap no wider than maxSize, the bounds ImageSpan set are kept.
            if (maxSize < bitmapWidth) {
                d.setBounds(0, 0, maxSize, maxSize);
            }
        }
        return d;
    }
}
