/*
 * Fixes alignment to ALIGN_BOTTOM, so the drawable's bottom sits on the line's bottom rather than
 * the text baseline.
 */
package com.netease.idate.circle.common.span;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * 把一张drawable资源图放进文字里, 与文字底部对齐
 */
public class ImageResourceSpan extends ImageSpan {
    public ImageResourceSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BOTTOM);
    }
}
